/*
 * Creates a PublishRelay of Charge values once per instance, in the constructor, and keeps it in a
 * private final field.
 */
package app.events;

import com.jakewharton.rxrelay2.PublishRelay;

import ru.telralor.ext.ui.fragment.payments.model.Charge;

public final class ChargePublishHolder {
    private final PublishRelay<Charge> publishRelay;

    public ChargePublishHolder() {
        PublishRelay<Charge> created = PublishRelay.create();
        this.publishRelay = created;
        // The hidden stream is created but not kept.
        this.publishRelay.hide();
    }

}
