/*
 * Supplies a ChatHistoryCache by handing a ChatHistoryStore from the provider to
 * ModelBindings.bindChatHistoryCache and then returning that store cast to the cache interface.
 * The static provideLocalDataResult carries all the steps; get() only supplies the stored module
 * and a new provider value.
 */
package app.di.factories;

import app.domain.chat.ChatHistoryCache;
import app.data.chat.ChatHistoryStore;

public final class LocalDataProvider implements dagger.internal.Factory<ChatHistoryCache> {
  private final ModelBindings component;

  private final javax.inject.Provider<ChatHistoryStore> provider;

  public LocalDataProvider(ModelBindings component, javax.inject.Provider<ChatHistoryStore> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static LocalDataProvider create(ModelBindings component,
      javax.inject.Provider<ChatHistoryStore> provider) {
    return new LocalDataProvider(component, provider);
  }

  public static ChatHistoryCache provideLocalDataResult(ModelBindings component,
      ChatHistoryStore chatHistoryStore) {
    component.bindChatHistoryCache(chatHistoryStore);
    // Null from the provider fails here with NullPointerException, before the cast.
    dagger.internal.Preconditions.checkNotNullFromProvides(chatHistoryStore);
    return (ChatHistoryCache) chatHistoryStore;
  }

  @Override
  public ChatHistoryCache get() {
    return provideLocalDataResult(component, provider.get());
  }
}
