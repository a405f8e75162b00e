package app.di.factories;

import app.presenter.impl.NotificationPresenter;
import app.presenter.view.NotificationView;

public final class BindingProvider implements g.a.b<NotificationView> {
  private final ComponentViewAdapter component;

  private final i.a.a<NotificationPresenter> provider;

  public BindingProvider(ComponentViewAdapter component,
      i.a.a<NotificationPresenter> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static BindingProvider create(ComponentViewAdapter component,
      i.a.a<NotificationPresenter> provider) {
    return new BindingProvider(component, provider);
  }

  /**
   * toBindingAction returns its argument unchanged, so ignoring the result loses nothing. The
   * NotificationPresenter itself is returned as NotificationView.
   */
  public static NotificationView provideBindingAction(ComponentViewAdapter component,
      NotificationPresenter notificationPresenter) {
    component.toBindingAction(notificationPresenter);
    g.a.d.d(notificationPresenter);
    return (NotificationView) notificationPresenter;
  }

  @Override
  public NotificationView get() {
    return provideBindingAction(component, provider.get());
  }
}
