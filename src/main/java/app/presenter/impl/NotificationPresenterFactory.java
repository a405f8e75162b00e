package app.presenter.impl;

import app.network.api.ApiService;
import g.a.b;
import i.a.a;

/**
 * Builds a new NotificationPresenter from the ApiService holder on every get() call. No injection
 * step follows.
 */
public final class NotificationPresenterFactory implements b<NotificationPresenter> {
  private final a<ApiService> repository;

  public NotificationPresenterFactory(a<ApiService> repository) {
    this.repository = repository;
  }

  public static NotificationPresenterFactory create(a<ApiService> repository) {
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
