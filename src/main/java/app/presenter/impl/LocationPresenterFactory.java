package app.presenter.impl;

import android.location.LocationManager;

import g.a.b;

import i.a.a;

import ru.welveria.ovsa.tool.LocationHelper;

/**
 * Creates a new LocationPresenter on every get() call. The arguments are positional: location
 * manager first, then LocationHelper.
 */
public final class LocationPresenterFactory implements b<LocationPresenter> {
  private final a<LocationManager> locationManager;

  private final a<LocationHelper> geocoder;

  public LocationPresenterFactory(a<LocationManager> locationManager, a<LocationHelper> geocoder) {
    this.locationManager = locationManager;
    this.geocoder = geocoder;
  }

  public static LocationPresenterFactory create(a<LocationManager> locationManager,
      a<LocationHelper> geocoder) {
    return new LocationPresenterFactory(locationManager, geocoder);
  }

  public static LocationPresenter newInstance(LocationManager locationManager,
      LocationHelper geocoder) {
    return new LocationPresenter(locationManager, geocoder);
  }

  @Override
  public LocationPresenter get() {
    return newInstance(locationManager.get(), geocoder.get());
  }
}
