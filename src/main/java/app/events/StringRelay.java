/*
 * Bridges a Consumer of String and an Observable of String over one PublishRelay that keeps no
 * history. Each string reaches only the observers subscribed when accept runs.
 */
package app.events;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

/*
 * Passes accepted strings on; observers subscribe to the relay directly.
 */
public final class StringRelay extends Observable<String> implements Consumer<String> {
    private final PublishRelay<String> relay;

    public StringRelay() {
        PublishRelay<String> created = PublishRelay.create();
        this.relay = created;
    }

    @Override
    public void accept(String t) {
        this.relay.accept(t);
    }

    @Override
    protected void subscribeActual(Observer<? super String> observer) {
        this.relay.subscribe(observer);
    }


}
