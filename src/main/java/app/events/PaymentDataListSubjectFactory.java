/*
 * Dagger factory for PaymentDataListSubject. The factory is held as a lazily created singleton,
 * but get and create always build a new subject.
 */
package app.events;

import dagger.internal.Factory;

public final class PaymentDataListSubjectFactory implements Factory<PaymentDataListSubject> {

    @Override
    public PaymentDataListSubject get() {
        return create();
    }

    private static final class Holder {
        private static final PaymentDataListSubjectFactory INSTANCE = new PaymentDataListSubjectFactory();
    }

    public static PaymentDataListSubjectFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static PaymentDataListSubject create() {
        return new PaymentDataListSubject();
    }
}
