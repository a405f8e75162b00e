/*
 * Dagger factory for AbTestRepositoryImpl. get() builds a new instance on every call, taking the
 * preferences and the Gson from their providers at that moment. create() wraps the two providers,
 * and newInstance() builds directly from given values.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AbTestRepositoryImpl_Factory implements Factory<AbTestRepositoryImpl> {
    private final Provider<SharedPreferences> prefsProvider;

    private final Provider<Gson> gsonProvider;

    public AbTestRepositoryImpl_Factory(Provider<SharedPreferences> prefsProvider,
            Provider<Gson> gsonProvider) {
        this.prefsProvider = prefsProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public AbTestRepositoryImpl get() {
        // Not cached, so each call gives a separate repository over the same providers' results.
        return newInstance(prefsProvider.get(), gsonProvider.get());
    }

    public static AbTestRepositoryImpl_Factory create(Provider<SharedPreferences> prefsProvider,
            Provider<Gson> gsonProvider) {
        return new AbTestRepositoryImpl_Factory(prefsProvider, gsonProvider);
    }

    public static AbTestRepositoryImpl newInstance(SharedPreferences prefs, Gson gson) {
        return new AbTestRepositoryImpl(prefs, gson);
    }
}
