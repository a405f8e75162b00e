/*
 * Dagger factory for PaymentDataListRelay. getInstance returns one shared factory, while get and
 * create return a new relay each time they are called.
 */
package app.events;

import dagger.internal.Factory;

public final class PaymentDataListRelayFactory implements Factory<PaymentDataListRelay> {

    @Override
    public PaymentDataListRelay get() {
        return create();
    }

    private static final class Holder {
        private static final PaymentDataListRelayFactory INSTANCE = new PaymentDataListRelayFactory();
    }

    public static PaymentDataListRelayFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static PaymentDataListRelay create() {
        return new PaymentDataListRelay();
    }
}
