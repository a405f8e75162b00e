/*
 * Dagger factory for FileChosenRelay. The factory is one lazily held instance, while get and
 * create each return a fresh relay.
 */
package app.events;

import dagger.internal.Factory;

public final class FileChosenRelayFactory implements Factory<FileChosenRelay> {

    @Override
    public FileChosenRelay get() {
        return create();
    }

    private static final class Holder {
        private static final FileChosenRelayFactory INSTANCE = new FileChosenRelayFactory();
    }

    public static FileChosenRelayFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static FileChosenRelay create() {
        return new FileChosenRelay();
    }
}
