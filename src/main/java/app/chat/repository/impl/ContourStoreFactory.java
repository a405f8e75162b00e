/*
 * Builds ContourPreferences for dependency injection: get takes SharedPreferences from its
 * provider and hands it to newInstance, which calls the constructor.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContourStoreFactory implements Factory<ContourPreferences> {
    private final Provider<SharedPreferences> preferencesProvider;

    public ContourStoreFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static ContourStoreFactory create(Provider<SharedPreferences> preferencesProvider) {
        return new ContourStoreFactory(preferencesProvider);
    }

    /**
     * Static entry point usable without a provider; the constructor it calls rejects a null
     * preferences argument through checkNotNullParameter.
     */
    public static ContourPreferences newInstance(SharedPreferences preferences) {
        return new ContourPreferences(preferences);
    }

    @Override
    public ContourPreferences get() {
        return newInstance(preferencesProvider.get());
    }
}
