/*
 * Builds WidgetsToDeleteStore for dependency injection: get draws SharedPreferences and Gson from
 * their providers and hands them to newInstance.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WidgetsToDeleteStoreFactory implements Factory<WidgetsToDeleteStore> {
    private final Provider<SharedPreferences> prefsProvider;
    private final Provider<Gson> gsonProvider;

    public WidgetsToDeleteStoreFactory(Provider<SharedPreferences> prefsProvider, Provider<Gson> gsonProvider) {
        this.prefsProvider = prefsProvider;
        this.gsonProvider = gsonProvider;
    }

    public static WidgetsToDeleteStoreFactory create(Provider<SharedPreferences> prefsProvider, Provider<Gson> gsonProvider) {
        return new WidgetsToDeleteStoreFactory(prefsProvider, gsonProvider);
    }

    /**
     * Direct path for callers holding both instances; the constructor throws on a null argument
     * and also builds the list Type, so each call yields a new store ready to use.
     */
    public static WidgetsToDeleteStore newInstance(SharedPreferences preferences, Gson gson) {
        return new WidgetsToDeleteStore(preferences, gson);
    }

    @Override
    public WidgetsToDeleteStore get() {
        return newInstance(prefsProvider.get(), gsonProvider.get());
    }
}
