package ru.welveria.ovsa.tool;

import android.content.Context;

import i.a.a;

/**
 * Each get() builds a new LocationHelper with the context the provider supplies at that moment.
 */
public final class LocationHelperFactory implements g.a.b<LocationHelper> {

    private final a<Context> contextProvider;

    public LocationHelperFactory(a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LocationHelperFactory create(a<Context> contextProvider) {
        return new LocationHelperFactory(contextProvider);
    }

    @Override
    public LocationHelper get() {
        return new LocationHelper(contextProvider.get());
    }
}
