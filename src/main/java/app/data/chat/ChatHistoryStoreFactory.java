package app.data.chat;

/**
 * Each get() builds a new ChatHistoryStore over the gateway the provider returns.
 */
public final class ChatHistoryStoreFactory implements g.a.b<ChatHistoryStore> {
  private final i.a.a<o.a.a.j.a.g_2> gatewayProvider;

  public ChatHistoryStoreFactory(i.a.a<o.a.a.j.a.g_2> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static ChatHistoryStoreFactory create(i.a.a<o.a.a.j.a.g_2> gatewayProvider) {
    return new ChatHistoryStoreFactory(gatewayProvider);
  }

  public static ChatHistoryStore newInstance(o.a.a.j.a.g_2 gateway) {
    return new ChatHistoryStore(gateway);
  }

  @Override
  public ChatHistoryStore get() {
    return newInstance(gatewayProvider.get());
  }
}
