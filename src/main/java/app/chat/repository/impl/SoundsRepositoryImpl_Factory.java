/*
 * Dagger factory for SoundsRepositoryImpl. get() creates a new instance on every call from the
 * provided SharedPreferences. create() wraps the provider, and newInstance() builds directly.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SoundsRepositoryImpl_Factory implements Factory<SoundsRepositoryImpl> {
    private final Provider<SharedPreferences> prefsProvider;

    public SoundsRepositoryImpl_Factory(Provider<SharedPreferences> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    @Override
    public SoundsRepositoryImpl get() {
        return newInstance(prefsProvider.get());
    }

    public static SoundsRepositoryImpl_Factory create(Provider<SharedPreferences> prefsProvider) {
        return new SoundsRepositoryImpl_Factory(prefsProvider);
    }

    public static SoundsRepositoryImpl newInstance(SharedPreferences prefs) {
        return new SoundsRepositoryImpl(prefs);
    }
}
