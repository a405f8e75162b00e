/*
 * Builds PayReceiptStore for dependency injection: get draws SharedPreferences and Gson from their
 * providers and hands both to newInstance.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PayReceiptStoreFactory implements Factory<PayReceiptStore> {
    private final Provider<SharedPreferences> prefsProvider;
    private final Provider<Gson> gsonProvider;

    public PayReceiptStoreFactory(Provider<SharedPreferences> prefsProvider, Provider<Gson> gsonProvider) {
        this.prefsProvider = prefsProvider;
        this.gsonProvider = gsonProvider;
    }

    public static PayReceiptStoreFactory create(Provider<SharedPreferences> prefsProvider, Provider<Gson> gsonProvider) {
        return new PayReceiptStoreFactory(prefsProvider, gsonProvider);
    }

    /**
     * Direct construction path for callers holding instances; the PayReceiptStore constructor
     * throws on a null preferences or Gson argument.
     */
    public static PayReceiptStore newInstance(SharedPreferences preferences, Gson gson) {
        return new PayReceiptStore(preferences, gson);
    }

    @Override
    public PayReceiptStore get() {
        // Every call creates a fresh store over whatever the providers return.
        return newInstance(prefsProvider.get(), gsonProvider.get());
    }

}
