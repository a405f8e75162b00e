/*
 * Dagger factory for UnitRelay. getInstance returns one shared factory, and get and create each
 * return a new relay.
 */
package app.events;

import dagger.internal.Factory;

public final class UnitRelayFactory implements Factory<UnitRelay> {

    @Override
    public UnitRelay get() {
        return create();
    }

    private static final class Holder {
        private static final UnitRelayFactory INSTANCE = new UnitRelayFactory();
    }

    public static UnitRelayFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static UnitRelay create() {
        return new UnitRelay();
    }
}
