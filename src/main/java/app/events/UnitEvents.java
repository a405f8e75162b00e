package app.events;

import f.f.b.c;
import h.d.k_2;
import kotlin.Unit;

public final class UnitEvents {
    private final c<Unit> actionRelay;
    private final k_2<Unit> actionStream;

    public UnitEvents() {
        c<Unit> unitRelay = c.D0();
        this.actionRelay = unitRelay;
        k_2<Unit> unitStream = unitRelay.V();
        this.actionStream = unitStream;
    }

    public final void emitAction() {
        this.actionRelay.accept(Unit.INSTANCE);
    }

    public final k_2<Unit> getActionStream() {
        return this.actionStream;
    }
}
