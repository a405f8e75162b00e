/*
 * Sends a bare "something happened" signal: emitAction pushes Unit into a PublishRelay, and only
 * subscribers present at that moment receive it, since nothing is replayed.
 */
package app.events;

import com.jakewharton.rxrelay2.PublishRelay;
import io.reactivex.Observable;
import kotlin.Unit;

public final class UnitEvents {
    private final PublishRelay<Unit> actionRelay;
    private final Observable<Unit> actionStream;

    public UnitEvents() {
        PublishRelay<Unit> unitRelay = PublishRelay.create();
        this.actionRelay = unitRelay;
        // hide() exposes the relay as a plain Observable, so holders of the stream can subscribe
        // but cannot push values.
        Observable<Unit> unitStream = unitRelay.hide();
        this.actionStream = unitStream;
    }

    public final void emitAction() {
        this.actionRelay.accept(Unit.INSTANCE);
    }

    public final Observable<Unit> getActionStream() {
        return this.actionStream;
    }
}
