package app.di.factories;

import app.domain.step.StepFactory;
import app.data.step.DefaultStepFactory;

public final class DataSourceProvider implements g.a.b<StepFactory> {
  private final DataComponent component;

  private final i.a.a<DefaultStepFactory> provider;

  public DataSourceProvider(DataComponent component, i.a.a<DefaultStepFactory> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static DataSourceProvider create(DataComponent component,
      i.a.a<DefaultStepFactory> provider) {
    return new DataSourceProvider(component, provider);
  }

  /**
   * DefaultStepFactory is returned as the StepFactory itself. The result of bindStepFactory is
   * discarded, and the cast throws ClassCastException if the object does not implement
   * StepFactory.
   */
  public static StepFactory provideDataSource(DataComponent component,
      DefaultStepFactory defaultStepFactory) {
    component.bindStepFactory(defaultStepFactory);
    g.a.d.d(defaultStepFactory);
    return (StepFactory) defaultStepFactory;
  }

  @Override
  public StepFactory get() {
    return provideDataSource(component, provider.get());
  }
}
