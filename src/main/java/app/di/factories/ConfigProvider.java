/*
 * Supplies a PaymentsListRepository by taking a PaymentsListStore from the provider, passing it to
 * ModelBindings.bindPaymentsListRepository and returning the same store cast to the repository
 * interface. The static provideConfigResult holds all the steps; get() only feeds it the stored
 * module and a fresh provider value on each call.
 */
package app.di.factories;

import app.chat.repository.PaymentsListRepository;
import app.chat.repository.impl.PaymentsListStore;

public final class ConfigProvider implements dagger.internal.Factory<PaymentsListRepository> {
  private final ModelBindings component;

  private final javax.inject.Provider<PaymentsListStore> provider;

  public ConfigProvider(ModelBindings component, javax.inject.Provider<PaymentsListStore> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static ConfigProvider create(ModelBindings component,
      javax.inject.Provider<PaymentsListStore> provider) {
    return new ConfigProvider(component, provider);
  }

  public static PaymentsListRepository provideConfigResult(ModelBindings component,
      PaymentsListStore paymentsListStore) {
    component.bindPaymentsListRepository(paymentsListStore);
    // Null is rejected with NullPointerException before the cast, so callers never receive a null
    // repository.
    dagger.internal.Preconditions.checkNotNullFromProvides(paymentsListStore);
    return (PaymentsListRepository) paymentsListStore;
  }

  @Override
  public PaymentsListRepository get() {
    return provideConfigResult(component, provider.get());
  }
}
