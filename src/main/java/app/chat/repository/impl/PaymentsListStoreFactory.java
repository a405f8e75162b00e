/*
 * Builds PaymentsListStore for dependency injection: get pulls a JsonModel from its provider and
 * passes it to newInstance.
 */
package app.chat.repository.impl;

import core.storage.JsonModel;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PaymentsListStoreFactory implements Factory<PaymentsListStore> {
    private final Provider<JsonModel> storageProvider;

    public PaymentsListStoreFactory(Provider<JsonModel> storageProvider) {
        this.storageProvider = storageProvider;
    }

    public static PaymentsListStoreFactory create(Provider<JsonModel> storageProvider) {
        return new PaymentsListStoreFactory(storageProvider);
    }

    /**
     * Each call constructs a new store; the JsonModel it wraps is shared only if the caller passes
     * the same one.
     */
    public static PaymentsListStore newInstance(JsonModel storage) {
        return new PaymentsListStore(storage);
    }

    @Override 
    public PaymentsListStore get() {
        return newInstance(storageProvider.get());
    }

}
