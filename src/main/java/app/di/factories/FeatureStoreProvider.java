package app.di.factories;

import app.chat.repository.SelectedItemHolder;
import app.chat.repository.impl.MainScreenStore;

public final class FeatureStoreProvider implements g.a.b<SelectedItemHolder> {
  private final DataComponent component;

  private final i.a.a<MainScreenStore> provider;

  public FeatureStoreProvider(DataComponent component, i.a.a<MainScreenStore> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static FeatureStoreProvider create(DataComponent component,
      i.a.a<MainScreenStore> provider) {
    return new FeatureStoreProvider(component, provider);
  }

  /**
   * The MainScreenStore itself becomes the SelectedItemHolder. The module call's result is
   * dropped, so any state lives in that one store object.
   */
  public static SelectedItemHolder provideFeatureStore(DataComponent component,
      MainScreenStore mainScreenStore) {
    component.bindSelectedItemHolder(mainScreenStore);
    g.a.d.d(mainScreenStore);
    return (SelectedItemHolder) mainScreenStore;
  }

  @Override
  public SelectedItemHolder get() {
    return provideFeatureStore(component, provider.get());
  }
}
