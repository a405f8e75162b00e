/*
 * Callback that takes a Long and copies the map kit's last known position into
 * MapFragment.lastLocation as string coordinates.
 */
package app.map.fragment

import app.map.point.MapPoint
import com.yandex.mapkit.location.LocationManagerUtils

internal object LastLocationHandler : (Long) -> Unit {
    override operator fun invoke(time: Long) {
        // When no location is known the result is null, which replaces any earlier stored
        // position.
        MapFragment.lastLocation = LocationManagerUtils.getLastKnownLocation()?.position?.let { position ->
            MapPoint.Coordinates(
                position.latitude.toString(),
                position.longitude.toString()
            )
        }
    }
}
