/*
 * Dagger factory for ChargeRelays. The factory itself is one shared instance, but get and create
 * make a new relay pair on every call.
 */
package app.events;

import dagger.internal.Factory;

public final class ChargeRelaysFactory implements Factory<ChargeRelays> {

    @Override
    public ChargeRelays get() {
        return create();
    }

    private static final class Holder {
        private static final ChargeRelaysFactory INSTANCE = new ChargeRelaysFactory();
    }

    public static ChargeRelaysFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static ChargeRelays create() {
        return new ChargeRelays();
    }
}
