/*
 * Forwards each accept call to a PublishRelay as a Unit value. Observers attach through hide() and
 * only see signals sent after they subscribe.
 */
package app.events;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import kotlin.Unit;

/*
 * Emits Unit to its subscribers whenever a value is accepted.
 */
public final class UnitSignal extends Observable<Unit> implements Consumer<Unit> {
    private final PublishRelay<Unit> relay;

    public UnitSignal() {
        PublishRelay<Unit> created = PublishRelay.create();
        this.relay = created;
    }

    @Override
    public void accept(Unit unit) {
        // The incoming value is not used; Unit.INSTANCE is always pushed, so a null argument still
        // results in an ordinary signal.
        this.relay.accept(Unit.INSTANCE);
    }

    @Override
    protected void subscribeActual(Observer<? super Unit> observer) {
        this.relay.hide().subscribe(observer);
    }
}
