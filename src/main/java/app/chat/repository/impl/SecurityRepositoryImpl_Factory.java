/*
 * Dagger factory for SecurityRepositoryImpl. get() builds a new instance per call. Each instance
 * has its own in-memory pause time, while sKeyGuard stays shared. create() wraps the provider, and
 * newInstance() builds directly.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SecurityRepositoryImpl_Factory implements Factory<SecurityRepositoryImpl> {
    private final Provider<SharedPreferences> prefsProvider;

    public SecurityRepositoryImpl_Factory(Provider<SharedPreferences> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    @Override
    public SecurityRepositoryImpl get() {
        return newInstance(prefsProvider.get());
    }

    public static SecurityRepositoryImpl_Factory create(
            Provider<SharedPreferences> prefsProvider) {
        return new SecurityRepositoryImpl_Factory(prefsProvider);
    }

    public static SecurityRepositoryImpl newInstance(SharedPreferences prefs) {
        return new SecurityRepositoryImpl(prefs);
    }
}
