package app.di.factories;

import app.domain.chat.ChatHistoryCache;
import app.data.chat.ChatHistoryStore;

public final class LocalDataProvider implements g.a.b<ChatHistoryCache> {
  private final DataComponent component;

  private final i.a.a<ChatHistoryStore> provider;

  public LocalDataProvider(DataComponent component, i.a.a<ChatHistoryStore> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static LocalDataProvider create(DataComponent component,
      i.a.a<ChatHistoryStore> provider) {
    return new LocalDataProvider(component, provider);
  }

  /**
   * The store object is handed back as ChatHistoryCache. The result of bindChatHistoryCache is
   * ignored, so both types refer to one instance and share its state.
   */
  public static ChatHistoryCache provideLocalDataResult(DataComponent component,
      ChatHistoryStore chatHistoryStore) {
    component.bindChatHistoryCache(chatHistoryStore);
    g.a.d.d(chatHistoryStore);
    return (ChatHistoryCache) chatHistoryStore;
  }

  @Override
  public ChatHistoryCache get() {
    return provideLocalDataResult(component, provider.get());
  }
}
