/*
 * Dagger factory for ChatHistoryStore: get pulls a JsonModel from the injected provider on each
 * call and passes it to newInstance, which builds a new store, so every get returns a fresh
 * instance.
 */
package app.data.chat;

public final class ChatHistoryStoreFactory implements dagger.internal.Factory<ChatHistoryStore> {
  private final javax.inject.Provider<core.storage.JsonModel> gatewayProvider;

  public ChatHistoryStoreFactory(javax.inject.Provider<core.storage.JsonModel> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static ChatHistoryStoreFactory create(javax.inject.Provider<core.storage.JsonModel> gatewayProvider) {
    return new ChatHistoryStoreFactory(gatewayProvider);
  }

  public static ChatHistoryStore newInstance(core.storage.JsonModel gateway) {
    return new ChatHistoryStore(gateway);
  }

  @Override
  public ChatHistoryStore get() {
    return newInstance(gatewayProvider.get());
  }
}
