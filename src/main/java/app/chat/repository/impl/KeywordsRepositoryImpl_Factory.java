/*
 * Dagger factory for KeywordsRepositoryImpl. get() builds a new instance on each call from the
 * JSON model provider. create() wraps the provider, and newInstance() builds from a given model.
 */
package app.chat.repository.impl;

import dagger.internal.Factory;
import javax.inject.Provider;
import core.storage.JsonModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KeywordsRepositoryImpl_Factory implements Factory<KeywordsRepositoryImpl> {
    private final Provider<JsonModel> jsonModelProvider;

    public KeywordsRepositoryImpl_Factory(Provider<JsonModel> jsonModelProvider) {
        this.jsonModelProvider = jsonModelProvider;
    }

    @Override
    public KeywordsRepositoryImpl get() {
        return newInstance(jsonModelProvider.get());
    }

    public static KeywordsRepositoryImpl_Factory create(Provider<JsonModel> jsonModelProvider) {
        return new KeywordsRepositoryImpl_Factory(jsonModelProvider);
    }

    public static KeywordsRepositoryImpl newInstance(JsonModel jsonModel) {
        return new KeywordsRepositoryImpl(jsonModel);
    }
}
