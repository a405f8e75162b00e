/*
 * Dagger factory for LocationPresenter. get() reads the LocationManager and LocationHelper
 * providers and passes their values to the constructor, and newInstance does the same for values
 * already in hand. No field injection follows, since LocationPresenter does not extend
 * BasePresenter.
 */
package app.presenter.impl;

import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.welveria.ovsa.tool.LocationHelper;

public final class LocationPresenterFactory implements Factory<LocationPresenter> {
  private final Provider<LocationManager> locationManager;

  private final Provider<LocationHelper> geocoder;

  public LocationPresenterFactory(Provider<LocationManager> locationManager, Provider<LocationHelper> geocoder) {
    this.locationManager = locationManager;
    this.geocoder = geocoder;
  }

  public static LocationPresenterFactory create(Provider<LocationManager> locationManager,
      Provider<LocationHelper> geocoder) {
    return new LocationPresenterFactory(locationManager, geocoder);
  }

  public static LocationPresenter newInstance(LocationManager locationManager,
      LocationHelper geocoder) {
    return new LocationPresenter(locationManager, geocoder);
  }

  @Override
  public LocationPresenter get() {
    // Returns a new presenter on each call.
    return newInstance(locationManager.get(), geocoder.get());
  }
}
