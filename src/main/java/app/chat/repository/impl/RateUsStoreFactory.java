/*
 * Builds RateUsStore for dependency injection: get takes SharedPreferences from its provider and
 * passes it to newInstance.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RateUsStoreFactory implements Factory<RateUsStore> {
    private final Provider<SharedPreferences> prefsProvider;

    public RateUsStoreFactory(Provider<SharedPreferences> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    public static RateUsStoreFactory create(Provider<SharedPreferences> prefsProvider) {
        return new RateUsStoreFactory(prefsProvider);
    }

    /**
     * Direct construction path; the constructor throws on null preferences, and each call gives a
     * new store that shares only those preferences.
     */
    public static RateUsStore newInstance(SharedPreferences preferences) {
        return new RateUsStore(preferences);
    }

    @Override
    public RateUsStore get() {
        return newInstance(prefsProvider.get());
    }

}
