/*
 * Dagger factory for PaymentDataRelay. The single factory instance comes from a nested holder
 * class, and each get or create call returns a new relay.
 */
package app.events;

import dagger.internal.Factory;

public final class PaymentDataRelayFactory implements Factory<PaymentDataRelay> {

    @Override
    public PaymentDataRelay get() {
        return create();
    }

    private static final class Holder {
        private static final PaymentDataRelayFactory INSTANCE = new PaymentDataRelayFactory();
    }

    public static PaymentDataRelayFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static PaymentDataRelay create() {
        return new PaymentDataRelay();
    }
}
