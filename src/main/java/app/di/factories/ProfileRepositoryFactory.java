/*
 * Supplies ChatSocketClient as a ChatSocket. get takes a client from the injected provider and
 * runs it through AppModule.bindPaymentRepository, which returns it unchanged. It then null-checks
 * the client and returns it. Sharing a package with AppModule is what allows calling that
 * package-private method.
 */
package app.di.factories;

import app.chat.factory.ChatSocket;
import app.chat.factory.ChatSocketClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileRepositoryFactory implements Factory<ChatSocket> {
  private final AppModule module;

  private final Provider<ChatSocketClient> provider;

  public ProfileRepositoryFactory(AppModule module, Provider<ChatSocketClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProfileRepositoryFactory create(AppModule module,
      Provider<ChatSocketClient> provider) {
    return new ProfileRepositoryFactory(module, provider);
  }

  public static ChatSocket provideProfileRepository(AppModule instance,
      ChatSocketClient rabbitMqProvider) {
    // The return value is ignored, and the client passed in is returned directly.
    instance.bindPaymentRepository(rabbitMqProvider);
    Preconditions.checkNotNullFromProvides(rabbitMqProvider);
    return rabbitMqProvider;
  }

  @Override
  public ChatSocket get() {
    return provideProfileRepository(module, provider.get());
  }
}
