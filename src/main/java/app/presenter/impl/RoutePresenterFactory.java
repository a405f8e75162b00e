/*
 * Dagger factory for RoutePresenter. get() hands the LocationManager from its provider to
 * newInstance, which calls the constructor and returns a new presenter; no other fields are set.
 */
package app.presenter.impl;

import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoutePresenterFactory implements Factory<RoutePresenter> {
  private final Provider<LocationManager> locationManager;

  public RoutePresenterFactory(Provider<LocationManager> locationManager) {
    this.locationManager = locationManager;
  }

  public static RoutePresenterFactory create(Provider<LocationManager> locationManager) {
    return new RoutePresenterFactory(locationManager);
  }

  public static RoutePresenter newInstance(LocationManager locationManager) {
    return new RoutePresenter(locationManager);
  }

  @Override
  public RoutePresenter get() {
    return newInstance(locationManager.get());
  }
}
