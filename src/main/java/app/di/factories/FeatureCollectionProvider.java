package app.di.factories;

import app.chat.repository.PreferenceFlags;
import app.chat.repository.impl.PaymentHintStore;

public final class FeatureCollectionProvider implements g.a.b<PreferenceFlags> {
  private final DataComponent component;

  private final i.a.a<PaymentHintStore> provider;

  public FeatureCollectionProvider(DataComponent component,
      i.a.a<PaymentHintStore> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static FeatureCollectionProvider create(DataComponent component,
      i.a.a<PaymentHintStore> provider) {
    return new FeatureCollectionProvider(component, provider);
  }

  /**
   * PaymentHintStore is returned as PreferenceFlags. The return value of bindPreferenceFlags is
   * not used, so the cast, not the module, decides whether this works at run time.
   */
  public static PreferenceFlags provideFeatureCollection(DataComponent component,
      PaymentHintStore paymentHintStore) {
    component.bindPreferenceFlags(paymentHintStore);
    g.a.d.d(paymentHintStore);
    return (PreferenceFlags) paymentHintStore;
  }

  @Override
  public PreferenceFlags get() {
    return provideFeatureCollection(component, provider.get());
  }
}
