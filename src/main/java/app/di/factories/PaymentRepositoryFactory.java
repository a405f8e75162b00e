package app.di.factories;

import app.chat.repository.SoundsRepository;
import app.chat.repository.impl.SoundsRepositoryImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes SoundsRepositoryImpl as SoundsRepository through DataComponent.
 */
public final class PaymentRepositoryFactory implements Factory<SoundsRepository> {
  private final DataComponent module;

  private final Provider<SoundsRepositoryImpl> provider;

  public PaymentRepositoryFactory(DataComponent module,
      Provider<SoundsRepositoryImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static PaymentRepositoryFactory create(DataComponent module,
      Provider<SoundsRepositoryImpl> provider) {
    return new PaymentRepositoryFactory(module, provider);
  }

  public static SoundsRepository providePaymentRepository(DataComponent instance,
      SoundsRepositoryImpl repo) {
    // Called only for its effect. Its return value is dropped, and the provider's own instance is
    // what get() returns.
    instance.bindSoundsRepository(repo);
    Preconditions.d(repo);
    return repo;
  }

  @Override
  public SoundsRepository get() {
    return providePaymentRepository(module, provider.get());
  }
}
