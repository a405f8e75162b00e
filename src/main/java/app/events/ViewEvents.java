/*
 * Carries two independent UI signals, a visibility flag and an edit id string. Each has its own
 * PublishRelay, exposed only as a read-only Observable. Emits reach current subscribers only, and
 * earlier values are never replayed to late subscribers.
 */
package app.events;

import com.jakewharton.rxrelay2.PublishRelay;
import io.reactivex.Observable;

public final class ViewEvents {
    private final PublishRelay<Boolean> visibilityRelay;
    private final Observable<Boolean> visibilityStream;
    private final PublishRelay<String> editAptIdRelay;
    private final Observable<String> editAptIdStream;

    public ViewEvents() {
        PublishRelay<Boolean> booleanRelay = PublishRelay.create();
        this.visibilityRelay = booleanRelay;
        // hide() keeps callers of getVisibilityStream from casting back to the relay and emitting
        // themselves; the edit-id stream below is wrapped the same way.
        Observable<Boolean> booleanStream = booleanRelay.hide();
        this.visibilityStream = booleanStream;
        PublishRelay<String> stringRelay = PublishRelay.create();
        this.editAptIdRelay = stringRelay;
        Observable<String> stringStream = stringRelay.hide();
        this.editAptIdStream = stringStream;
    }

    public final void emitVisible(boolean visible) {
        this.visibilityRelay.accept(Boolean.valueOf(visible));
    }

    public final void emitEditAptId(String editAptId) {
        this.editAptIdRelay.accept(editAptId);
    }

    public final Observable<Boolean> getVisibilityStream() {
        return this.visibilityStream;
    }

    public final Observable<String> getEditAptIdStream() {
        return this.editAptIdStream;
    }
}
