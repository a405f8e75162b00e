package app.presenter.impl;

import app.network.api.ApiService;

import g.a.Factory;

import i.a.Provider;

/**
 * Builds a new NetworkListPresenter on each get() with a freshly provided ApiService.
 */
public final class NetworkListPresenterFactory implements Factory<NetworkListPresenter> {
  private final Provider<ApiService> serviceProvider;

  public NetworkListPresenterFactory(Provider<ApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static NetworkListPresenterFactory newInstance(Provider<ApiService> serviceProvider) {
    return new NetworkListPresenterFactory(serviceProvider);
  }

  public static NetworkListPresenter createPresenter(ApiService profileService) {
    return new NetworkListPresenter(profileService);
  }

  @Override
  public NetworkListPresenter get() {
    return createPresenter(serviceProvider.get());
  }
}
