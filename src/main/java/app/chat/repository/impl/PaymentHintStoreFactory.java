/*
 * Builds PaymentHintStore for dependency injection: get takes SharedPreferences from its provider
 * and passes it to newInstance.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PaymentHintStoreFactory implements Factory<PaymentHintStore> {
    private final Provider<SharedPreferences> prefsProvider;

    public PaymentHintStoreFactory(Provider<SharedPreferences> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    public static PaymentHintStoreFactory create(Provider<SharedPreferences> prefsProvider) {
        return new PaymentHintStoreFactory(prefsProvider);
    }

    /**
     * Static path for direct use; the constructor throws on null preferences, and each call yields
     * a new store.
     */
    public static PaymentHintStore newInstance(SharedPreferences preferences) {
        return new PaymentHintStore(preferences);
    }

    @Override
    public PaymentHintStore get() {
        return newInstance(prefsProvider.get());
    }
}
