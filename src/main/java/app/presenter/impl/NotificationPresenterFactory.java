/*
 * Dagger factory for NotificationPresenter. get() passes the ApiService from its provider to
 * newInstance, which calls the constructor; no field injection follows, as the presenter extends
 * AbstractPresenter rather than BasePresenter.
 */
package app.presenter.impl;

import app.network.api.ApiService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationPresenterFactory implements Factory<NotificationPresenter> {
  private final Provider<ApiService> repository;

  public NotificationPresenterFactory(Provider<ApiService> repository) {
    this.repository = repository;
  }

  public static NotificationPresenterFactory create(Provider<ApiService> repository) {
    return new NotificationPresenterFactory(repository);
  }

  public static NotificationPresenter newInstance(ApiService repository) {
    return new NotificationPresenter(repository);
  }

  @Override
  public NotificationPresenter get() {
    return newInstance(repository.get());
  }
}
