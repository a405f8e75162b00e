/*
 * On each get call, takes a SoundsRepositoryImpl from the injected provider and hands it to
 * ModelBindings.bindSoundsRepository. It then null-checks it and returns that same object as
 * SoundsRepository. Static create and providePaymentRepository give the same steps without an
 * instance.
 */
package app.di.factories;

import app.chat.repository.SoundsRepository;
import app.chat.repository.impl.SoundsRepositoryImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes SoundsRepositoryImpl as SoundsRepository through ModelBindings.
 */
public final class PaymentRepositoryFactory implements Factory<SoundsRepository> {
  private final ModelBindings module;

  private final Provider<SoundsRepositoryImpl> provider;

  public PaymentRepositoryFactory(ModelBindings module,
      Provider<SoundsRepositoryImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static PaymentRepositoryFactory create(ModelBindings module,
      Provider<SoundsRepositoryImpl> provider) {
    return new PaymentRepositoryFactory(module, provider);
  }

  public static SoundsRepository providePaymentRepository(ModelBindings instance,
      SoundsRepositoryImpl repo) {
    // The result of the ModelBindings call is discarded, and repo itself is what callers receive.
    instance.bindSoundsRepository(repo);
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }

  @Override
  public SoundsRepository get() {
    return providePaymentRepository(module, provider.get());
  }
}
