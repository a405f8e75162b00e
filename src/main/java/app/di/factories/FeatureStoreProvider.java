/*
 * Supplies a SelectedItemHolder by taking a MainScreenStore from the provider and returning it
 * cast to SelectedItemHolder, after passing it to ModelBindings.bindSelectedItemHolder and
 * checking it for null. get() reruns these steps on every call with a fresh provider value.
 */
package app.di.factories;

import app.chat.repository.SelectedItemHolder;
import app.chat.repository.impl.MainScreenStore;

public final class FeatureStoreProvider implements dagger.internal.Factory<SelectedItemHolder> {
  private final ModelBindings component;

  private final javax.inject.Provider<MainScreenStore> provider;

  public FeatureStoreProvider(ModelBindings component, javax.inject.Provider<MainScreenStore> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static FeatureStoreProvider create(ModelBindings component,
      javax.inject.Provider<MainScreenStore> provider) {
    return new FeatureStoreProvider(component, provider);
  }

  public static SelectedItemHolder provideFeatureStore(ModelBindings component,
      MainScreenStore mainScreenStore) {
    component.bindSelectedItemHolder(mainScreenStore);
    dagger.internal.Preconditions.checkNotNullFromProvides(mainScreenStore);
    // The holder handed out and the MainScreenStore are one object, so state set through either
    // type is seen through the other.
    return (SelectedItemHolder) mainScreenStore;
  }

  @Override
  public SelectedItemHolder get() {
    return provideFeatureStore(component, provider.get());
  }
}
