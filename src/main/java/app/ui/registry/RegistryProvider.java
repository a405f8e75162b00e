/*
 * Dagger factory whose get returns a new, empty Registry on every call; the factory itself is a
 * single lazily created instance.
 */
package app.ui.registry;

import dagger.internal.Factory;

public final class RegistryProvider implements Factory<Registry> {

    public static RegistryProvider getInstance() {
        return RegistryProvider.SingletonHolder.INSTANCE;
    }

    public static Registry createRegistry() {
        return new Registry();
    }

    @Override
    public Registry get() {
        return createRegistry();
    }

    private static final class SingletonHolder {
        private static final RegistryProvider INSTANCE = new RegistryProvider();
    }
}
