/*
 * Supplies a StepFactory by taking a DefaultStepFactory from the provider and returning that same
 * object as the StepFactory interface, after handing it to ModelBindings.bindStepFactory. Every
 * get() runs provider.get() again, so whether callers share one factory is decided by the
 * provider, not here.
 */
package app.di.factories;

import app.domain.step.StepFactory;
import app.data.step.DefaultStepFactory;

public final class DataSourceProvider implements dagger.internal.Factory<StepFactory> {
  private final ModelBindings component;

  private final javax.inject.Provider<DefaultStepFactory> provider;

  public DataSourceProvider(ModelBindings component, javax.inject.Provider<DefaultStepFactory> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static DataSourceProvider create(ModelBindings component,
      javax.inject.Provider<DefaultStepFactory> provider) {
    return new DataSourceProvider(component, provider);
  }

  public static StepFactory provideDataSource(ModelBindings component,
      DefaultStepFactory defaultStepFactory) {
    // Only the call's effect on the module matters; its return value is not used.
    component.bindStepFactory(defaultStepFactory);
    dagger.internal.Preconditions.checkNotNullFromProvides(defaultStepFactory);
    return (StepFactory) defaultStepFactory;
  }

  @Override
  public StepFactory get() {
    return provideDataSource(component, provider.get());
  }
}
