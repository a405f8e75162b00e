/*
 * Carries wallet PaymentData objects from accept to current subscribers through a PublishRelay.
 * Observers subscribe through hide(), so they never reach the relay itself, and results sent
 * before a subscription are not delivered to it.
 */
package app.events;

import com.google.android.gms.wallet.PaymentData;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

public final class PaymentDataRelay extends Observable<PaymentData> implements Consumer<PaymentData> {
    private final PublishRelay<PaymentData> relay;

    public PaymentDataRelay() {
        PublishRelay<PaymentData> created = PublishRelay.create();
        this.relay = created;
    }

    @Override
    public void accept(PaymentData t) {
        this.relay.accept(t);
    }

    @Override
    protected void subscribeActual(Observer<? super PaymentData> observer) {
        this.relay.hide().subscribe(observer);
    }
}
