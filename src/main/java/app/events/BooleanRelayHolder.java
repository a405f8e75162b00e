/*
 * publishValue autoboxes the primitive and hands it to a PublishRelay. getValues exposes that
 * relay only through hide(), so subscribers can read values but cannot cast the stream back to
 * push their own.
 */
package app.events;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

public final class BooleanRelayHolder {
    private final PublishRelay<Boolean> valueRelay;
    private final Observable<Boolean> values;

    public final void publishValue(boolean value) {
        this.valueRelay.accept(value);
    }

    public final Observable<Boolean> getValues() {
        return this.values;
    }

    public BooleanRelayHolder() {
        PublishRelay<Boolean> created = PublishRelay.create();
        this.valueRelay = created;
        Observable<Boolean> hidden = this.valueRelay.hide();
        this.values = hidden;
    }
}
