/*
 * Holds a PublishRelay of Boolean values. publishValue pushes a value to whoever is subscribed at
 * that moment, and getValues returns one hidden Observable over the same relay. A value sent while
 * nobody is subscribed is dropped, not replayed.
 */
package app.events;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

public final class BooleanPublishHolder {
    private final PublishRelay<Boolean> valueRelay;
    private final Observable<Boolean> values;

    public final void publishValue(boolean value) {
        this.valueRelay.accept(Boolean.valueOf(value));
    }

    public final Observable<Boolean> getValues() {
        return this.values;
    }

    public BooleanPublishHolder() {
        PublishRelay<Boolean> created = PublishRelay.create();
        this.valueRelay = created;
        Observable<Boolean> hidden = this.valueRelay.hide();
        this.values = hidden;
    }

}
