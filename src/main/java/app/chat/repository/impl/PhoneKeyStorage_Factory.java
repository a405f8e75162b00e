/*
 * Dagger factory for PhoneKeyStorage. get() builds a new instance each call from the current
 * SharedPreferences. create() wraps the provider, and newInstance() builds directly.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PhoneKeyStorage_Factory implements Factory<PhoneKeyStorage> {
    private final Provider<SharedPreferences> prefsProvider;

    public PhoneKeyStorage_Factory(Provider<SharedPreferences> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    @Override
    public PhoneKeyStorage get() {
        return newInstance(prefsProvider.get());
    }

    public static PhoneKeyStorage_Factory create(Provider<SharedPreferences> prefsProvider) {
        return new PhoneKeyStorage_Factory(prefsProvider);
    }

    public static PhoneKeyStorage newInstance(SharedPreferences prefs) {
        return new PhoneKeyStorage(prefs);
    }
}
