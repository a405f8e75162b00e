/*
 * Dagger factory that builds a new LocationHelper on every get(), taking the Context from the
 * provider at that moment; create is a static shorthand for the constructor.
 */
package ru.welveria.ovsa.tool;

import android.content.Context;

import javax.inject.Provider;

public final class LocationHelperFactory implements dagger.internal.Factory<LocationHelper> {

    private final Provider<Context> contextProvider;

    public LocationHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LocationHelperFactory create(Provider<Context> contextProvider) {
        return new LocationHelperFactory(contextProvider);
    }

    @Override
    public LocationHelper get() {
        return new LocationHelper(contextProvider.get());
    }
}
