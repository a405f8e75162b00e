/*
 * On each get call, takes a ChatSettingsRepositoryImpl from provider2 and passes it to
 * ModelBindings.bindChatSettingsRepository. It then null-checks that object and returns it as the
 * interface type. The static create and provideDataSource allow building the factory or running
 * the binding without an instance.
 */
package app.di.factories;

import app.chat.repository.ChatSettingsRepository;
import app.chat.repository.impl.ChatSettingsRepositoryImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes ChatSettingsRepositoryImpl as ChatSettingsRepository through ModelBindings.
 */
public final class DataSourceFactory implements Factory<ChatSettingsRepository> {
  /**
   * Holds the ModelBindings module; the Provider of the implementation is provider2.
   */
  private final ModelBindings provider;

  private final Provider<ChatSettingsRepositoryImpl> provider2;

  public DataSourceFactory(ModelBindings provider,
      Provider<ChatSettingsRepositoryImpl> provider2) {
    this.provider = provider;
    this.provider2 = provider2;
  }

  public static DataSourceFactory create(ModelBindings provider,
      Provider<ChatSettingsRepositoryImpl> provider2) {
    return new DataSourceFactory(provider, provider2);
  }

  public static ChatSettingsRepository provideDataSource(ModelBindings instance,
      ChatSettingsRepositoryImpl context) {
    // The return value of the ModelBindings call is ignored, and callers get back the object
    // passed in.
    instance.bindChatSettingsRepository(context);
    Preconditions.checkNotNullFromProvides(context);
    return context;
  }

  @Override
  public ChatSettingsRepository get() {
    return provideDataSource(provider, provider2.get());
  }
}
