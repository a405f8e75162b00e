/*
 * Builds MainScreenStore for dependency injection: get draws SharedPreferences and Gson from its
 * providers and passes them to newInstance.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MainScreenStoreFactory implements Factory<MainScreenStore> {
    private final Provider<SharedPreferences> prefsProvider;
    private final Provider<Gson> gsonProvider;

    public MainScreenStoreFactory(Provider<SharedPreferences> prefsProvider, Provider<Gson> gsonProvider) {
        this.prefsProvider = prefsProvider;
        this.gsonProvider = gsonProvider;
    }

    public static MainScreenStoreFactory create(Provider<SharedPreferences> prefsProvider, Provider<Gson> gsonProvider) {
        return new MainScreenStoreFactory(prefsProvider, gsonProvider);
    }

    /**
     * Can be called directly with ready instances; the MainScreenStore constructor throws on a
     * null preferences or Gson argument.
     */
    public static MainScreenStore newInstance(SharedPreferences preferences, Gson gson) {
        return new MainScreenStore(preferences, gson);
    }

    @Override
    public MainScreenStore get() {
        // Providers are queried on every call, so each get returns a new store.
        return newInstance(prefsProvider.get(), gsonProvider.get());
    }
}
