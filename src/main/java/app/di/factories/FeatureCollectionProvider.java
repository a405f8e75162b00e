/*
 * Supplies PreferenceFlags by taking a PaymentHintStore from the provider and returning that store
 * cast to PreferenceFlags after ModelBindings.bindPreferenceFlags has been called with it. get()
 * forwards to the static provideFeatureCollection, which holds all the logic and can be called
 * directly with a module and a store.
 */
package app.di.factories;

import app.chat.repository.PreferenceFlags;
import app.chat.repository.impl.PaymentHintStore;

public final class FeatureCollectionProvider implements dagger.internal.Factory<PreferenceFlags> {
  private final ModelBindings component;

  private final javax.inject.Provider<PaymentHintStore> provider;

  public FeatureCollectionProvider(ModelBindings component,
      javax.inject.Provider<PaymentHintStore> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static FeatureCollectionProvider create(ModelBindings component,
      javax.inject.Provider<PaymentHintStore> provider) {
    return new FeatureCollectionProvider(component, provider);
  }

  public static PreferenceFlags provideFeatureCollection(ModelBindings component,
      PaymentHintStore paymentHintStore) {
    component.bindPreferenceFlags(paymentHintStore);
    // Stops a null store with NullPointerException; the cast after it then fails only if the store
    // does not implement PreferenceFlags.
    dagger.internal.Preconditions.checkNotNullFromProvides(paymentHintStore);
    return (PreferenceFlags) paymentHintStore;
  }

  @Override
  public PreferenceFlags get() {
    return provideFeatureCollection(component, provider.get());
  }
}
