/*
 * Dagger factory for StringRelay. getInstance returns one shared factory, while get and create
 * each build a new relay.
 */
package app.events;

import dagger.internal.Factory;

public final class StringRelayFactory implements Factory<StringRelay> {

    @Override
    public StringRelay get() {
        return create();
    }

    private static final class Holder {
        private static final StringRelayFactory INSTANCE = new StringRelayFactory();
    }

    public static StringRelayFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static StringRelay create() {
        return new StringRelay();
    }
}
