/*
 * Dagger factory that supplies MultilineInputView. Each get takes a CategoryPresenter from its
 * provider, passes it to ComponentViewAdapter.toSessionAction and returns the presenter itself,
 * ignoring toSessionAction's result. The return statement compiles only because CategoryPresenter
 * is a MultilineInputView. A null presenter is rejected by checkNotNullFromProvides.
 */
package app.di.factories;

import app.list.presenter.CategoryPresenter;
import app.presenter.view.input.MultilineInputView;

public final class SessionStateFactory implements dagger.internal.Factory<MultilineInputView> {
  private final ComponentViewAdapter module;
  private final javax.inject.Provider<CategoryPresenter> sessionProvider;

  public SessionStateFactory(ComponentViewAdapter module,
      javax.inject.Provider<CategoryPresenter> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public MultilineInputView get() {
    return provideSessionState(module, sessionProvider.get());
  }

  public static SessionStateFactory create(ComponentViewAdapter module,
      javax.inject.Provider<CategoryPresenter> sessionProvider) {
    return new SessionStateFactory(module, sessionProvider);
  }

  public static MultilineInputView provideSessionState(ComponentViewAdapter instance,
      CategoryPresenter sessionProvider) {
    instance.toSessionAction(sessionProvider);
    dagger.internal.Preconditions.checkNotNullFromProvides(sessionProvider);
    return sessionProvider;
  }
}
