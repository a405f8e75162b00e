package app.di.factories;

import app.chat.repository.PaymentsListRepository;
import app.chat.repository.impl.PaymentsListStore;

public final class ConfigProvider implements g.a.b<PaymentsListRepository> {
  private final DataComponent component;

  private final i.a.a<PaymentsListStore> provider;

  public ConfigProvider(DataComponent component, i.a.a<PaymentsListStore> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static ConfigProvider create(DataComponent component,
      i.a.a<PaymentsListStore> provider) {
    return new ConfigProvider(component, provider);
  }

  /**
   * PaymentsListStore is handed back as PaymentsListRepository. The result of
   * bindPaymentsListRepository is ignored, and the cast throws ClassCastException if the store
   * lacks that interface.
   */
  public static PaymentsListRepository provideConfigResult(DataComponent component,
      PaymentsListStore paymentsListStore) {
    component.bindPaymentsListRepository(paymentsListStore);
    g.a.d.d(paymentsListStore);
    return (PaymentsListRepository) paymentsListStore;
  }

  @Override
  public PaymentsListRepository get() {
    return provideConfigResult(component, provider.get());
  }
}
