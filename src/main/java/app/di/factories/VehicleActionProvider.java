/*
 * Supplies a BaseView from a CodeInfoPresenter: the presenter from the provider is passed to
 * ComponentViewAdapter.toVehicleAction, checked for null and returned cast to BaseView. Each get()
 * asks the provider for a presenter again.
 */
package app.di.factories;

import app.presenter.impl.CodeInfoPresenter;
import app.presenter.view.BaseView;

public final class VehicleActionProvider implements dagger.internal.Factory<BaseView> {
  private final ComponentViewAdapter component;

  private final javax.inject.Provider<CodeInfoPresenter> provider;

  public VehicleActionProvider(ComponentViewAdapter component,
      javax.inject.Provider<CodeInfoPresenter> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static VehicleActionProvider create(ComponentViewAdapter component,
      javax.inject.Provider<CodeInfoPresenter> provider) {
    return new VehicleActionProvider(component, provider);
  }

  public static BaseView provideVehicleAction(ComponentViewAdapter component,
      CodeInfoPresenter codeInfoPresenter) {
    component.toVehicleAction(codeInfoPresenter);
    // Null is rejected here with NullPointerException before the cast.
    dagger.internal.Preconditions.checkNotNullFromProvides(codeInfoPresenter);
    // Returns the presenter itself, seen through BaseView, which matches what toVehicleAction
    // returns.
    return (BaseView) codeInfoPresenter;
  }

  @Override
  public BaseView get() {
    return provideVehicleAction(component, provider.get());
  }
}
