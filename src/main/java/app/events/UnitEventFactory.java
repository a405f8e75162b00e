/*
 * Dagger factory for UnitEvent. The factory is a lazily created singleton, while get and create
 * return a new event each time.
 */
package app.events;

import dagger.internal.Factory;

public final class UnitEventFactory implements Factory<UnitEvent> {

    @Override
    public UnitEvent get() {
        return create();
    }

    private static final class Holder {
        private static final UnitEventFactory INSTANCE = new UnitEventFactory();
    }

    public static UnitEventFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static UnitEvent create() {
        return new UnitEvent();
    }
}
