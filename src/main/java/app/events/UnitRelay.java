/*
 * Wraps a PublishRelay so that each accept call becomes a Unit emission. Observers subscribe
 * through hide(), so they can only read.
 */
package app.events;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import kotlin.Unit;

/**
 * Emits {@link Unit} to its subscribers whenever a value is accepted.
 */
public final class UnitRelay extends Observable<Unit> implements Consumer<Unit> {
    private final PublishRelay<Unit> relay;

    public UnitRelay() {
        PublishRelay<Unit> created = PublishRelay.create();
        this.relay = created;
    }

    @Override
    public void accept(Unit unit) {
        // The argument is ignored and Unit.INSTANCE is sent instead, so even a null argument
        // produces a normal emission.
        this.relay.accept(Unit.INSTANCE);
    }

    @Override
    protected void subscribeActual(Observer<? super Unit> observer) {
        this.relay.hide().subscribe(observer);
    }
}
