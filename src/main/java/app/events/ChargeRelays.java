/*
 * Carries Charge values from acceptCharge to subscribers of getChargeChanges through one
 * PublishRelay. Every getter call returns the same hidden Observable, and a charge reaches only
 * the subscribers present when acceptCharge runs.
 */
package app.events;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;
import ru.telralor.ext.ui.fragment.payments.model.Charge;

public final class ChargeRelays {
    private final PublishRelay<Charge> chargeRelay;
    private final Observable<Charge> chargeChanges;

    public final Observable<Charge> getChargeChanges() {
        return this.chargeChanges;
    }

    public final void acceptCharge(Charge charge) {
        this.chargeRelay.accept(charge);
    }

    public ChargeRelays() {
        PublishRelay<Charge> created = PublishRelay.create();
        this.chargeRelay = created;
        Observable<Charge> hidden = this.chargeRelay.hide();
        this.chargeChanges = hidden;
    }
}
