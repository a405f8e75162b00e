package app.presenter.impl;

import android.location.LocationManager;

import g.a.b;

import i.a.a;

/**
 * Creates a new RoutePresenter on every get() call. The location manager is its only dependency.
 */
public final class RoutePresenterFactory implements b<RoutePresenter> {
  private final a<LocationManager> locationManager;

  public RoutePresenterFactory(a<LocationManager> locationManager) {
    this.locationManager = locationManager;
  }

  public static RoutePresenterFactory create(a<LocationManager> locationManager) {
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
