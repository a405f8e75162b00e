/*
 * Dagger factory for TemporaryEventsRepositoryImpl. get() makes a new instance on every call,
 * reading both the SharedPreferences and the JSON model from their providers at that time.
 * create() wraps the two providers, and newInstance() passes the given values to the constructor
 * in the same order, preferences first.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;
import core.storage.JsonModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TemporaryEventsRepositoryImpl_Factory implements Factory<TemporaryEventsRepositoryImpl> {
    private final Provider<SharedPreferences> prefsProvider;

    private final Provider<JsonModel> jsonModelProvider;

    public TemporaryEventsRepositoryImpl_Factory(Provider<SharedPreferences> prefsProvider,
            Provider<JsonModel> jsonModelProvider) {
        this.prefsProvider = prefsProvider;
        this.jsonModelProvider = jsonModelProvider;
    }

    @Override
    public TemporaryEventsRepositoryImpl get() {
        return newInstance(prefsProvider.get(), jsonModelProvider.get());
    }

    public static TemporaryEventsRepositoryImpl_Factory create(
            Provider<SharedPreferences> prefsProvider, Provider<JsonModel> jsonModelProvider) {
        return new TemporaryEventsRepositoryImpl_Factory(prefsProvider, jsonModelProvider);
    }

    public static TemporaryEventsRepositoryImpl newInstance(SharedPreferences prefs,
            JsonModel jsonModel) {
        return new TemporaryEventsRepositoryImpl(prefs, jsonModel);
    }
}
