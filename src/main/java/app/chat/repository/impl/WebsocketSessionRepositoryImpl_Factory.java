/*
 * Dagger factory for WebsocketSessionRepositoryImpl. get() builds a new instance on every call
 * from the JSON model provider. create() wraps the provider, and newInstance() builds directly
 * from a given model.
 */
package app.chat.repository.impl;

import dagger.internal.Factory;
import javax.inject.Provider;
import core.storage.JsonModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebsocketSessionRepositoryImpl_Factory implements Factory<WebsocketSessionRepositoryImpl> {
    private final Provider<JsonModel> jsonModelProvider;

    public WebsocketSessionRepositoryImpl_Factory(Provider<JsonModel> jsonModelProvider) {
        this.jsonModelProvider = jsonModelProvider;
    }

    @Override
    public WebsocketSessionRepositoryImpl get() {
        return newInstance(jsonModelProvider.get());
    }

    public static WebsocketSessionRepositoryImpl_Factory create(
            Provider<JsonModel> jsonModelProvider) {
        return new WebsocketSessionRepositoryImpl_Factory(jsonModelProvider);
    }

    public static WebsocketSessionRepositoryImpl newInstance(JsonModel jsonModel) {
        return new WebsocketSessionRepositoryImpl(jsonModel);
    }
}
