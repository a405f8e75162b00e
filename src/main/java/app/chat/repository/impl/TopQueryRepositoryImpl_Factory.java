/*
 * Dagger factory for TopQueryRepositoryImpl. get() returns a new instance per call from the JSON
 * model provider. create() wraps the provider, and newInstance() builds directly.
 */
package app.chat.repository.impl;

import dagger.internal.Factory;
import javax.inject.Provider;
import core.storage.JsonModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TopQueryRepositoryImpl_Factory implements Factory<TopQueryRepositoryImpl> {
    private final Provider<JsonModel> jsonModelProvider;

    public TopQueryRepositoryImpl_Factory(Provider<JsonModel> jsonModelProvider) {
        this.jsonModelProvider = jsonModelProvider;
    }

    @Override
    public TopQueryRepositoryImpl get() {
        return newInstance(jsonModelProvider.get());
    }

    public static TopQueryRepositoryImpl_Factory create(Provider<JsonModel> jsonModelProvider) {
        return new TopQueryRepositoryImpl_Factory(jsonModelProvider);
    }

    public static TopQueryRepositoryImpl newInstance(JsonModel jsonModel) {
        return new TopQueryRepositoryImpl(jsonModel);
    }
}
