/*
 * Presenter contract that LocationPresenter implements: start and stop locating, and geocode in
 * both directions.
 */
package app.presenter.view;

import android.location.Location;
import core.presenter.BasePresenter;

public interface LocationView extends BasePresenter<app.mvp.view.LocationView> {

    void startLocating();

    void geocodeAddress(String text);

    void reverseGeocode(Location location);

    void stopLocating();

}
