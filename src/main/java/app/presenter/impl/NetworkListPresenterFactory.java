/*
 * Supplies NetworkListPresenter instances for dependency injection. get takes an ApiService from
 * the provider on every call and constructs a new presenter through createPresenter. newInstance
 * wraps a provider in a factory for callers that need one.
 */
package app.presenter.impl;

import app.network.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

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
