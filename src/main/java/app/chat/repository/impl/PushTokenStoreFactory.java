/*
 * Builds PushTokenStore for dependency injection: get takes SharedPreferences from its provider
 * and passes it to newInstance.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PushTokenStoreFactory implements Factory<PushTokenStore> {
    private final Provider<SharedPreferences> prefsProvider;

    public PushTokenStoreFactory(Provider<SharedPreferences> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    public static PushTokenStoreFactory create(Provider<SharedPreferences> prefsProvider) {
        return new PushTokenStoreFactory(prefsProvider);
    }

    /**
     * Direct construction path; the constructor throws on null preferences, and every call
     * produces a separate store.
     */
    public static PushTokenStore newInstance(SharedPreferences preferences) {
        return new PushTokenStore(preferences);
    }

    @Override
    public PushTokenStore get() {
        return newInstance(prefsProvider.get());
    }

}
