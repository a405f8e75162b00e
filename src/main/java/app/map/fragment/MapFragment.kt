/*
 * Runs the MapKit map screen: an app-bar state machine for search, suggestions and selection,
 * clustered placemarks for the chosen points, a traffic layer and a closed-road overlay. Choosing
 * a dataset, a favourite list or a searched object clears the cluster collection, enters SELECTION
 * and sends the points through presentPoints. presentPoints fits the camera, clusters the points
 * off the main thread and hands a ClusterController back to the main thread, which then redraws
 * placemarks on camera changes. setState records targetState, and setStateInternal moves from
 * currentState by animating the child search and suggestion fragments and rebuilding the menu
 * items. appBarMenu and searchView come from onCreateOptionsMenu and must exist before any state
 * change, and back presses close the point and closed-road panes before a state is left.
 */
package app.map.fragment

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.fragment.app.FragmentTransaction
import app.cluster.Clusterer as Clusters
import app.feedback.KeyboardUtils
import app.map.closedroads.data.ClosedRoadsRepository.INSTANCE as DataProvider
import app.map.event.OnSearchMapLayerClickEvent
import app.map.event.OnSearchMapObjectClickEvent
import app.map.helpers.FragmentErrors
import app.map.fragment.MapGeometryUtils.isInRegion
import app.map.fragment.MapGeometryUtils.toPoint
import app.map.helpers.MapObjectUtils
import app.map.point.MapPoint as Info
import app.map.ui.MapCameraUtils
import app.map.ui.AppUtils.subscribeWithCallbacks
import app.map.ui.MapObjectVisitorAdapter
import app.map.ui.AppUtils.getDefaultPoint as defaultMapCenter
import app.alrarex.network.ClosedRoadInfo
import app.alrarex.network.Dataset
import app.alrarex.network.Feature
import app.alrarex.network.MapApiClient
import app.ui.core.ViewExtensionsKt.asCoordinatorLayoutParams
import app.ui.core.ViewExtensionsKt.inflateView
import app.ui.core.ViewExtensionsKt.showToast as toast
import app.ext.inflateView
import app.ui.storage.FavouritesStore
import app.ui.storage.HistoryStore
import com.jakewharton.rxbinding2.widget.RxSearchView
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.PolylineBuilder
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.location.LocationManagerUtils
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.MapType
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.traffic.TrafficLayer
import com.yandex.mapkit.traffic.TrafficLevel
import com.yandex.mapkit.traffic.TrafficListener
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.image.ImageProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_map.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telralor.app.R
import java.util.concurrent.TimeUnit
import kotlin.math.sqrt

class MapFragment : BaseFragment() {

    companion object {
        /**
         * Number of cluster levels. CLUSTER_RADII holds one radius per level, and refreshClusters
         * maps the camera zoom onto this range.
         */
        val ZOOM_LEVELS = 13
        /**
         * runClustering passes CLUSTER_RADII entries below this index to clusterAtThresholds and
         * the remaining entries to clusterHierarchically.
         */
        val CLUSTER_SPLIT_LEVEL = 2 // level to split to recursive clustering
        private val CLUSTER_BASE_RADIUS = 0.017
        /**
         * Held in the companion, so it is shared by every MapFragment instance. It is written by
         * the startup timer in onViewCreated and by showInfoPane, which sets it to null when no
         * last known location exists.
         */
        var lastLocation: Info.Coordinates? = null

        /**
         * Duration in milliseconds of the slide and fade animations between the search and
         * suggestions child fragments.
         */
        private val animationDuration: Long = 200

        /**
         * Radii grow linearly up to the middle level and faster after it. Index 0 is 0.0 and the
         * last index is Double.MAX_VALUE. For example, i=3 gives 0.017*3=0.051 and i=9 gives
         * 0.017*9*3=0.459.
         */
        val CLUSTER_RADII = List(ZOOM_LEVELS) { i ->
            when (i) {
                0 -> 0.0
                ZOOM_LEVELS - 1 -> Double.MAX_VALUE
                in 1..ZOOM_LEVELS / 2 -> CLUSTER_BASE_RADIUS * i
                else -> CLUSTER_BASE_RADIUS * i * sqrt(i.toDouble())
            }
        }

        /**
         * Adds a placemark only while the collection is still valid and otherwise returns null, so
         * refreshClusters skips styling for that point.
         */
        fun createPlacemark(collection: MapObjectCollection, point: Point): PlacemarkMapObject? {
            return if (collection.isValid) collection.addPlacemark(point) else null
        }
    }

    /**
     * MAP is the plain map, SEARCH shows the search tabs fragment, SUGGESTIONS shows query
     * results, and SELECTION shows chosen points with a title in the app bar.
     */
    enum class MapState {
        MAP, SEARCH, SUGGESTIONS, SELECTION
    }

