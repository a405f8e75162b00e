/*
 * Formats the static map string resource for a point and passes the same latitude,longitude text
 * as both pattern arguments.
 */
package app.card.model;

import common.resources.ReplyButtonEvent;
import ru.telralor.app.R;

public final class StaticMapPattern {

  public static String formatStaticMap(GeoPoint geoPoint) {
    // Joins the plain double text of both coordinates, so 55.7 and 37.6 give "55.7,37.6".
    String locationString = geoPoint.getLatitude() + "," + geoPoint.getLongitude();
    return ReplyButtonEvent.getString(
      R.string.config_pattern_static_map,
      locationString,
      locationString
    );
  }
}
