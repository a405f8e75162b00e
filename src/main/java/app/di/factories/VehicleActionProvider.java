package app.di.factories;

import app.presenter.impl.CodeInfoPresenter;
import app.mobile.client.presentation.presenter.view.BaseView;

public final class VehicleActionProvider implements g.a.b<BaseView> {
  private final ComponentViewAdapter component;

  private final i.a.a<CodeInfoPresenter> provider;

  public VehicleActionProvider(ComponentViewAdapter component,
      i.a.a<CodeInfoPresenter> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static VehicleActionProvider create(ComponentViewAdapter component,
      i.a.a<CodeInfoPresenter> provider) {
    return new VehicleActionProvider(component, provider);
  }

  /**
   * toVehicleAction returns its argument unchanged, so ignoring its result loses nothing. The
   * CodeInfoPresenter itself is the BaseView handed out.
   */
  public static BaseView provideVehicleAction(ComponentViewAdapter component,
      CodeInfoPresenter codeInfoPresenter) {
    component.toVehicleAction(codeInfoPresenter);
    g.a.d.d(codeInfoPresenter);
    return (BaseView) codeInfoPresenter;
  }

  @Override
  public BaseView get() {
    return provideVehicleAction(component, provider.get());
  }
}