    /**
     * Owns one clustering result and keeps the placemarks in the collection in step with the
     * camera. attach redraws on every debounced camera change, detach stops that, and shownPoints
     * records which coordinates already have a placemark, so unchanged ones survive a redraw.
     */
    inner class ClusterController(private val clusters: Clusters<Info>, private val collection: MapObjectCollection) {

        /**
         * Keeping the listener in a field holds a strong reference for as long as the controller
         * lives, and lets detach and centerViewport remove it from the map.
         */
        private var cameraListener: CameraListener? = null
        /**
         * Read once at construction, so createClusters has to finish runClustering before it
         * builds the controller.
         */
        private val clusterList: List<Clusters<Info>.WeightedPoint> = clusters.clusters
        /**
         * Coordinates that currently have a placemark. Every lookup compares latitude and
         * longitude explicitly instead of relying on set membership.
         */
        private val shownPoints: MutableSet<Point> = HashSet()

        /**
         * Rebuilds the placemarks for the current zoom. It marks every existing placemark for
         * removal, then keeps the ones whose coordinate is still wanted, creates the missing ones,
         * and finally deletes the leftovers in a posted task.
         */
        fun refreshClusters(mapView: MapView) {
            // Works out to the integer camera zoom minus 2. For example, zoom 12.7 becomes 12 and
            // gives level 10, while zoom 15 gives level 13.
            val zoomLevel = ZOOM_LEVELS - (15 - mapView.map.cameraPosition.zoom.toInt())
            val unwrap = clusters.flattenLevels(clusterList, zoomLevel)

            val toRemove: MutableList<PlacemarkMapObject> = ArrayList()
            // Every placemark in the collection starts as a removal candidate. The map step below
            // takes back the ones that stay.
            collection.traverse(object : MapObjectVisitorAdapter() {
                override fun onPlacemarkVisited(placemark: PlacemarkMapObject) {
                    toRemove.add(placemark)
                }
            })

            // forget shown points which are not part of the current level
            val shownIterator = shownPoints.iterator()
            while (shownIterator.hasNext()) {
                val point = shownIterator.next()
                // position.x holds the latitude and position.y the longitude, the same order used
                // when building Point(cluster.position.x, cluster.position.y).
                if (unwrap.none { point.longitude == it.position.y && point.latitude == it.position.x }) {
                    shownIterator.remove()
                }
            }

            unwrap
                    .filter {
                        // The visible region is taken for the same camera two zoom levels further
                        // out. Clusters somewhat outside the screen are therefore placed as well.
                        val region = with(mapView.map) {
                            val cameraPosition = cameraPosition
                            visibleRegion(CameraPosition(cameraPosition.target, cameraPosition.zoom - 2, cameraPosition.azimuth, cameraPosition.tilt))
                        }
                        isInRegion(region, toPoint(it.position))
                    }
                    .map { cluster ->
                        val clusterPoint = Point(cluster.position.x, cluster.position.y)
                        // If this coordinate already has a placemark, the matching entry is taken
                        // out of toRemove, so the placemark and its icon stay as they are.
                        val mapPoint = getShownPoints().any { shown -> shown.latitude == clusterPoint.latitude && shown.longitude == clusterPoint.longitude }
                        if (mapPoint) {
                            // keep the placemark which is already shown
                            val removeIterator = toRemove.iterator()
                            // Only the first placemark at this coordinate is kept, and any
                            // duplicate stays in toRemove.
                            while (removeIterator.hasNext()) {
                                val placemark = removeIterator.next()
                                if (placemark.geometry.latitude == clusterPoint.latitude && placemark.geometry.longitude == clusterPoint.longitude) {
                                    removeIterator.remove()
                                    break
                                }
                            }
                            Unit
                        } else {
                            // Favourites are reloaded from storage for each new placemark, so
                            // icons reflect the current favourites at the moment of drawing.
                            val favourites = FavouritesStore(appContext())
                            favourites.load()
                            getShownPoints().add(clusterPoint)
                            // A freshly created placemark is never in toRemove, because that list
                            // was filled before it existed. It is recorded in shownPoints even
                            // when creation returns null.
                            createPlacemark(getCollection(), clusterPoint)?.also { placemark ->
                                toRemove.remove(placemark)

                                // Clusters use the cluster icon scaled 1.66 and anchored at its
                                // bottom centre. A tap zooms in through clusterTapListener.
                                if (cluster is Clusters<Info>.Cluster) {
                                    with(placemark) {
                                        setIcon(ImageProvider.fromResource(context, R.drawable.ic_cluster))
                                        setIconStyle(IconStyle().apply {
                                            scale = 1.66f
                                            anchor = PointF(0.5f, 1.0f)
                                        })
                                        addTapListener(clusterTapListener)
                                        // moveToCluster reads this Point2D back as the camera
                                        // target.
                                        userData = cluster.position
                                    }
                                } else if (cluster is Clusters<Info>.PointItem) {
                                    // A single point is drawn as selected when its globalId equals
                                    // selectedGlobalId, as a favourite when FavouritesStore
                                    // contains it, and with the plain cluster icon otherwise.
                                    val globalId = cluster.item.globalId
                                    val icon =
                                            if (globalId != selectedGlobalId) {
                                                if (!favourites.contains(cluster.item))
                                                    ImageProvider.fromResource(context, R.drawable.ic_cluster)
                                                else
                                                    ImageProvider.fromResource(context, R.drawable.klaster_favorite)
                                            } else {
                                                // Redrawing the selected point re-links
                                                // selectedMapObject to the new placemark, so
                                                // closeInfoPane and featureTapListener restore the
                                                // right icon.
                                                selectedMapObject = placemark
                                                ImageProvider.fromResource(context, R.drawable.ic_location_selected)
                                            }
                                    with(placemark) {
                                        setIcon(icon)
                                        addTapListener(featureTapListener)
                                        // featureTapListener accepts only placemarks whose
                                        // userData is an Info, which tells points apart from
                                        // clusters.
                                        userData = cluster.item
                                    }
                                }
                                placemark.isVisible = false
                                placemark.isVisible = true
                            }
                        }
                    }

            // Removal runs in a later main-thread message. Each leftover placemark first drops its
            // coordinate from shownPoints and is then removed from the collection.
            mapView.post {
                for (placemark in toRemove) {
                    val iterator = getShownPoints().iterator()
                    while (iterator.hasNext()) {
                        val point = iterator.next()
                        // A shown point is forgotten only when both its longitude and latitude
                        // equal the placemark's.
                        if (point.longitude == placemark.geometry.longitude) {
                            if (point.latitude == placemark.geometry.latitude) {
                                iterator.remove()
                            }
                        }
                    }
                }
                for (placemark in toRemove) {
                    collection.remove(placemark)
                }
            }
        }

        fun getCollection() = collection

        /**
         * Camera positions are emitted through a listener-backed Observable and debounced by 60 ms
         * on the main thread. A burst of camera moves therefore causes one refresh, and refreshes
         * are skipped while the collection is hidden. One refresh also runs immediately to draw
         * the initial state.
         */
        fun attach(mapView: MapView) {
            Observable.create<CameraPosition> { emitter ->
                cameraListener = CameraListener { _, position, _, _ -> emitter.onNext(position) }
                cameraListener?.let { mapView.map.addCameraListener(it) }
            }.debounce(60, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe {
                        if (collection.isVisible) {
                            refreshClusters(mapView)
                        }
                    }
            refreshClusters(mapView)
        }

        /**
         * Removes the camera listener so no further positions are emitted. Placemarks already
         * drawn stay in the collection.
         */
        fun detach(mapView: MapView) {
            cameraListener?.let { mapView.map.removeCameraListener(it) }
        }

        /**
         * Returns the live set rather than a copy, so changes made through it affect the
         * controller's bookkeeping.
         */
        fun getShownPoints(): MutableSet<Point> {
            return shownPoints
        }

        fun getCameraListener(): CameraListener? {
            return cameraListener
        }

        /**
         * Forgets only the shown coordinates. Callers clear clusterCollection themselves before
         * presenting new points.
         */
        fun clear() {
            shownPoints.clear()
        }
    }

    init {
        // Causes onCreateOptionsMenu to run, which creates appBarMenu and searchView. Both are
        // lateinit and read by the state methods.
        setHasOptionsMenu(true)
    }

    /**
     * Created on first access as a child collection of the map's objects. clear() and visibility
     * changes on it therefore touch only the point and cluster placemarks, not closed-road
     * objects.
     */
    val clusterCollection: MapObjectCollection by lazy {
        mapView.map.mapObjects.addCollection()
    }

    /**
     * Created together with the fragment and added hidden to R.id.content by setupFragments. The
     * state methods then show or hide it.
     */
    val searchFragment = MapSearchFragment()

    val suggestionsFragment = SuggestionsFragment()

    /**
     * Last query sent to suggestions. handleBackPressedSelection puts it back into the search
     * field when leaving a selection made from a manual search.
     */
    private var lastQuery = ""

    /**
     * globalId of the point whose info pane is open, or -1 when none is. refreshClusters compares
     * it to pick the selected icon.
     */
    var selectedGlobalId: Int = -1

    /**
     * State that setStateInternal last finished entering. It chooses the exit animation of the old
     * state and the entry animation of the new one.
     */
    var currentState: MapState = MapState.MAP
        private set
    /**
     * State most recently requested through setState. Repeated requests for the same state are
     * ignored by comparing against this value.
     */
    var targetState: MapState = MapState.MAP
        private set

    /**
     * Title shown in the selection action view. It is also used as the query when that title is
     * tapped during a multi-point selection.
     */
    var selectedName: String = ""
        private set

    /**
     * Handles taps on single-point placemarks. It marks the tapped placemark with the selected
     * icon, restores the previous selection's icon, zooms the camera to 15 on the point and opens
     * its info pane.
     */
    val featureTapListener = MapObjectTapListener { mapObject, _ ->
        if (mapObject.userData is Info) {
            val placemark = mapObject as PlacemarkMapObject
            placemark.setIcon(ImageProvider.fromResource(context, R.drawable.ic_location_selected))
            val iconStyle = IconStyle()
            iconStyle.anchor = PointF(0.5f, 1f)
            placemark.setIconStyle(iconStyle)
            // The previously selected placemark gets back its favourite or plain icon, decided by
            // a fresh FavouritesStore load.
            if (selectedMapObject != null && selectedMapObject != mapObject) {
                try {
                    (selectedMapObject as PlacemarkMapObject).apply {
                        val favourites = FavouritesStore(appContext())
                        favourites.load()
                        setIcon(
                                ImageProvider.fromResource(context,
                                        if (!favourites.contains(this@MapFragment.selectedMapObject?.userData as Info)) R.drawable.ic_cluster else R.drawable.klaster_favorite))
                        val iconStyle = IconStyle()
                        iconStyle.anchor = PointF(0.5f, 1f)
                        setIconStyle(iconStyle)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            selectedMapObject = mapObject
            val feature = placemark.userData as Info
            moveCameraToObject(mapObject)
            selectFeatureFromMap(feature)
        }

        // Returning true marks the tap as handled, so it does not pass on to objects below or to
        // the map.
        true
    }

    /**
     * Zooms two levels into the tapped cluster and consumes the tap.
     */
    val clusterTapListener = MapObjectTapListener { mapObject, _ ->
        moveToCluster(mapObject)

        true
    }

    /**
     * clusterObjects receives the closed-road polylines and closedRoadObjects their end pins.
     * clearClusterObjects removes both sets from the map.
     */
    private val clusterObjects: MutableList<MapObject> = ArrayList()
    private val closedRoadObjects: MutableList<MapObject> = ArrayList()
    /**
     * Closed-road features cached after the first successful load. onTrafficToggle fetches them
     * only while this list is empty.
     */
    private var closedRoads: List<Feature> = ArrayList()

    /**
     * Shows closed-road pins when zooming in past 13, as long as no closed road is focused, and
     * hides them when zooming out below 13. For example, 12.5 to 13.4 shows them and 14 to 12.8
     * hides them. lastZoom is updated on every camera change.
     */
    private val zoomTracker = CameraListener { _, cameraPosition, _, _ ->
        if (trafficVisible && lastZoom < cameraPosition.zoom && cameraPosition.zoom > 13f && closedRoadPlacemark == null)
            MapObjectUtils.showAll(closedRoadObjects)
        if (trafficVisible && lastZoom > cameraPosition.zoom && cameraPosition.zoom < 13f)
            MapObjectUtils.hideAll(closedRoadObjects)
        lastZoom = cameraPosition.zoom
    }

    /**
     * Any camera change removes the focused closed-road marker, shows all pins again and collapses
     * the closed-road panel.
     */
    private val cameraResetListener = CameraListener { _, _, _, _ ->
        closedRoadPlacemark?.let { placemark ->
            mapView.map.mapObjects.remove(placemark)
            closedRoadPlacemark = null
            MapObjectUtils.showAll(closedRoadObjects)
        }
        closeClosedRoadInfo()
    }

    /**
     * Cluster visibility saved by hideClusters before the closed-road overlay is drawn, so
     * showClusters can restore it when that overlay is turned off.
     */
    private var mapObjectsVisible: Boolean = true

    // tap listeners of the closed road objects are kept to hold strong references
    private val lineTapListeners = ArrayList<MapObjectTapListener>()
    private val sublineTapListeners = ArrayList<MapObjectTapListener>()
    private val headTapListeners = ArrayList<MapObjectTapListener>()
    private val tailTapListeners = ArrayList<MapObjectTapListener>()

    init {
        val onError: (Throwable) -> Unit = {
            if (context != null) {
                toast(this, "Ошибка:\n" + it.localizedMessage, 1)
            }
            it.printStackTrace()
        }
    }

    /**
     * True when the selection holds one point from a search object. Then the title is not
     * clickable, and hideSheetAndReset collapses the selection when the info pane closes.
     */
    var singleSelection: Boolean = false
        private set
    /**
     * Set when a debounced non-empty query triggers a suggestion search. It picks the slide
     * animations between SEARCH and SUGGESTIONS and decides where back returns from a selection.
     */
    var manualSearchActive = false
        private set
    /**
     * setSearchQuery sets this flag before calling setQuery. The text-change filter then drops
     * exactly one change event and clears the flag.
     */
    private var suppressSearchQuery = false // mark leads us here
    /**
     * The search item's collapse listener resets this flag in a finally block, whatever the result
     * of handleBackPressedSearch.
     */
    var suppressCollapse = false // suppress collapse event processing
    /**
     * Only the first empty query passes through the early branch of the text-change filter. Later
     * empty queries go through the debounce and switch back to SEARCH there.
     */
    private var emptyQueryHandled = false

    /**
     * Placemark currently drawn as selected. Its userData is cast to Info whenever its icon is
     * restored.
     */
    var selectedMapObject: MapObject? = null

    private lateinit var trafficIndicator: TrafficIndicator
    private lateinit var mapTrafficLayer: TrafficLayer

    private var trafficVisible: Boolean = false

    /**
     * Marker placed at a tapped closed-road end. While it exists, zoomTracker does not show the
     * pins again.
     */
    private var closedRoadPlacemark: MapObject? = null
    /**
     * Zoom seen at the previous camera change. zoomTracker uses it to detect the direction of a
     * change, and buildClosedRoadObjects uses it for initial pin visibility.
     */
    private var lastZoom: Float = 0f
    private var closedRoadFocused = false

    private lateinit var mapObjectListener: UserLocationListener
    private var userLocationLayer: UserLocationLayer? = null

    /**
     * Controller for the points on screen. showClusterResult detaches the old one before storing a
     * new one.
     */
    private var clusterController: ClusterController? = null

    /**
     * Subscription of the latest presentPoints pipeline. It is disposed when new points arrive and
     * in onDestroyView.
     */
    private var centerDisposable: Disposable? = null

    lateinit var appBarMenu: Menu

    lateinit var searchView: SearchView

    /**
     * Set right before the selection item is collapsed from inside its own collapse listener, so a
     * nested call returns at once.
     */
    private var skipBack = false

    /**
     * Subscription to the info pane's slide offsets. It is replaced with each new pane and
     * disposed in hideSheetAndReset and onDestroyView.
     */
    var infoPaneDisposable: Disposable? = null
        private set
    private var mapObjectClickDisposable: Disposable? = null

    /**
     * Only makes items visible. setStateInternal hides all items first through hideAllMenuItems.
     */
    fun showSelectionMenu() {
        appBarMenu.findItem(R.id.actionbar_selection).setVisible(true)
        appBarMenu.findItem(R.id.close).setVisible(true)
        appBarMenu.findItem(R.id.app_bar_info).setVisible(true)
    }

    /**
     * Expands the search action view only when it is not already expanded.
     */
    fun showSearchMenu() {
        val item = appBarMenu.findItem(R.id.app_bar_search)
        item.setVisible(true)
        if (!item.isActionViewExpanded) {
            item.expandActionView()
        }
        appBarMenu.findItem(R.id.app_bar_info).setVisible(true)
    }

    fun showSearchMenuExpanded() {
        val item = appBarMenu.findItem(R.id.app_bar_search)
        item.setVisible(true)
        if (!item.isActionViewExpanded) {
            item.expandActionView()
        }
        appBarMenu.findItem(R.id.app_bar_info).setVisible(true)
    }

    /**
     * Coordinates come as [longitude, latitude], so index 1 is the latitude. The camera moves to
     * zoom 16, and returning true consumes the tap.
     */
    private fun moveToCoords(coords: List<Double>): Boolean {
        mapView.map.move(
                CameraPosition(Point(coords[1], coords[0]), 16f, 0f, 0f),
                Animation(Animation.Type.SMOOTH, 0.5f)) { }
        return true
    }

    /**
     * The move callback runs when the animation ends, so the marker and panel appear only after
     * the camera arrives.
     */
    private fun focusClosedRoad(id: String, coordinates: List<Double>): Boolean {
        mapView.map.move(CameraPosition(Point(coordinates[1], coordinates[0]), 16f, 0f, 0f),
                Animation(Animation.Type.SMOOTH, 0.5f)) {
            showClosedRoadPlacemark(coordinates, id, it)
        }

        return true
    }

    /**
     * Without an object it keeps the current target and only resets zoom to 15, azimuth and tilt
     * to 0. With an object it centres on the object's first coordinate.
     */
    private fun moveCameraToObject(mapObject: MapObject? = null) {
        mapView?.map?.cameraPosition?.let { oldCp ->
            val cp =
                    CameraPosition(oldCp.target, 15F, 0F, 0F)

            val newCp = if (mapObject != null) {
                val feature = mapObject.userData as Info
                CameraPosition(feature.coordinates[0].toPoint(), 15F, 0F, 0F)
            } else {
                cp
            }

            mapView?.map?.move(newCp, Animation(Animation.Type.SMOOTH, 0.5f)) { }
        }
    }

    /**
     * Hides all end pins and replaces any earlier marker with one at the tapped end. It then loads
     * the road's details. Success opens the closed-road panel and failure shows an error.
     */
    private fun showClosedRoadPlacemark(coordinates: List<Double>, id: String, finished: Boolean) {
        closedRoadFocused = false
        MapObjectUtils.hideAll(closedRoadObjects)

        closedRoadPlacemark?.let {
            mapView.map.mapObjects.remove(it)
            closedRoadPlacemark = null
        }
        closedRoadPlacemark = mapView.map.mapObjects.addPlacemark(Point(coordinates[1], coordinates[0]),
                ImageProvider.fromResource(activity, R.drawable.placemarket_closed_road))
        DataProvider.getClosedRoadInfo(id).subscribe(
                { onClosedRoadLoaded(coordinates, it) },
                { FragmentErrors.showError(this, it) })
    }

    /**
     * Zoom is floored and raised by two, so 11.6 becomes 13. Point2D x is the latitude and y the
     * longitude.
     */
    private fun moveToCluster(mapObject: MapObject) {
        val zoom = mapView.map.cameraPosition.zoom.toInt() + 2
        val mark = (mapObject.userData) as Clusters.Point2D
        val newCp = CameraPosition(Point(mark.x, mark.y), zoom.toFloat(), 0F, 0F)
        mapView.map.move(newCp, Animation(Animation.Type.SMOOTH, 0.5f)) {}
    }

    private fun setSearchQuery(title: CharSequence) {
        suppressSearchQuery = true // setQuery still leads to fire onQueryTextChanged
        searchView.setQuery(title, false)
    }

    /**
     * Does nothing if the frame is already invisible. Otherwise it fades the frame over 225 ms and
     * sets it INVISIBLE at the end.
     */
    fun fadeOutFrame() {
        if (frame.visibility != View.INVISIBLE) {
            frame.animate().alpha(0f).setDuration(225).withEndAction { hideSelectionFrame() }.start()
        }
    }

    /**
     * Starts from alpha 0 so the frame fades in over 225 ms. Does nothing while the frame is
     * already visible.
     */
    fun fadeInFrame() {
        if (frame.visibility != View.VISIBLE) {
            frame.visibility = View.VISIBLE
            frame.alpha = 0f
            frame.animate().alpha(1.0f).setDuration(225).start()
        }
    }

    // The point info sheet's settled states (PointInfoFragment), as ClosedRoadFragment's sheet does
    fun onPointInfoHidden() {
        closeOverlays()
    }

    fun onPointInfoExpanded() = fadeInFrame()

    fun onPointInfoCollapsed() = fadeOutFrame()

    private fun hideSelectionFrame() {
        frame.visibility = View.INVISIBLE
    }

    /**
     * Requests matching targetState are dropped. This also stops re-entry when menu callbacks
     * fired during a transition ask for the state that is already being entered.
     */
    fun setState(newState: MapState) {
        if (newState == targetState) return
        targetState = newState
        setStateInternal(newState)
    }

    /**
     * Closes overlays and runs the exit animation of currentState. It then hides every menu item
     * and sets up newState. currentState is written last, because the show methods read the
     * previous value to pick their animation.
     */
    fun setStateInternal(newState: MapState) {
        Log.v(MapFragment::class.java.simpleName, "$currentState → $newState ($targetState)")
        closeOverlays()

        // Search and suggestion views are hidden only when the state actually changes, and
        // SELECTION is left by collapsing its action view.
        if (currentState != targetState) {
            when (currentState) {
                MapState.SEARCH -> hideSearchFragment()
                MapState.SUGGESTIONS -> hideSuggestionsFragment()
                MapState.SELECTION -> appBarMenu.findItem(R.id.actionbar_selection).collapseActionView()
                else -> {
                }
            }
        }

        hideAllMenuItems()

        when (newState) {
            MapState.MAP -> {
                // Points are hidden, not cleared, when returning to the map. They reappear when a
                // new selection calls showClusterResult.
                clusterCollection.isVisible = false

                // menu items
                appBarMenu.findItem(R.id.app_bar_search).isVisible = true
                appBarMenu.findItem(R.id.app_bar_info).isVisible = true

                hideKeyboardDelayed()
                manualSearchActive = false
                searchView.isIconified = true
            }

            MapState.SEARCH -> {
                showSearchMenu()

                showSearchFragment()

                hideKeyboardDelayed()
                // Reset only after showSearchFragment, which still reads the flag to decide
                // whether to slide in from the left.
                manualSearchActive = false
                searchView.isIconified = false
            }

            MapState.SUGGESTIONS -> {
                showSearchMenuExpanded()

                showSuggestionsFragment()

                // The keyboard is closed only once a manual search has run, so it stays open while
                // the user is typing.
                if (manualSearchActive) {
                    hideKeyboardDelayed()
                }

                searchView.isIconified = false
            }

            MapState.SELECTION -> {
                showSelectionMenu()

                hideKeyboardDelayed()
                // Set early because toolbar.collapseActionView below can fire the search item's
                // collapse listener. That listener then sees SELECTION and returns without
                // changing state.
                currentState = newState

                val toolbar = paneHost?.toolbar
                if (toolbar == null) {
                    searchView.isIconified = true
                } else {
                    toolbar.collapseActionView()

                    // embed custom actionBar view
                    val view = toolbar.inflateView(R.layout.action_view_selection)
                    (view.findViewById<View>(R.id.title) as TextView).apply {
                        text = selectedName
                        // Tapping the title of a multi-point selection goes back to suggestions
                        // with the selection name as the query.
                        setOnClickListener {
                            if (!singleSelection) {
                                setState(MapState.SUGGESTIONS)
                                setSearchQuery(selectedName)
                            }
                        }
                    }

                    appBarMenu.findItem(R.id.actionbar_selection).let {
                        it.isVisible = true
                        it.actionView = view

                        it.expandActionView()
                    }

                    searchView.isIconified = true
                }
            }
        }

        currentState = newState
    }

    /**
     * The progress view lives inside the selection action view. Without that view the call does
     * nothing, so setState(SELECTION) has to come first.
     */
    fun setLoading(loading: Boolean) {
        val actionView = appBarMenu.findItem(R.id.actionbar_selection).actionView
        actionView?.findViewById<View>(R.id.progress)?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Going to SUGGESTIONS during a manual search slides the search view left by slideOffset.
     * Otherwise it waits one animation duration without changing any property. Every other target
     * fades the view out. The fragment is hidden when the animation ends.
     */
    private fun hideSearchFragment() {
        Log.v(MapFragment::class.java.simpleName, "csp $currentState → $targetState")

        searchFragment.view?.let { view ->
            val animator: ViewPropertyAnimatorCompat
            val endAction: Runnable
            when (targetState) {
                MapState.SUGGESTIONS -> {
                    if (manualSearchActive) {
                        view.alpha = 1f
                        view.translationX = 0f
                        animator = ViewCompat.animate(view).setDuration(animationDuration).translationX(-slideOffset.toFloat())
                        endAction = Runnable { hideSearchFragmentSlide() }
                    } else {
                        animator = ViewCompat.animate(view).setDuration(animationDuration)
                        endAction = Runnable { hideSearchFragmentDefault() }
                    }
                }
                else -> {
                    view.alpha = 1f
                    animator = ViewCompat.animate(view).alpha(0f).setDuration(animationDuration)
                    endAction = Runnable { hideSearchFragmentFade() }
                }
            }
            animator.withEndAction(endAction).start()
        }
    }

    /**
     * Going to SEARCH slides suggestions right by slideOffset. Any other target fades them out,
     * and the fragment is hidden when the animation ends.
     */
    private fun hideSuggestionsFragment() {
        Log.v(MapFragment::class.java.simpleName, "csug $currentState → $targetState")

        suggestionsFragment.view?.let { view ->
            val animator: ViewPropertyAnimatorCompat
            val endAction: Runnable
            when (targetState) {
                MapState.SEARCH -> {
                    view.alpha = 1f
                    animator = ViewCompat.animate(view).setDuration(animationDuration).translationX(slideOffset.toFloat())
                    endAction = Runnable { hideSuggestionsFragmentSlide() }
                }
                else -> {
                    animator = ViewCompat.animate(view).setDuration(animationDuration).alpha(0f)
                    endAction = Runnable { hideSuggestionsFragmentDefault() }
                }
            }
            animator.withEndAction(endAction).start()
        }
    }

    /**
     * Returns early when suggestions already show, so the entry animation does not restart. Coming
     * from SEARCH during a manual search it slides in from the right, and otherwise it fades in
     * from 0.
     */
    private fun showSuggestionsFragment() {
        Log.v(MapFragment::class.java.simpleName, "osug $currentState → $targetState")

        if (currentState == MapState.SUGGESTIONS)
            return

        childFragmentManager
                .beginTransaction()
                .show(suggestionsFragment)
                .commit()

        suggestionsFragment.view?.apply {
            alpha = 1f
            translationX = 0f

            when (currentState) {
                MapState.SEARCH -> {
                    if (manualSearchActive) {
                        translationX = slideOffset.toFloat()
                    } else {
                        alpha = 0f
                    }
                }
                else -> alpha = 0f
            }

            ViewCompat.animate(this)
                    .alpha(1f)
                    .setDuration(animationDuration)
                    .translationX(0f)
                    .withEndAction { }
                    .start()
        }
    }

    private fun hideSuggestionsFragmentSlide() {
        childFragmentManager
                .beginTransaction()
                .hide(suggestionsFragment)
                .commit()
    }

    private fun hideSuggestionsFragmentDefault() {
        childFragmentManager
                .beginTransaction()
                .hide(suggestionsFragment)
                .commit()
    }

    /**
     * Mirrors showSuggestionsFragment. Coming from SUGGESTIONS during a manual search, the view
     * slides in from the left at full alpha, and otherwise it fades in.
     */
    private fun showSearchFragment() {
        if (currentState == MapState.SEARCH)
            return

        Log.v(MapFragment::class.java.simpleName, "osp $currentState → $targetState")

        childFragmentManager
                .beginTransaction()
                .show(searchFragment)
                .commit()

        searchFragment.view?.apply {
            searchFragment.clearViewCache()
            alpha = 1f
            translationX = 0f

            when (currentState) {
                MapState.SUGGESTIONS -> {
                    if (manualSearchActive) {
                        alpha = 1f
                        translationX = -slideOffset.toFloat()
                    }
                }
                else -> alpha = 0f
            }

            ViewCompat.animate(this)
                    .alpha(1f)
                    .setDuration(animationDuration)
                    .translationX(0f)
                    .withEndAction { }
                    .start()
        }
    }

    private fun hideSearchFragmentSlide() {
        childFragmentManager
                .beginTransaction()
                .hide(searchFragment)
                .commit()
    }

    private fun hideSearchFragmentFade() {
        childFragmentManager
                .beginTransaction()
                .hide(searchFragment)
                .commit()
    }

    private fun hideSearchFragmentDefault() {
        childFragmentManager
                .beginTransaction()
                .hide(searchFragment)
                .commit()
    }

    /**
     * The hide runs 10 ms later, after the rest of the state setup, including the isIconified
     * changes that follow the call.
     */
    private fun hideKeyboardDelayed() {
        val hideKeyboard = {
            val inputMethodManager = appContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(searchView.windowToken, 0)
            searchView.clearFocus()
        }
        searchView.postDelayed({ hideKeyboard() }, 10)
    }

    /**
     * Fits the camera around the first coordinate of every point with 10% padding, and passes the
     * list downstream unchanged.
     */
    fun Observable<List<Info>>.centerViewport(animate: Boolean): Observable<List<Info>> {
        return doOnNext { mapPoints ->
            var hLat = -1000.0
            var hLon = -1000.0
            var lLat = 1000.0
            var lLon = 1000.0
            val mapPointsLocations = mapPoints.map { it.coordinates[0].toPoint() }
            for (point in mapPointsLocations) {
                hLat = Math.max(hLat, point.latitude)
                hLon = Math.max(hLon, point.longitude)
                lLat = Math.min(lLat, point.latitude)
                lLon = Math.min(lLon, point.longitude)
            }

            // pad the bounding box by 10% on each side
            val lonSpan = hLon - lLon
            // For example, latitudes 55.70 to 55.80 span 0.1 and get 0.01 padding, giving 55.69 to
            // 55.81.
            val padding = 0.1f
            val latPadding = (hLat - lLat) * padding
            lLat -= latPadding
            hLat += latPadding
            val lonPadding = lonSpan * padding
            lLon -= lonPadding
            hLon += lonPadding

            // Posted to the main thread because the emission can arrive on a background thread.
            // The three camera listeners are removed so the fit does not reset closed-road state
            // or redraw old clusters, and showClusterResult adds them back.
            mapView?.post {
                mapView.map.removeCameraListener(zoomTracker)
                mapView.map.removeCameraListener(cameraResetListener)
                clusterController?.getCameraListener()?.let {
                    mapView.map.removeCameraListener(it)
                }
                val position = mapView.map.cameraPosition(BoundingBox(Point(lLat, lLon), Point(hLat, hLon)))
                // animate=false gives a zero-length animation, so the camera jumps.
                mapView.map.move(position, Animation(Animation.Type.SMOOTH, if (animate) 0.5f else 0.0f)) { }
            }
        }
    }

    /**
     * Clustering runs on the computation scheduler, and the controller is delivered on the main
     * thread.
     */
    fun Observable<List<Info>>.clusterOnMap(collection: MapObjectCollection): Observable<ClusterController> {
        return map {
            // run clustering and construct controller
            createClusters(collection, it)
        }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Each point gets a random offset below 1e-11 degrees, so points sharing a location are not
     * exactly equal when clustered.
     */
    private fun createClusters(collection: MapObjectCollection, mapPoints: List<Info>): ClusterController {
        val clusters = Clusters<Info>()
        for (point in mapPoints) {
            // add a tiny random offset to each coordinate
            val latOffset = Math.random() * 0.00000000001
            val lonOffset = Math.random() * 0.00000000001
            // Coordinates are held as strings and parsed here. A value that does not parse throws,
            // and the error reaches presentPoints' onError.
            clusters.addItem(point.coordinates[0].latitude.toDouble() + latOffset, point.coordinates[0].longitude.toDouble() + lonOffset, point)
        }
        runClustering(clusters)
        return ClusterController(clusters, collection)
    }

    /**
     * Records the point as selected and opens or updates its info pane. The placemark icon itself
     * is set by the caller or by refreshClusters.
     */
    fun selectFeatureFromMap(feature: Info) {
        selectedGlobalId = feature.globalId.toInt()
        showInfoPane(feature)
    }

    /**
     * Clearing the collection and the controller's shown points together keeps shownPoints from
     * referring to removed placemarks.
     */
    private fun selectFeature(feature: Info) {
        // remove all placemarks
        clusterCollection.clear()
        clusterController?.clear()

        // update selection state
        selectedName = feature.name ?: feature.name
        singleSelection = true
        setState(MapState.SELECTION)
        setLoading(false)

        selectFeatureFromMap(feature)

        // handle as pointSet
        val pointsObservable = Observable.just(listOf(feature))
        pointsObservable.presentPoints()
    }

    /**
     * Clears the old points, enters SELECTION with the dataset name, records the dataset in
     * history, and then loads its items. The progress indicator is cleared when loading ends or
     * fails.
     */
    private fun selectDataset(dataset: Dataset) {
        logUtils.reportEventParam("Мой район", "Выбор датасета", "Название датасета", dataset.name, "view")

        // remove all placemarks
        clusterCollection.clear()
        clusterController?.clear()

        // update selection state
        selectedName = dataset.name
        singleSelection = false
        setState(MapState.SELECTION)

        // save dataset in history
        HistoryStore(appContext()).apply {
            load()
            add(dataset)
            save()
        }

        // handle dataset contents as pointSet
        setLoading(true)
        // doFinally and doOnError both stop the progress indicator. presentPoints still reports
        // the error through its own onError.
        val pointsObservable = DataProvider.getMapItems(dataset)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(::onDatasetLoadComplete)
                .doOnError(::onDatasetLoadError)
        pointsObservable.presentPoints()
    }

    private fun onDatasetLoadComplete() {
        setLoading(false)
    }

    private fun onDatasetLoadError(error: Throwable) {
        setLoading(false)
    }

    /**
     * Disposing the earlier pipeline first ensures that only the latest selection is drawn.
     * Clustering starts two seconds after the camera fit is posted.
     */
    fun Observable<List<Info>>.presentPoints() {
        // unsubscribe previous if any
        centerDisposable?.dispose()

        centerDisposable = centerViewport(animate = true)
                .delay(2, TimeUnit.SECONDS)
                .clusterOnMap(clusterCollection)
                .subscribeBy(
                        onError = { FragmentErrors.showError(this@MapFragment, it) },
                        onNext = { showClusterResult(it) })
    }

    /**
     * The old controller stops listening before the new one attaches. The closed-road listeners
     * are re-added here after centerViewport removed them.
     */
    private fun showClusterResult(state: ClusterController) {
        mapView?.let { view ->
            // detach previous listeners
            clusterController?.detach(mapView)

            // save clusterer instance and start listening for viewport events
            clusterController = state
            state.attach(mapView)

            view.map.addCameraListener(zoomTracker)
            view.map.addCameraListener(cameraResetListener)
            clusterCollection.isVisible = true
        }
    }

    /**
     * Does nothing when no last known location exists.
     */
    private fun moveToUserLocation(map: Map, view: View) {
        LocationManagerUtils.getLastKnownLocation()?.let {
            it.position?.let { location ->
                MapCameraUtils.moveCameraToPoint(map, location)
            }
        }
    }

    /**
     * Mirrors traffic levels into the traffic button colour and the level label. Only
     * onTrafficChanged has any effect.
     */
    open class TrafficIndicator(trafficButtonView: AppCompatImageButton, trafficLevelView: TextView) : TrafficListener {

        private var lastLevel: Int? = null
        private var levelView: TextView = trafficLevelView
        private var trafficButton: AppCompatImageButton = trafficButtonView

        /**
         * Levels 0 to 3 give green, 4 to 6 yellow, and higher levels red. For example, 5 gives
         * yellow.
         */
        private fun updateButtonColor(level: Int) {
            trafficButton.setImageResource(when {
                level <= 3 -> R.drawable.green
                level <= 6 -> R.drawable.yellow
                else -> R.drawable.red
            })
        }

        /**
         * A null level keeps the colour of the last known level and leaves the label unchanged.
         * With no level seen yet, it shows black and "?".
         */
        override fun onTrafficChanged(trafficLevel: TrafficLevel?) {
            if (trafficLevel == null) {
                val level = lastLevel
                if (level == null) {
                    trafficButton.setImageResource(R.drawable.black)
                    levelView.text = "?"
                } else {
                    updateButtonColor(level)
                }
            } else {
                lastLevel = trafficLevel.level

                updateButtonColor(trafficLevel.level)
                levelView.text = trafficLevel.level.toString()
            }
        }

        override fun onTrafficLoading() {
        }

        override fun onTrafficExpired() {
        }
    }

    /**
     * Besides inflating the menu, this wires the selection and search items' expand and collapse
     * callbacks to the back handlers and styles the SearchView. It also turns query text changes
     * into state changes and suggestion searches.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.map, menu)

        // handle selection close menu item
        appBarMenu = menu
        // Collapsing the selection item triggers handleBackPressedSelection, which carries out the
        // state change.
        menu.findItem(R.id.close).setOnMenuItemClickListener { item: MenuItem ->
            appBarMenu.findItem(R.id.actionbar_selection).collapseActionView()

            true
        }

        // bind selection expand/collapse actions
        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.actionbar_selection),
                object : MenuItemCompat.OnActionExpandListener {
                    // handleBackPressedSelection always returns true, so this collapse is never
                    // blocked.
                    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                        return handleBackPressedSelection()
                    }

                    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                        return true
                    }
                })

        // bind search expand/collapse actions
        val searchMenuItem = menu.findItem(R.id.app_bar_search)
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, object : MenuItemCompat.OnActionExpandListener {
            // Returning false from handleBackPressedSearch stops the search view from collapsing,
            // for example while an overlay is closed or a query is cleared.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                return try {
                    handleBackPressedSearch()
                } finally {
                    suppressCollapse = false
                }
            }

            // Expanding search from the plain map enters SEARCH, and any other state keeps its
            // current flow.
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                if (targetState == MapState.MAP) {
                    setState(MapState.SEARCH)
                }

                return true
            }
        })

        // The platform SearchView's frame margin, text padding and background are removed, and the
        // view starts expanded with the search hint.
        searchView = searchMenuItem.actionView as SearchView

        // android.widget.SearchView's own views carry the platform's ids
        ((searchView.findViewById<LinearLayout>(resources.getIdentifier("search_edit_frame", "id", "android"))
                .layoutParams) as LinearLayout.LayoutParams).leftMargin = 0
        searchView.findViewById<EditText>(resources.getIdentifier("search_src_text", "id", "android")).apply {
            setPadding(0, 0, 0, 0)
            background = null
        }
        searchView.isIconified = false
        searchView.queryHint = getString(R.string.search)

        // skipInitialValue ignores the text present at subscription. Every accepted change
        // switches to SUGGESTIONS at once, but the search runs only after 500 ms without typing.
        RxSearchView.queryTextChanges(searchView)
                .skipInitialValue()
                .filter { query ->
                    if (suppressSearchQuery) {
                        Log.v(MapFragment::class.java.simpleName, "Manual search engage skipped")
                        suppressSearchQuery = false
                        return@filter false
                    } else if (!emptyQueryHandled && query.isEmpty()) {
                        emptyQueryHandled = true
                        if (targetState != MapState.SELECTION) {
                            setState(MapState.SEARCH)
                        }
                        return@filter false
                    }

                    true
                }
                .doOnNext {
                    setState(MapState.SUGGESTIONS)
                }
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { query ->
                    if (!query.isNullOrEmpty()) {
                        Log.v(MapFragment::class.java.simpleName, "Manual search engaged")
                        manualSearchActive = true
                        searchSuggestions(query)
                    } else {
                        // Clearing the text returns to the search tabs, except while a selection
                        // is shown.
                        if (targetState != MapState.SELECTION) {
                            setState(MapState.SEARCH)
                        }
                    }
                }

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Enters SUGGESTIONS, remembers the query for handleBackPressedSelection, and starts the
     * search.
     */
    private fun searchSuggestions(query: CharSequence, ignoreEvents: Boolean = false) {
        // bring up suggestions fragment
        setState(MapState.SUGGESTIONS)

        // save lastQuery to restore search field state
        lastQuery = query.toString()

        // submit query
        val suggestions = if (!query.toString().contains(" ")) "$query*" else query.toString()
        // A query without spaces gets a trailing asterisk. For example, "park" is sent as "park*",
        // while "city park" is sent unchanged.
        suggestionsFragment.search(suggestions, ignoreEvents = ignoreEvents)
    }

    private fun hideAllMenuItems() {
        for (index in 0 until appBarMenu.size()) {
            appBarMenu.getItem(index).isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Registration here is matched by unregister in onDestroyView, so the @Subscribe handlers
        // only run while the view exists.
        EventBus.getDefault().register(this)
        logUtils.reportSimpleEvent("Мой район", "Открытие экрана", "view")

        return inflateView(
                Pair(R.layout.fragment_map,
                container), inflater)
    }

    override fun onStart() {
        super.onStart()

        // MapKit and the MapView both need the fragment's start and stop callbacks forwarded.
        mapView?.onStart()
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        super.onStop()

        mapView?.onStop()
        MapKitFactory.getInstance().onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup indicator component
        trafficIndicator = TrafficIndicator(btn_traffic, lbl_traffic)
        // The traffic layer starts hidden and the indicator is not yet listening.
        // onTrafficButtonClick toggles both.
        mapTrafficLayer = MapKitFactory.getInstance().createTrafficLayer(mapView.mapWindow)
        mapTrafficLayer.isTrafficVisible = false

        with(content
                .layoutParams
                .let { asCoordinatorLayoutParams(it) }) {
            // Places content below the host toolbar, or at the top when there is none.
            topMargin = paneHost?.toolbar?.height ?: 0
        }

        // Everything below runs only on a fresh creation. This covers permissions, camera setup,
        // listeners, button handlers and child fragments.
        if (savedInstanceState != null) {
            return
        }

        // request location permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 12321)
        }

        val map = mapView.map
        // Rotation and tilt gestures are disabled.
        map.isRotateGesturesEnabled = false
        map.isTiltGesturesEnabled = false

        // setup fragments
        setupFragments()

        // move to the default point
        val cp = CameraPosition(defaultMapCenter(), (map.minZoom + (map.maxZoom - map.minZoom)) / 2, 0f, 0f)
        map.move(cp, Animation(Animation.Type.SMOOTH, 1f)) { }
        map.mapType = MapType.VECTOR_MAP
        // Custom icons are applied to the user location marker as it is added.
        mapObjectListener = UserLocationListener(requireContext())

        // show the user location
        val mapKit = MapKitFactory.getInstance()
        val userLocationLayer = mapKit.createUserLocationLayer(mapView.mapWindow)
        this.userLocationLayer = userLocationLayer
        userLocationLayer.isVisible = true
        userLocationLayer.isHeadingEnabled = true
        userLocationLayer.setObjectListener(mapObjectListener)

        btn_zoom_in.setOnClickListener { zoomIn(map, it) }
        btn_zoom_out.setOnClickListener { zoomOut(map, it) }
        btn_my_location.setOnClickListener { moveToUserLocation(map, it) }
        btn_traffic.setOnClickListener { onTrafficButtonClick(it) }
        btn_closed_roads.setOnClickListener { onTrafficToggle(it) }
        btn_back.setOnClickListener { isDismissible() }

        // lastZoom is seeded before zoomTracker is attached, so the first camera event compares
        // against the real starting zoom.
        lastZoom = map.cameraPosition.zoom
        map.addCameraListener(zoomTracker)
        map.addCameraListener(cameraResetListener)

        // Two seconds after startup the last known position, if there is one, is stored as strings
        // in the shared lastLocation.
        Observable
                .timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { },
                        onNext = {
                            LocationManagerUtils.getLastKnownLocation()?.position?.let {
                                lastLocation = Info.Coordinates(it.latitude.toString(), it.longitude.toString())
                            }
                        })

        activity?.findViewById<Toolbar>(R.id.toolbar)?.setOnClickListener {
            setState(MapState.SEARCH)
        }
    }

    /**
     * Wires the child fragments' selection streams to the selection methods and adds both
     * fragments hidden to the content container. throttleFirst drops repeated history and
     * favourite taps within 500 ms.
     */
    fun setupFragments() {
        searchFragment.historyTab.historyObservable
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    manualSearchActive = false
                    selectDataset(it)
                }
        searchFragment.favouritesTab.queryObservable
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    manualSearchActive = false
                    selectClusterFeatures(it)
                }
        // These two subscriptions are kept in suggestionsFragment.disposables. Categories and
        // suggestions both open a dataset.
        suggestionsFragment.disposables.add(searchFragment.categoriesTab.categoryObservable.subscribe { selectDataset(it) })
        suggestionsFragment.disposables.add(suggestionsFragment.selectionObservable.subscribe { selectDataset(it) })

        childFragmentManager.beginTransaction()
                .add(R.id.content, searchFragment, "searchExtensions")
                .add(R.id.content, suggestionsFragment, "searchSuggestions")
                .hide(searchFragment)
                .hide(suggestionsFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit()
    }

    /**
     * Turns the closed-road overlay on or off. The first time it is turned on the roads are
     * loaded, and if loading fails the toggle and button image are reverted.
     */
    private fun onTrafficToggle(it: View) {
        logUtils.reportSimpleEvent(
                "Мой район", "Выбор датасета", "view")

        // toggle closed roads mode & update views
        trafficVisible = !trafficVisible
        if (trafficVisible) {
            // show closed roads
            btn_closed_roads.setImageResource(R.drawable.traffic_on)
            // Roads are requested only while none are cached. Later toggles redraw them from
            // closedRoads.
            if (closedRoads.isEmpty()) {
                DataProvider.getClosedRoads()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                onError = {
                                    trafficVisible = false
                                    btn_closed_roads.setImageResource(R.drawable.traffic_off)
                                    FragmentErrors.showError(this, it)
                                },
                                onNext = { onClosedRoadsLoaded(it) })
            } else {
                // Clusters are hidden while closed roads show, and their previous visibility is
                // saved for showClusters.
                hideClusters()
                buildClosedRoadObjects()
            }
        } else {
            // hide closed roads
            clearClusterObjects()
            // clearClusterObjects has already removed the lines, pins and focus marker, and the
            // button image is reset there.
            showClusters()
        }
    }

    /**
     * Draws each closed road as two polylines and two end pins and collects them for later
     * removal. The listener lists are refilled because each map object gets a fresh tap listener.
     */
    private fun buildClosedRoadObjects() {
        lineTapListeners.clear()
        sublineTapListeners.clear()
        headTapListeners.clear()
        tailTapListeners.clear()

        for (closedRoad in closedRoads) {
            val id = closedRoad.id
            // first() and last() throw on a road with no coordinates. Coordinates are [longitude,
            // latitude] pairs.
            val head = closedRoad.geometry.coordinates.first()
            val tail = closedRoad.geometry.coordinates.last()
            val lineBuilder = PolylineBuilder()
            val sublineBuilder = PolylineBuilder()
            for (coordinate in closedRoad.geometry.coordinates) {
                lineBuilder.append(Point(coordinate[1], coordinate[0]))
                sublineBuilder.append(Point(coordinate[1], coordinate[0]))
            }

            // a white wide subline under a black thin line
            val subline = mapView.map.mapObjects.addPolyline(sublineBuilder.build())
            // The white subline is added before the black line.
            val line = mapView.map.mapObjects.addPolyline(lineBuilder.build())
            val headPin: MapObject = mapView.map.mapObjects.addPlacemark(Point(head[1], head[0]),
                    ImageProvider.fromResource(activity, R.drawable.pin_closed_road))
            val tailPin: MapObject = mapView.map.mapObjects.addPlacemark(Point(tail[1], tail[0]),
                    ImageProvider.fromResource(activity, R.drawable.pin_closed_road))
            line.strokeColor = Color.BLACK
            subline.strokeColor = Color.WHITE
            line.strokeWidth = 3f
            subline.strokeWidth = 7f
            // Pins start visible only above zoom 13, matching the threshold used by zoomTracker.
            val pinsVisible = lastZoom > 13f
            headPin.isVisible = pinsVisible
            tailPin.isVisible = pinsVisible

            // Tapping either polyline moves to the road's first point. Tapping a pin focuses the
            // road at that pin's own end.
            val lineTapListener = MapObjectTapListener { _, _ -> moveToCoords(head) }
            val sublineTapListener = MapObjectTapListener { _, _ -> moveToCoords(head) }
            val headTapListener = MapObjectTapListener { _, _ -> focusClosedRoad(id, head) }
            val tailTapListener = MapObjectTapListener { _, _ -> focusClosedRoad(id, tail) }
            lineTapListeners.add(lineTapListener)
            sublineTapListeners.add(sublineTapListener)
            headTapListeners.add(headTapListener)
            tailTapListeners.add(tailTapListener)
            line.addTapListener(lineTapListener)
            subline.addTapListener(sublineTapListener)
            headPin.addTapListener(headTapListener)
            tailPin.addTapListener(tailTapListener)

            // Polylines go into clusterObjects, which zoomTracker never shows or hides, so they
            // stay visible at every zoom.
            clusterObjects.add(line)
            clusterObjects.add(subline)
            closedRoadObjects.add(headPin)
            closedRoadObjects.add(tailPin)
        }
    }

    /**
     * Caches the loaded roads, so later toggles skip the request.
     */
    private fun onClosedRoadsLoaded(category: List<Feature>) {
        closedRoads = category
        hideClusters()
        buildClosedRoadObjects()
    }

    /**
     * Delivered on the main thread and ignored while the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchMapLayerClickEvent(event: OnSearchMapLayerClickEvent) {
        activity?.run {
            if (!isFinishing) {
                KeyboardUtils.hideKeyboard(this)
                childFragmentManager.beginTransaction().hide(suggestionsFragment).commit()
                selectDataset(event.dataset)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchMapObjectClickEvent(event: OnSearchMapObjectClickEvent) {
        // The id list is concatenated through its toString. For example, ids 5 and 9 give
        // {"id":[5, 9]}.
        val ids = event.mapObjects.map { it.objectId }
        mapObjectClickDisposable = MapApiClient.INSTANCE.api.getMapObjects("{\"id\":" + ids + "}", 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { FragmentErrors.showError(this, it) },
                        onNext = { mapObjectsResponse ->
                            activity?.run {
                                if (!isFinishing) {
                                    KeyboardUtils.hideKeyboard(this)
                                    childFragmentManager.beginTransaction().hide(suggestionsFragment).commit()
                                    mapObjectsResponse.items?.let {
                                        for (point in it) {
                                            // Every returned point takes the index of the first
                                            // clicked object as its category id.
                                            point.setCategoryId(event.mapObjects[0].index)
                                        }

                                        // One result opens it as a single selection with its info
                                        // pane. Several results are shown as a group, and an empty
                                        // or missing list changes nothing.
                                        if (it.size == 1) {
                                            selectFeature(it[0])
                                        } else if (it.isNotEmpty()) {
                                            selectClusterFeatures(it)
                                        }
                                    }
                                }
                            }
                        })
    }

    /**
     * Needs a non-empty list, because the title comes from the first item's categoryName.
     */
    private fun selectClusterFeatures(featureList: List<Info>) {
        // remove all placemarks
        clusterCollection.clear()
        clusterController?.clear()

        // update selection state
        selectedName = featureList[0].categoryName
        singleSelection = false
        setState(MapState.SELECTION)
        setLoading(false)

        // handle as pointSet
        val pointsObservable = Observable.fromArray(featureList)
        // fromArray with the list as its one argument emits the whole list as a single item.
        pointsObservable.presentPoints()
    }

    /**
     * Calling this twice without showClusters in between would save false and lose the earlier
     * visibility.
     */
    private fun hideClusters() {
        mapObjectsVisible = clusterCollection.isVisible
        clusterCollection.isVisible = false
    }

    private fun showClusters() {
        clusterCollection.isVisible = mapObjectsVisible
    }

    /**
     * Removes the polylines, the pins and the focus marker from the map and empties the lists. The
     * closed-road button shows the off image again.
     */
    private fun clearClusterObjects() {
        btn_closed_roads.setImageResource(R.drawable.traffic_off)
        MapObjectUtils.removeAll(clusterObjects, mapView.map)
        MapObjectUtils.removeAll(closedRoadObjects, mapView.map)
        closedRoadPlacemark?.let { mapView.map.mapObjects.remove(it) }
        clusterObjects.clear()
        closedRoadObjects.clear()
        closedRoadPlacemark = null
    }

    /**
     * Only the elapsed time is logged.
     */
    fun <A> runClustering(clusters: Clusters<A>) {
        val start = System.currentTimeMillis()
        clusters.clusterAtThresholds(CLUSTER_RADII.subList(0, CLUSTER_SPLIT_LEVEL))
        clusters.clusterHierarchically(CLUSTER_RADII.subList(CLUSTER_SPLIT_LEVEL, ZOOM_LEVELS))
        Log.v(MapFragment::class.java.simpleName, "Clustering done in ${System.currentTimeMillis() - start}ms")
    }

    private fun onDestroyClusterMap(mainMap: MapView) {
        with(mainMap.map) {
            removeCameraListener(zoomTracker)
            removeCameraListener(cameraResetListener)
        }
    }

    /**
     * Removes the closed-road camera listeners, unregisters from EventBus and disposes the pending
     * point, search-object and info-pane subscriptions before the view goes.
     */
    override fun onDestroyView() {
        onDestroyClusterMap(mapView)
        EventBus.getDefault().unregister(this)
        centerDisposable?.dispose()
        mapObjectClickDisposable?.dispose()
        infoPaneDisposable?.dispose()

        super.onDestroyView()
    }

    /**
     * Back closes the point and closed-road panes, and the result tells whether a pane was open.
     */
    override fun isDismissible(): Boolean {
        Log.v(MapFragment::class.java.simpleName, "back press registered")

        return closeOverlays()
    }

    override fun onPaneReady() {
        super.onPaneReady()
    }

    /**
     * The non-short-circuit or runs both close calls, so a point pane and a closed-road panel both
     * close on one back press.
     */
    fun closeOverlays(): Boolean {
        return closeInfoPane() or closeClosedRoadInfo()
    }

    /**
     * Restores the selected placemark's icon, asks the info pane to hide and removes it at once.
     * The result is true only if a pane existed.
     */
    private fun closeInfoPane(): Boolean {
        fadeOutFrame()
        selectedMapObject?.let {
            try {
                (selectedMapObject as PlacemarkMapObject).apply {
                    val favourites = FavouritesStore(appContext())
                    favourites.load()
                    setIcon(
                            ImageProvider.fromResource(context,
                                    if (!favourites.contains(this@MapFragment.selectedMapObject?.userData as Info)) R.drawable.ic_cluster else R.drawable.klaster_favorite))
                    val iconStyle = IconStyle()
                    iconStyle.anchor = PointF(0.5f, 1f)
                    setIconStyle(iconStyle)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            selectedMapObject = null
        }
        val pane = childFragmentManager.findFragmentByTag("infoPane") as? PointInfoFragment
        pane?.hideSheetThen { }

        // The pane is removed in the same call that started hiding it.
        return (pane != null).also { if (it) childFragmentManager.beginTransaction().remove(pane!!).commit() }
    }

    /**
     * The focus marker is removed and the pins reappear. True is returned only when the panel
     * exists and isPaneHidden is false after collapseAndRun is called.
     */
    private fun closeClosedRoadInfo(): Boolean {
        fadeOutFrame()
        closedRoadPlacemark?.let {
            mapView.map.mapObjects.remove(it)
            closedRoadPlacemark = null
            MapObjectUtils.showAll(closedRoadObjects)
        }
        val closedRoadPanel =
                childFragmentManager.findFragmentByTag("ClosedRoadInfoFragment") as? ClosedRoadFragment
        closedRoadPanel?.collapseAndRun { }

        // isPaneHidden is read right after collapseAndRun is called.
        return closedRoadPanel != null && !closedRoadPanel.isPaneHidden
    }

    /**
     * Result of the search item's collapse callback: false keeps search expanded. MAP and SEARCH
     * fall through to the plain map. SUGGESTIONS with text clears the text and stays in search,
     * and SELECTION lets the collapse happen without any state change.
     */
    private fun handleBackPressedSearch(): Boolean {
        Log.v(MapFragment::class.java.simpleName, "BACK ← $currentState $targetState")

        // A back press that closed a pane does nothing else, and search stays expanded.
        if (closeOverlays())
            return false

        when (currentState) {
            MapState.MAP, MapState.SEARCH -> {
                // go back
            }

            MapState.SUGGESTIONS -> {
                val query = searchView.query
                if (!query.isNullOrEmpty()) {
                    searchView.setQuery("", false)
                    setState(MapState.SEARCH)
                    return false // keep drawer open
                }
            }

            MapState.SELECTION -> {
                // ignore
                return true
            }
        }

        setState(MapState.MAP)
        return true
    }

    /**
     * Runs when the selection item collapses and always allows it. It closes the panes, then
     * returns to suggestions with lastQuery after a manual search, or to the search tabs
     * otherwise.
     */
    private fun handleBackPressedSelection(): Boolean {
        Log.v(MapFragment::class.java.simpleName, "BACK X ← $currentState $targetState")

        when {
            // The nested call caused by the collapseActionView below clears the flag and returns
            // without changing state.
            skipBack -> {
                skipBack = false
                return true
            }
            // Skipped while suppressCollapse is set, so no panes close and no second collapse
            // happens. The state change below still runs.
            !suppressCollapse -> {
                closeOverlays()
                skipBack = true
                appBarMenu.findItem(R.id.actionbar_selection).collapseActionView()
            }
        }

        // Only a selection still being targeted is left. If another state was already requested,
        // no state change is made here.
        if (targetState == MapState.SELECTION) {
            Log.v(MapFragment::class.java.simpleName, "back on suggestions, (not) manual search status: $manualSearchActive")
            if (manualSearchActive) {
                setState(MapState.SUGGESTIONS)
                setSearchQuery(lastQuery)
            } else {
                setState(MapState.SEARCH)
            }
        }

        return true
    }

    /**
     * Zooms out one level unless the zoom exactly equals minZoom. zoomIn does the same towards
     * maxZoom.
     */
    private fun zoomOut(map: Map, view: View) {
        val cp: CameraPosition = map.cameraPosition
        val zoom = cp.zoom
        if (zoom != map.minZoom) {
            val cpZoomOut = CameraPosition(cp.target, zoom - 1, cp.azimuth, cp.tilt)
            mapView.map.move(cpZoomOut, Animation(Animation.Type.SMOOTH, 0.5f)) { }
        }
    }

    private fun zoomIn(map: Map, view: View) {
        val cp: CameraPosition = map.cameraPosition
        val zoom = cp.zoom
        if (zoom != map.maxZoom) {
            val cpZoomIn = CameraPosition(cp.target, zoom + 1, cp.azimuth, cp.tilt)
            mapView.map.move(cpZoomIn, Animation(Animation.Type.SMOOTH, 0.5f)) { }
        }
    }

    /**
     * Turning traffic on makes the indicator listen for levels. Turning it off shows the black
     * icon, stops listening and clears the label.
     */
    private fun onTrafficButtonClick(it: View) {
        logUtils.reportSimpleEvent(
                "Мой район", "Выбор датасета", "view")

        val nextState = !mapTrafficLayer.isTrafficVisible
        mapTrafficLayer.isTrafficVisible = nextState

        if (nextState) {
            mapTrafficLayer.addTrafficListener(trafficIndicator)
        } else {
            btn_traffic.setImageResource(R.drawable.black)
            mapTrafficLayer.removeTrafficListener(trafficIndicator)
            // clear traffic level label
            lbl_traffic.text = ""
        }

        mapTrafficLayer.isTrafficVisible = nextState
    }

    /**
     * The details reply does not carry the tapped end, so it is copied in before the panel is
     * shown.
     */
    private fun onClosedRoadLoaded(coordinates: List<Double>, closedRoad: ClosedRoadInfo) {
        closedRoad.coordinates = coordinates
        showClosedRoadInfo(closedRoad)
    }

    /**
     * An existing closed-road panel is rebound to the new road. Otherwise a new panel is created,
     * its opening is logged with address and region, it is added, and its slide offsets are
     * followed.
     */
    private fun showClosedRoadInfo(closedRoad: ClosedRoadInfo) {
        val infoPane = childFragmentManager.findFragmentByTag("ClosedRoadInfoFragment") as? ClosedRoadFragment
        infoPane.apply {
            this?.let {
                this.bindRoadInfo(closedRoad)
            } ?: run {
                ClosedRoadFragment.FACTORY.newInstance(closedRoad).also { newElement: ClosedRoadFragment ->
                    val params = HashMap<String, String>()
                    closedRoad.address?.let { address -> params.put("Адрес перекрытия", address) }
                    closedRoad.region?.let { region -> params.put("Округ перекрытия", region) }
                    logUtils.reportEventWithParams(
                            "Мой район", "Просмотр карточки перекрытия", params, "view")

                    // commitAllowingStateLoss lets the panel be added from the network callback
                    // even after the fragment state was saved.
                    childFragmentManager.beginTransaction()
                            .add(R.id.infopane_closed_road, newElement, "ClosedRoadInfoFragment")
                            .commitAllowingStateLoss()
                    newElement.slideObservable.subscribe { info: Float -> onInfoSlideClosedRoad(info) }
                }
                Unit
            }
        }
    }

    /**
     * The map shifts up by (info+1)*28 dp. For example, 0 gives 28 dp, 1 gives 56 dp and -1 gives
     * none. The toolbar moves up by info times its height only for positive offsets, and otherwise
     * keeps its last offset.
     */
    private fun onInfoSlideClosedRoad(info: Float) {
        mapView.translationY = ((info + 1) * -56 / 2) * density

        paneHost?.toolbar?.let { actionToolbar ->
            if (info > 0f) {
                actionToolbar.translationY = info * -actionToolbar.height
            }
        }
    }

    /**
     * Opens the info pane for a point, or rebinds an existing pane when a location is known. A new
     * pane is followed for its slide offsets and actions.
     */
    private fun showInfoPane(feature: Info) {
        val infoPane = childFragmentManager.findFragmentByTag("infoPane") as? PointInfoFragment

        val location = LocationManagerUtils.getLastKnownLocation()?.position?.let {
            Info.Coordinates(
                    it.latitude.toString(),
                    it.longitude.toString())
        }
        lastLocation = location

        // An existing pane is updated in place only when a location is known. Otherwise it is
        // replaced by a new pane.
        if (infoPane != null && location != null) {
            infoPane.bindFeature(feature, location)
            return
        }

        // The view event is logged only for points that carry both a category name and a dataset
        // id.
        if (feature.categoryName != null && feature.datasetId != null) {
            val params = HashMap<String, String>()
            params.put("Название категории", feature.categoryName)
            params.put("Название датасета", feature.datasetId.toString())
            logUtils.reportEventWithParams(
                    "Мой район", "Просмотр карточки объекта", params, "view")
        }

        val newElement = PointInfoFragmentFactory.newInstance(feature, lastLocation)
        // The earlier pane's slide subscription is disposed before a replacement pane is added.
        infoPaneDisposable?.dispose()
        childFragmentManager.beginTransaction()
                .apply { infoPane?.let { remove(it) } }
                .add(R.id.infopane, newElement, "infoPane")
                .commitAllowingStateLoss()
        infoPaneDisposable = newElement.paneSlideFlow.subscribe { info: Float -> onInfoSlideFeature(info) }
        // hideSheetAndReset is handed to subscribeWithCallbacks together with a callback that
        // rethrows errors from the actions flow.
        subscribeWithCallbacks(newElement.actionsFlow, {}, { throw it }, { hideSheetAndReset() })
    }

    /**
     * Tears down after the info pane closes. It stops following slides, leaves a single selection
     * by collapsing its item, resets the map and toolbar offsets, clears the selected id and
     * resets the camera to zoom 15 at the current target.
     */
    private fun hideSheetAndReset() {
        if (infoPaneDisposable?.isDisposed != null) {
            infoPaneDisposable?.dispose()
        }
        // Collapsing here runs handleBackPressedSelection, which returns to search.
        if (currentState == MapState.SELECTION && singleSelection) {
            appBarMenu.findItem(R.id.actionbar_selection).collapseActionView()
        }
        mapView?.translationY = 0f
        paneHost?.toolbar?.translationY = 0f
        selectedGlobalId = -1
        moveCameraToObject()
    }

    /**
     * Same shift as onInfoSlideClosedRoad, applied while the point info pane slides.
     */
    private fun onInfoSlideFeature(info: Float) {
        mapView?.translationY = ((info + 1) * -56 / 2) * density

        paneHost?.toolbar?.let { actionToolbar ->
            if (info > 0f) {
                actionToolbar.translationY = info * -actionToolbar.height
            }
        }
    }

    /**
     * Sets the custom position icon on both the pin and the arrow when the user location marker
     * appears. Removal and update events are ignored.
     */
    class UserLocationListener(private val context: Context) : UserLocationObjectListener {
        override fun onObjectAdded(userLocationView: UserLocationView) {
            userLocationView.pin.setIcon(
                    ImageProvider.fromResource(
                            context, R.drawable.ic_position))
            userLocationView.arrow.setIcon(
                    ImageProvider.fromResource(context, R.drawable.ic_position))
            userLocationView.accuracyCircle.fillColor = -120
        }

        override fun onObjectRemoved(userLocationView: UserLocationView) {}
        override fun onObjectUpdated(userLocationView: UserLocationView, objectEvent: ObjectEvent) {}
    }
}
