package app.events;

import f.f.b.c;
import h.d.k_2;

public final class ViewEvents {
    private final c<Boolean> visibilityRelay;
    private final k_2<Boolean> visibilityStream;
    private final c<String> editAptIdRelay;
    private final k_2<String> editAptIdStream;

    public ViewEvents() {
        c<Boolean> booleanRelay = c.D0();
        this.visibilityRelay = booleanRelay;
        k_2<Boolean> booleanStream = booleanRelay.V();
        this.visibilityStream = booleanStream;
        c<String> stringRelay = c.D0();
        this.editAptIdRelay = stringRelay;
        k_2<String> stringStream = stringRelay.V();
        this.editAptIdStream = stringStream;
    }

    public final void emitVisible(boolean visible) {
        this.visibilityRelay.accept(Boolean.valueOf(visible));
    }

    public final void emitEditAptId(String editAptId) {
        this.editAptIdRelay.accept(editAptId);
    }

    public final k_2<Boolean> getVisibilityStream() {
        return this.visibilityStream;
    }

    public final k_2<String> getEditAptIdStream() {
        return this.editAptIdStream;
    }
}
