/*
 * On each get call, draws a ChatListRepositoryImpl from provider2 and hands it to
 * ModelBindings.bindChatListRepository. It then null-checks the same object and returns it as
 * ChatListRepository. Static create and provideSettings offer the same steps without an instance.
 */
package app.di.factories;

import app.chat.repository.ChatListRepository;
import app.chat.repository.impl.ChatListRepositoryImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes ChatListRepositoryImpl as ChatListRepository through ModelBindings.
 */
public final class SettingsFactory implements Factory<ChatListRepository> {
  /**
   * Holds the ModelBindings module; provider2 is the Provider of the implementation.
   */
  private final ModelBindings provider;

  private final Provider<ChatListRepositoryImpl> provider2;

  public SettingsFactory(ModelBindings provider,
      Provider<ChatListRepositoryImpl> provider2) {
    this.provider = provider;
    this.provider2 = provider2;
  }

  public static SettingsFactory create(ModelBindings provider,
      Provider<ChatListRepositoryImpl> provider2) {
    return new SettingsFactory(provider, provider2);
  }

  public static ChatListRepository provideSettings(ModelBindings instance,
      ChatListRepositoryImpl notificationService) {
    // The ModelBindings call's return value is dropped, and the argument is what gets returned.
    instance.bindChatListRepository(notificationService);
    Preconditions.checkNotNullFromProvides(notificationService);
    return notificationService;
  }

  @Override
  public ChatListRepository get() {
    return provideSettings(provider, provider2.get());
  }
}
