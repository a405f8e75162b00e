/*
 * Supplies a NotificationView by taking a NotificationPresenter from the injected provider and
 * returning that presenter typed as the view interface, after passing it through
 * ComponentViewAdapter.toBindingAction. Nothing is cached, so each get() pulls a fresh value from
 * the provider and repeats the steps.
 */
package app.di.factories;

import app.presenter.impl.NotificationPresenter;
import app.presenter.view.NotificationView;

public final class BindingProvider implements dagger.internal.Factory<NotificationView> {
  private final ComponentViewAdapter component;

  private final javax.inject.Provider<NotificationPresenter> provider;

  public BindingProvider(ComponentViewAdapter component,
      javax.inject.Provider<NotificationPresenter> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static BindingProvider create(ComponentViewAdapter component,
      javax.inject.Provider<NotificationPresenter> provider) {
    return new BindingProvider(component, provider);
  }

  public static NotificationView provideBindingAction(ComponentViewAdapter component,
      NotificationPresenter notificationPresenter) {
    component.toBindingAction(notificationPresenter);
    // Throws NullPointerException when the provider yielded null, so a null presenter never
    // reaches the cast or the caller.
    dagger.internal.Preconditions.checkNotNullFromProvides(notificationPresenter);
    return (NotificationView) notificationPresenter;
  }

  @Override
  public NotificationView get() {
    return provideBindingAction(component, provider.get());
  }
}
