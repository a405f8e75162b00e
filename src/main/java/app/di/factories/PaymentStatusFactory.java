/*
 * On each get call, draws a KeywordsRepositoryImpl from provider2 and passes it to
 * ModelBindings.bindKeywordsRepository. It then null-checks that object and returns it as
 * KeywordsRepository. Static create and providePaymentStatus let callers build the factory or run
 * the binding directly.
 */
package app.di.factories;

import app.chat.repository.KeywordsRepository;
import app.chat.repository.impl.KeywordsRepositoryImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes KeywordsRepositoryImpl as KeywordsRepository through ModelBindings.
 */
public final class PaymentStatusFactory implements Factory<KeywordsRepository> {
  /**
   * Holds the ModelBindings module, while provider2 holds the Provider of the implementation.
   */
  private final ModelBindings provider;

  private final Provider<KeywordsRepositoryImpl> provider2;

  public PaymentStatusFactory(ModelBindings provider,
      Provider<KeywordsRepositoryImpl> provider2) {
    this.provider = provider;
    this.provider2 = provider2;
  }

  public static PaymentStatusFactory create(ModelBindings provider,
      Provider<KeywordsRepositoryImpl> provider2) {
    return new PaymentStatusFactory(provider, provider2);
  }

  public static KeywordsRepository providePaymentStatus(ModelBindings instance,
      KeywordsRepositoryImpl context) {
    // Its return value is ignored; the argument named context is returned unchanged.
    instance.bindKeywordsRepository(context);
    Preconditions.checkNotNullFromProvides(context);
    return context;
  }

  @Override
  public KeywordsRepository get() {
    return providePaymentStatus(provider, provider2.get());
  }
}
