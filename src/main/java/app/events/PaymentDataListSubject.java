/*
 * Receives lists of PaymentData2 through accept and emits them to observers. Observers are
 * attached through hide() onto a PublishRelay, so each list reaches only observers already
 * subscribed, and they cannot push values back into the relay.
 */
package app.events;

import com.jakewharton.rxrelay2.PublishRelay;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import ru.telralor.uivm.pay.PaymentData2;

public final class PaymentDataListSubject extends Observable<List<PaymentData2>> implements Consumer<List<PaymentData2>> {
    private final PublishRelay<List<PaymentData2>> relay;

    public PaymentDataListSubject() {
        PublishRelay<List<PaymentData2>> created = PublishRelay.create();
        this.relay = created;
    }

    @Override
    public void accept(List<PaymentData2> t) {
        this.relay.accept(t);
    }

    @Override
    protected void subscribeActual(Observer<? super List<PaymentData2>> observer) {
        this.relay.hide().subscribe(observer);
    }


}
