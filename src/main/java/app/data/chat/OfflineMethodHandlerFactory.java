/*
 * Dagger factory for OfflineMethodHandler, holding providers for the chat list repository and the
 * history cache. get reads both providers on each call and passes them to newInstance, so every
 * call returns a new handler with no callback set; callers still need setCallback before respond.
 */
package app.data.chat;

import app.chat.repository.ChatListRepository;
import app.domain.chat.ChatHistoryCache;

public final class OfflineMethodHandlerFactory implements dagger.internal.Factory<OfflineMethodHandler> {
  private final javax.inject.Provider<ChatListRepository> chatRepositoryProvider;

  private final javax.inject.Provider<ChatHistoryCache> historyCacheProvider;

  public OfflineMethodHandlerFactory(javax.inject.Provider<ChatListRepository> chatRepositoryProvider,
      javax.inject.Provider<ChatHistoryCache> historyCacheProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.historyCacheProvider = historyCacheProvider;
  }

  public static OfflineMethodHandlerFactory create(
      javax.inject.Provider<ChatListRepository> chatRepositoryProvider,
      javax.inject.Provider<ChatHistoryCache> historyCacheProvider) {
    return new OfflineMethodHandlerFactory(chatRepositoryProvider, historyCacheProvider);
  }

  /**
   * Builds a handler directly from already resolved dependencies, without the providers.
   */
  public static OfflineMethodHandler newInstance(ChatListRepository chatRepository,
      ChatHistoryCache historyCache) {
    return new OfflineMethodHandler(chatRepository, historyCache);
  }

  @Override
  public OfflineMethodHandler get() {
    return newInstance(chatRepositoryProvider.get(), historyCacheProvider.get());
  }
}
