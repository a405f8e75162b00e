/*
 * Contract for a labelled coordinate given as latitude and longitude doubles.
 */
package app.card.model;

public interface GeoPoint {

  double getLatitude();

  double getLongitude();

  String getLabel();
}
