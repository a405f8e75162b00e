package app.data.chat;

import app.chat.repository.ChatListRepository;
import app.domain.chat.ChatHistoryCache;

/**
 * Builds OfflineMethodHandler instances from providers of the chat repository and history cache.
 */
public final class OfflineMethodHandlerFactory implements g.a.b<OfflineMethodHandler> {
  private final i.a.a<ChatListRepository> chatRepositoryProvider;

  private final i.a.a<ChatHistoryCache> historyCacheProvider;

  public OfflineMethodHandlerFactory(i.a.a<ChatListRepository> chatRepositoryProvider,
      i.a.a<ChatHistoryCache> historyCacheProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.historyCacheProvider = historyCacheProvider;
  }

  public static OfflineMethodHandlerFactory create(
      i.a.a<ChatListRepository> chatRepositoryProvider,
      i.a.a<ChatHistoryCache> historyCacheProvider) {
    return new OfflineMethodHandlerFactory(chatRepositoryProvider, historyCacheProvider);
  }

  public static OfflineMethodHandler newInstance(ChatListRepository chatRepository,
      ChatHistoryCache historyCache) {
    return new OfflineMethodHandler(chatRepository, historyCache);
  }

  @Override
  public OfflineMethodHandler get() {
    // Providers are read on every call, and each call returns a new handler with no callback set.
    return newInstance(chatRepositoryProvider.get(), historyCacheProvider.get());
  }
}
