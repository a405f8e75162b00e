/*
 * Makes one object both the Consumer and the Observable for lists of PaymentData2. accept forwards
 * each list to a PublishRelay, and subscribeActual attaches observers to a hidden view of that
 * relay. Lists are passed by reference and are not replayed to late subscribers.
 */
package app.events;

import com.jakewharton.rxrelay2.PublishRelay;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import ru.telralor.uivm.pay.PaymentData2;

public final class PaymentDataListRelay extends Observable<List<PaymentData2>> implements Consumer<List<PaymentData2>> {
    private final PublishRelay<List<PaymentData2>> relay;

    public PaymentDataListRelay() {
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
