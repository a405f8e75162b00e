/*
 * Dagger factory for ChatListRepositoryImpl. get() makes a fresh repository on each call, pulling
 * the JSON model and the keyword repository from their providers. create() wraps the providers,
 * and newInstance() builds from given instances. The keyword repository passed in supplies the
 * keyword entries used in chat search.
 */
package app.chat.repository.impl;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.chat.repository.KeywordsRepository;
import core.storage.JsonModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatListRepositoryImpl_Factory implements Factory<ChatListRepositoryImpl> {
    private final Provider<JsonModel> jsonModelProvider;

    private final Provider<KeywordsRepository> keywordsRepositoryProvider;

    public ChatListRepositoryImpl_Factory(Provider<JsonModel> jsonModelProvider,
            Provider<KeywordsRepository> keywordsRepositoryProvider) {
        this.jsonModelProvider = jsonModelProvider;
        this.keywordsRepositoryProvider = keywordsRepositoryProvider;
    }

    @Override
    public ChatListRepositoryImpl get() {
        // Both providers are queried on each call, so instances can differ if the providers do.
        return newInstance(jsonModelProvider.get(), keywordsRepositoryProvider.get());
    }

    public static ChatListRepositoryImpl_Factory create(Provider<JsonModel> jsonModelProvider,
            Provider<KeywordsRepository> keywordsRepositoryProvider) {
        return new ChatListRepositoryImpl_Factory(jsonModelProvider, keywordsRepositoryProvider);
    }

    public static ChatListRepositoryImpl newInstance(JsonModel jsonModel,
            KeywordsRepository keywordsRepository) {
        return new ChatListRepositoryImpl(jsonModel, keywordsRepository);
    }
}
