/*
 * Dagger factory for UnitSignal. The factory itself is a single lazily loaded instance, but get
 * and create each make a new signal.
 */
package app.events;

import dagger.internal.Factory;

public final class UnitSignalFactory implements Factory<UnitSignal> {

    @Override
    public UnitSignal get() {
        return create();
    }

    private static final class Holder {
        private static final UnitSignalFactory INSTANCE = new UnitSignalFactory();
    }

    public static UnitSignalFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static UnitSignal create() {
        return new UnitSignal();
    }
}
