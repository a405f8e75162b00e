/*
 * Map object visitor that appends each placemark it visits to a list the caller supplies and keeps
 * reading after the visit.
 */
package app.map.fragment

import app.map.ui.MapObjectVisitorAdapter
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.PlacemarkMapObject

class PlacemarkCollector(private val placemarks: MutableList<PlacemarkMapObject>) : MapObjectVisitorAdapter() {

    /**
     * Returning true lets the visitor go into the cluster's own placemarks.
     */
    override fun onClusterizedCollectionVisitStart(collection: ClusterizedPlacemarkCollection): Boolean {
        return true
    }

    override fun onClusterizedCollectionVisitEnd(collection: ClusterizedPlacemarkCollection) {
    }

    override fun onPlacemarkVisited(placemarkMapObject: PlacemarkMapObject) {
        placemarks.add(placemarkMapObject)
    }
}
