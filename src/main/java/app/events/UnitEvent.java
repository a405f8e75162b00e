/*
 * Bridges a Consumer of Unit and an Observable of Unit over a PublishRelay. Each accept call
 * reaches only the observers subscribed at that moment, and nothing is kept for later ones.
 */
package app.events;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import kotlin.Unit;

/*
 * Passes accepted Unit values on; observers subscribe to the relay directly.
 */
public final class UnitEvent extends Observable<Unit> implements Consumer<Unit> {
    private final PublishRelay<Unit> relay;

    public UnitEvent() {
        PublishRelay<Unit> created = PublishRelay.create();
        this.relay = created;
    }

    @Override
    public void accept(Unit unit) {
        // The argument is forwarded as given. UnitRelay and UnitSignal differ here: they always
        // send Unit.INSTANCE.
        this.relay.accept(unit);
    }

    @Override
    protected void subscribeActual(Observer<? super Unit> observer) {
        this.relay.subscribe(observer);
    }
}
