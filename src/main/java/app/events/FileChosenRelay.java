/*
 * Relays FileChosenResult values through a BehaviorRelay. accept stores and emits each value. A
 * new subscriber first gets the most recent result, if one has been accepted, and then every
 * result that follows.
 */
package app.events;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

public final class FileChosenRelay extends Observable<FileChosenResult> implements Consumer<FileChosenResult> {
    private final com.jakewharton.rxrelay2.BehaviorRelay<FileChosenResult> relay;

    public FileChosenRelay() {
        com.jakewharton.rxrelay2.BehaviorRelay<FileChosenResult> created = com.jakewharton.rxrelay2.BehaviorRelay.create();
        this.relay = created;
    }

    @Override
    public void accept(FileChosenResult t) {
        this.relay.accept(t);
    }

    @Override
    protected void subscribeActual(Observer<? super FileChosenResult> observer) {
        this.relay.hide().subscribe(observer);
    }
}
