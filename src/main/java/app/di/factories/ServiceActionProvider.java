/*
 * Supplies a ChatView from a ChatPresenter: the presenter from the provider goes through
 * ComponentViewAdapter.toServiceAction, is null-checked and is returned cast to ChatView. Nothing
 * is cached, so each get() yields whatever the provider gives that time.
 */
package app.di.factories;

import app.presenter.impl.ChatPresenter;
import app.presenter.view.ChatView;

public final class ServiceActionProvider implements dagger.internal.Factory<ChatView> {
  private final ComponentViewAdapter component;

  private final javax.inject.Provider<ChatPresenter> provider;

  public ServiceActionProvider(ComponentViewAdapter component, javax.inject.Provider<ChatPresenter> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static ServiceActionProvider create(ComponentViewAdapter component,
      javax.inject.Provider<ChatPresenter> provider) {
    return new ServiceActionProvider(component, provider);
  }

  public static ChatView provideServiceAction(ComponentViewAdapter component,
      ChatPresenter chatPresenter) {
    component.toServiceAction(chatPresenter);
    dagger.internal.Preconditions.checkNotNullFromProvides(chatPresenter);
    // The view handed out is the presenter instance itself, the same object toServiceAction would
    // return.
    return (ChatView) chatPresenter;
  }

  @Override
  public ChatView get() {
    return provideServiceAction(component, provider.get());
  }
}
