/*
 * Dagger factory for UnitEvents. It holds one shared factory instance and builds a new UnitEvents
 * through its no-argument constructor on every get or create call.
 */
package app.events;

import dagger.internal.Factory;

public final class UnitEventsFactory implements Factory<UnitEvents> {

    @Override
    public UnitEvents get() {
        return create();
    }

    private static final class Holder {
        private static final UnitEventsFactory INSTANCE = new UnitEventsFactory();
    }

    public static UnitEventsFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static UnitEvents create() {
        return new UnitEvents();
    }
}
