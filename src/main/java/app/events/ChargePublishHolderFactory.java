/*
 * Dagger factory for ChargePublishHolder. The factory itself is a single lazily created instance,
 * but get and create build a separate holder on every call.
 */
package app.events;

import dagger.internal.Factory;

public final class ChargePublishHolderFactory implements Factory<ChargePublishHolder> {

    @Override
    public ChargePublishHolder get() {
        return create();
    }

    private static final class Holder {
        private static final ChargePublishHolderFactory INSTANCE = new ChargePublishHolderFactory();
    }

    public static ChargePublishHolderFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static ChargePublishHolder create() {
        return new ChargePublishHolder();
    }
}
