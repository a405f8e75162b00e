/*
 * Dagger factory for ChatSettingsRepositoryImpl. get() builds a new repository on each call from
 * the provided JSON model and Context. The Context is needed because the default settings are read
 * from app resources. create() wraps the providers, and newInstance() builds from given values.
 */
package app.chat.repository.impl;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import core.storage.JsonModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatSettingsRepositoryImpl_Factory implements Factory<ChatSettingsRepositoryImpl> {
    private final Provider<JsonModel> jsonModelProvider;

    private final Provider<Context> contextProvider;

    public ChatSettingsRepositoryImpl_Factory(Provider<JsonModel> jsonModelProvider,
            Provider<Context> contextProvider) {
        this.jsonModelProvider = jsonModelProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public ChatSettingsRepositoryImpl get() {
        // Fresh instance per call; providers are read each time.
        return newInstance(jsonModelProvider.get(), contextProvider.get());
    }

    public static ChatSettingsRepositoryImpl_Factory create(Provider<JsonModel> jsonModelProvider,
            Provider<Context> contextProvider) {
        return new ChatSettingsRepositoryImpl_Factory(jsonModelProvider, contextProvider);
    }

    public static ChatSettingsRepositoryImpl newInstance(JsonModel jsonModel, Context context) {
        return new ChatSettingsRepositoryImpl(jsonModel, context);
    }
}
