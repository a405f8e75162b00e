/*
 * Dagger factory for CachingChatView. get() asks the provider for a ChatHistoryCache on every call
 * and wraps it in a new view, while newInstance lets callers supply the cache directly.
 */
package app.chat.cache;

import app.domain.chat.ChatHistoryCache;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CachingChatViewFactory implements Factory<CachingChatView> {
  private final Provider<ChatHistoryCache> provider;

  public CachingChatViewFactory(Provider<ChatHistoryCache> provider) {
    this.provider = provider;
  }

  public static CachingChatViewFactory create(Provider<ChatHistoryCache> provider) {
    return new CachingChatViewFactory(provider);
  }

  public static CachingChatView newInstance(ChatHistoryCache chatDependencies) {
    return new CachingChatView(chatDependencies);
  }

  @Override
  public CachingChatView get() {
    return newInstance(provider.get());
  }
}
