/*
 * Dagger factory for BooleanRelayHolder. getInstance always returns the one lazily loaded factory,
 * while get and create return a new holder on each call.
 */
package app.events;

import dagger.internal.Factory;

public final class BooleanRelayHolderFactory implements Factory<BooleanRelayHolder> {

    @Override
    public BooleanRelayHolder get() {
        return create();
    }

    private static final class Holder {
        private static final BooleanRelayHolderFactory INSTANCE = new BooleanRelayHolderFactory();
    }

    public static BooleanRelayHolderFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static BooleanRelayHolder create() {
        return new BooleanRelayHolder();
    }
}
