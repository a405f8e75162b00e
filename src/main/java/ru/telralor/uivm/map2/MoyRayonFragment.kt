/*
 * Drives a map screen that shows category objects as clustered placemarks, an optional
 * closed-roads overlay and a traffic layer, with five bottom sheets stacked over the map. onResume
 * subscribes to the view model's categories, search results and refresh signals. Picking a dataset
 * loads its objects, fits the camera to them, clusters them off the main thread and hands a
 * ClusterRenderer that redraws placemarks as the camera moves. Tapping a placemark recentres the
 * camera and opens a sheet through showPanel, which records activePanel and priorPanel so that
 * restorePanel can go back.
 */
package ru.telralor.uivm.map2

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.widget.editorActionEvents
import com.jakewharton.rxbinding2.widget.textChanges
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.PolylineBuilder
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.location.LocationManagerUtils
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CircleMapObject
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.MapObjectVisitor
import com.yandex.mapkit.map.MapType
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.PolygonMapObject
import com.yandex.mapkit.map.PolylineMapObject
import com.yandex.mapkit.map.VisibleRegion
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.traffic.TrafficLayer
import com.yandex.mapkit.traffic.TrafficLevel
import com.yandex.mapkit.traffic.TrafficListener
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.image.ImageProvider
import com.yandex.runtime.ui_view.ViewProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import ru.telralor.app.R
import ru.telralor.app.data.entity.impl.map.Category
import ru.telralor.app.data.entity.impl.map.CategoryObject
import ru.telralor.app.data.entity.impl.map.Coordinates
import ru.telralor.app.data.entity.impl.map.CategoryItem
import ru.telralor.app.data.entity.impl.map.ObjectInfo
import ru.telralor.app.data.entity.impl.map.SearchData
import app.ext.FragmentNavKt.popBackStack as navigateBack
import app.ext.FragmentNavKt.bindBackPressed as setOnBackPressed
import app.map.fragment.MapFragment
import app.cluster.Clusterer
import app.map.point.MapPoint.Coordinates as LatLon
import app.alrarex.network.ClosedRoadInfo
import app.alrarex.network.Feature as ClosedRoad
import app.map.fragment.ClosedRoadFragment
import app.map.closedroads.data.ClosedRoadsRepository.INSTANCE as DataProvider
import app.map.ui.AppUtils
import app.map.ui.MapCameraUtils
import app.map.ui.RatingDialog
import app.map.helpers.MapObjectUtils.hideAll
import app.map.helpers.MapObjectUtils.removeAll
import app.map.helpers.MapObjectUtils.showAll
import app.map.helpers.FragmentErrors.showError
import ru.telralor.app.presentation.view.impl.activity.MapInfoActivity
import ru.telralor.app.support.ChatSharingBroadcastReceiver
import ru.telralor.app.support.impl.SnappingLinearLayoutManager
import app.feedback.KeyboardUtils
import ru.telralor.uivm.mvi.ui.BaseFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Ref
import app.map.ui.MapObjectVisitorAdapter
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.data.entity.impl.map.Work

class MoyRayonFragment : BaseFragment(R.layout.fragment_moy_rayon) {

    /**
     * Subscription of the current dataset load. It is disposed before each new load, so an earlier
     * slow load cannot attach its renderer after a newer one.
     */
    private var clusterDisposable: Disposable? = null
    /**
     * Subscription of the progress bar animation. startProgress, finishProgress and hideProgress
     * each dispose it before replacing it or resetting the bar.
     */
    private var progressDisposable: Disposable? = null
    /**
     * Renderer of the dataset now on screen. loadDataset detaches the old one's camera listener
     * before replacing it, and onDatasetSelected clears its shown points.
     */
    private var clusterRenderer: ClusterRenderer? = null
    private var keyboardUnregistrar: Unregistrar? = null
    /**
     * Placemark now drawn with the active icon. onPlacemarkTap turns the previous one back into a
     * normal pin, and ClusterRenderer points this field at a new placemark when it redraws the
     * selected object.
     */
    var selectedMapObject: MapObject? = null
    private var datasetsAdapter: DatasetAdapter? = null
    /**
     * Placemark added for a picked search result. The info sheet's hidden callback removes it from
     * the map and resets this field to null.
     */
    var selectedPlacemark: PlacemarkMapObject? = null
    /**
     * Zoom of the previous camera event. onZoomChanged compares against it to tell zooming in from
     * zooming out, and showClosedRoadsLayer uses it to decide whether new end markers start
     * visible.
     */
    private var lastZoom = 0f
    /**
     * Marker on a tapped closed-road end. While it exists, zooming in does not bring the end
     * markers back. clearHighlight removes it on a later camera change, and hideClosedRoadsLayer
     * removes it as well.
     */
    private var highlightPlacemark: MapObject? = null
    /**
     * Whether the closed-roads overlay is on. toggleClosedRoads flips it, a failed road fetch sets
     * it back to false, and onZoomChanged acts only while it is true.
     */
    private var closedRoadsVisible = false
    private lateinit var mapObjectListener: UserLocationListener
    private var userLocationLayer: UserLocationLayer? = null
    private lateinit var trafficListener: TrafficLevelListener
    private lateinit var mapTrafficLayer: TrafficLayer
    private var awaitingCameraMove = false

    /**
     * The five sheet behaviors are read from each sheet's CoordinatorLayout params in
     * onViewCreated. The casts there require every sheet in the layout to carry a
     * BottomSheetBehavior.
     */
    private lateinit var infoPaneBehavior: BottomSheetBehavior<View>
    private lateinit var multiInfoPaneBehavior: BottomSheetBehavior<View>
    private lateinit var searchPaneBehavior: BottomSheetBehavior<View>
    private lateinit var datasetsPaneBehavior: BottomSheetBehavior<View>
    private lateinit var searchResultBehavior: BottomSheetBehavior<View>

    /**
     * The view model comes from the factory supplied by AppViewModelFactory instead of the
     * fragment's default factory.
     */
    private val viewModel: MapViewModel by viewModels(factoryProducer = AppViewModelFactory)

    /**
     * Sheet treated as in front. showPanel moves the old value into priorPanel, and restorePanel
     * copies priorPanel back and then resets priorPanel to DATASETS, so restoring twice ends on
     * the datasets sheet.
     */
    private var activePanel = PanelState.DATASETS
    private var priorPanel = PanelState.DATASETS

    /**
     * Closed roads fetched by toggleClosedRoads. A fetch happens only while this list is empty, so
     * later toggles reuse the same roads.
     */
    private var closedRoads: List<ClosedRoad> = ArrayList()
    /**
     * Map objects of the overlay: two polylines and two end placemarks per road.
     * hideClosedRoadsLayer removes them from the map and empties both lists; showClosedRoadsLayer
     * only appends.
     */
    private val closedRoadLines = ArrayList<MapObject>()
    private val closedRoadMarkers = ArrayList<MapObject>()
    /**
     * Strong references to the four tap listeners of each road. showClosedRoadsLayer clears and
     * refills these lists each time it runs.
     */
    private var closedRoadLineListeners = ArrayList<MapObjectTapListener>()
    private var closedRoadSublineListeners = ArrayList<MapObjectTapListener>()
    private var closedRoadHeadListeners = ArrayList<MapObjectTapListener>()
    private var closedRoadTailListeners = ArrayList<MapObjectTapListener>()

    /**
     * Visibility of the dataset collection saved by hideClosedRoadsLayer's counterpart
     * hideClusterCollection. restoreClusterCollectionVisibility puts it back when the overlay goes
     * off.
     */
    private var clusterCollectionVisible = true

    // Clears the search field when its right edge (the clear icon) is touched
    private var searchTouchHandler = View.OnTouchListener { view, event ->
        val text = view as EditText
        // Compares the touch's raw screen x with 90% of the view's right coordinate. With right =
        // 1000, touches from x = 900 on clear the text. Returning true consumes those touches; any
        // other touch returns false and reaches the field normally.
        val clear = event.rawX >= text.right * 0.9f
        if (clear) {
            text.setText("")
        }
        clear
    }

    /**
     * Object id of the selected placemark, or -1 for none. ClusterRenderer compares it with each
     * point's first object, so the selection keeps its active icon after re-clustering.
     */
    private var selectedCategoryId = -1

    private var datasetCollection: MapObjectCollection? = null
    /**
     * Creates the dataset collection on first access, as a child of the map's root collection, and
     * caches it. onDestroyView resets the backing field, so a new view gets a collection on its
     * own map. Reading it while there is no view throws through view!!.
     */
    private val collectionDataset: MapObjectCollection
        get() = datasetCollection
            ?: view!!.findViewById<MapView>(R.id.mapView).map.mapObjects.addCollection()
                .also { datasetCollection = it }

    /**
     * Added to the map in initMap and again after each dataset load. centerViewport and
     * onDestroyView remove it.
     */
    private val zoomDetectListener = CameraListener { _, cameraPosition, _, _ ->
        onZoomChanged(cameraPosition)
    }
    /**
     * Called for every camera update the map reports. Each call clears any closed-road highlight.
     */
    private val cameraIdleListener = CameraListener { _, _, _, _ ->
        onCameraChanged()
    }
    /**
     * A cluster tap zooms in around the cluster. Returning true keeps the tap from reaching
     * objects below it.
     */
    val clusterTapListener = MapObjectTapListener { mapObject, _ ->
        moveToCluster(mapObject)
        true
    }
    /**
     * Placemark taps go to onPlacemarkTap, which always reports the tap as handled.
     */
    val placemarkTapListener = MapObjectTapListener { mapObject, _ ->
        onPlacemarkTap(mapObject)
    }

    /**
     * The four sheets that showPanel and restorePanel switch between. The search-results sheet is
     * not in this set and is only ever hidden or opened directly.
     */
    enum class PanelState { SEARCH, DATASETS, MULTI_INFO, INFO }

    /**
     * Removes the two fragment camera listeners from the map before the view goes away, and
     * forgets the dataset collection. The keyboard is hidden first, while the activity is still
     * reachable.
     */
    override fun onDestroyView() {
        activity?.let { KeyboardUtils.hideKeyboard(it) }
        val mapView = view!!.findViewById<MapView>(R.id.mapView)
        mapView.map.removeCameraListener(zoomDetectListener)
        mapView.map.removeCameraListener(cameraIdleListener)
        datasetCollection = null
        super.onDestroyView()
    }

    /**
     * The info menu entry opens MapInfoActivity; other items fall back to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.app_bar_info) {
            MapInfoActivity.start(activity)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Pairs with the registration in onResume, so that keyboard events are tracked only while the
     * screen is resumed.
     */
    override fun onPause() {
        keyboardUnregistrar?.unregister()
        super.onPause()
    }

    override fun onResume() {
        // A closed keyboard collapses the search UI through onKeyboardVisibilityChanged.
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(
            activity,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    onKeyboardVisibilityChanged(isOpen)
                }
            }
        )
        // These view model streams are subscribed anew on every resume, and each subscription is
        // handed to addDisposable.
        addDisposable(viewModel.searchResults.subscribe { searchData ->
            showSearchResults(searchData)
        })
        addDisposable(viewModel.datasets.subscribe { categories ->
            showCategories(categories)
        })
        // Reads the last position MapKit knows and passes it to the view model as string
        // coordinates. Nothing happens when no location is known yet.
        addDisposable(viewModel.refreshSignal.subscribe {
            LocationManagerUtils.getLastKnownLocation()?.position?.let { position ->
                viewModel.setCurrentCoordinates(
                    LatLon(position.latitude.toString(), position.longitude.toString())
                )
            }
        })
        super.onResume()
    }

    /**
     * MapKit expects both the map view and MapKitFactory to be told when the host starts and
     * stops.
     */
    override fun onStart() {
        super.onStart()
        view?.findViewById<MapView>(R.id.mapView)?.onStart()
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        super.onStop()
        view?.findViewById<MapView>(R.id.mapView)?.onStop()
        MapKitFactory.getInstance().onStop()
    }

    /**
     * Wires the toolbar and back handling, caches the sheet behaviors, sets their callbacks and
     * starting states, hooks up the search field streams, and finally sets up the map in initMap.
     */
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)
        toolbar.inflateMenu(R.menu.moy_rayon)
        toolbar.setOnMenuItemClickListener { item ->
            onInfoMenuClick(item)
        }
        toolbar.setNavigationOnClickListener { navigateBack(parentFragmentManager) }
        // Both the toolbar arrow and system back leave the screen whatever sheet is open.
        // handleBack is used only by the search_back label.
        setOnBackPressed(this) { navigateBack(parentFragmentManager) }

        infoPaneBehavior = (root.findViewById<ConstraintLayout>(R.id.layout_info).layoutParams
            as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
        multiInfoPaneBehavior = (root.findViewById<ConstraintLayout>(R.id.layout_multi_info).layoutParams
            as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
        searchPaneBehavior = (root.findViewById<FrameLayout>(R.id.layout_search).layoutParams
            as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
        datasetsPaneBehavior = (root.findViewById<ConstraintLayout>(R.id.layout_datasets).layoutParams
            as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
        searchResultBehavior = (root.findViewById<ConstraintLayout>(R.id.layout_search_result).layoutParams
            as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>

        infoPaneBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Below 70% of the slide the app bar stays in place. Above that, (offset − 0.7) ×
                // 3.3334 runs from 0 to about 1. For example, at offset 0.85 an app bar 168 px
                // high moves up by 168 × 0.15 × 3.3334 ≈ 84 px, and when the sheet is fully
                // expanded the bar moves up by its whole height.
                val yAmount = if (slideOffset < 0.7) {
                    0f
                } else {
                    -view!!.findViewById<AppBarLayout>(R.id.app_bar).height.toFloat() *
                        (slideOffset - 0.7f) * 3.3334f
                }
                view!!.findViewById<AppBarLayout>(R.id.app_bar).translationY = yAmount
            }

            // Expanding marks the info sheet active. Collapsing clamps the description to three
            // lines again. Hiding removes the search-result placemark and returns to the sheet in
            // priorPanel through restorePanel.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        activePanel = PanelState.INFO
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        view!!.findViewById<AppCompatTextView>(R.id.info_description).maxLines = 3
                        view!!.findViewById<AppCompatTextView>(R.id.info_toggle).text =
                            "Читать полностью"
                    }

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        selectedPlacemark?.let {
                            view!!.findViewById<MapView>(R.id.mapView).map.mapObjects.remove(it)
                        }
                        selectedPlacemark = null
                        restorePanel()
                    }
                }
            }
        })

        multiInfoPaneBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Uses the same slide formula as the info sheet, with a NaN offset treated as no
                // movement. The top-margin view is INVISIBLE, keeping its space, only at a full
                // slide of 1, and GONE otherwise.
                val yAmount = if (!(slideOffset < 0.7f) && !slideOffset.isNaN()) {
                    -view!!.findViewById<AppBarLayout>(R.id.app_bar).height.toFloat() *
                        (slideOffset - 0.7f) * 3.3334f
                } else {
                    0f
                }
                view!!.findViewById<AppBarLayout>(R.id.app_bar).translationY = yAmount
                view!!.findViewById<View>(R.id.multi_info_top_margin).visibility =
                    if (slideOffset == 1f) View.INVISIBLE else View.GONE
            }

            // A hidden list sheet brings the datasets sheet back, unless a row has already made
            // the info sheet active. Without that check, opening one object from the list would be
            // undone.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN && activePanel != PanelState.INFO) {
                    showPanel(PanelState.DATASETS)
                }
            }
        })

        searchPaneBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            // Expanding the search sheet marks it active. Hiding it also hides the soft keyboard.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        activePanel = PanelState.SEARCH
                    }

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        activity?.let { KeyboardUtils.hideKeyboard(it) }
                    }
                }
            }
        })

        datasetsPaneBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            // Once the datasets sheet is expanded it is made non-hideable, so the user cannot
            // swipe it away. showPanel makes it hideable again before switching to another sheet.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    datasetsPaneBehavior.isHideable = false
                    activePanel = PanelState.DATASETS
                }
            }
        })

        // At start only the datasets sheet is open, which matches the DATASETS default of
        // activePanel and priorPanel.
        infoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        multiInfoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        searchPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        datasetsPaneBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        searchResultBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        // Tapping the search label opens the search sheet, and the keyboard follows through
        // showPanel.
        root.findViewById<AppCompatTextView>(R.id.search_text).setOnClickListener { showPanel(PanelState.SEARCH) }
        root.findViewById<AppCompatImageView>(R.id.info_close).setOnClickListener {
            infoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        root.findViewById<AppCompatImageView>(R.id.multi_info_close).setOnClickListener {
            multiInfoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        val search = root.findViewById<AppCompatEditText>(R.id.search)
        // Searches 500 ms after the last edit, and only with at least three characters. For
        // example, "ab" sends nothing and "abc" sends a query.
        search.textChanges()
            .debounce(500, TimeUnit.MILLISECONDS)
            .subscribe { text ->
                if (text.length > 2) {
                    viewModel.search(text.toString())
                }
            }
            .isDisposed
        // The clear icon is shown at the right end only while there is text. searchTouchHandler
        // clears the field on touches near that edge.
        search.textChanges()
            .subscribe { text ->
                val iconRes = if (text.isNotEmpty()) R.drawable.ic_clear_gray_24dp else 0
                view!!.findViewById<AppCompatEditText>(R.id.search)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
            }
            .isDisposed
        // The keyboard's Done action searches at once, with any text length, without the debounce
        // or the three-character minimum.
        search.editorActionEvents()
            .subscribe { event ->
                if (event.actionId() == EditorInfo.IME_ACTION_DONE) {
                    viewModel.search(view!!.findViewById<AppCompatEditText>(R.id.search).text.toString())
                }
            }
            .isDisposed
        // Touches near the right edge clear the field; see searchTouchHandler.
        search.setOnTouchListener(searchTouchHandler)
        root.findViewById<AppCompatTextView>(R.id.search_back).setOnClickListener { handleBack() }

        root.findViewById<RecyclerView>(R.id.search_result_list).layoutManager = LinearLayoutManager(context)
        root.findViewById<RecyclerView>(R.id.multi_info_list).layoutManager = LinearLayoutManager(context)

        initMap()
    }

    /**
     * When the keyboard closes, the search and result sheets hide. 200 ms later the datasets sheet
     * is expanded, but only if the info sheet is still hidden by then, so a card opened from a
     * search result stays in front.
     */
    private fun onKeyboardVisibilityChanged(isOpen: Boolean) {
        if (!isOpen) {
            searchPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            searchResultBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            view!!.findViewById<ConstraintLayout>(R.id.layout_info).postDelayed({
                if (infoPaneBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                    datasetsPaneBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }, 200)
            // Dropping focus keeps the field from reopening the keyboard on its own.
            view!!.findViewById<AppCompatEditText>(R.id.search).clearFocus()
        }
    }

    private fun onInfoMenuClick(item: MenuItem): Boolean {
        MapInfoActivity.start(activity)
        return true
    }

    // Closed road end markers are shown only when zoomed in past level 13
    private fun onZoomChanged(cameraPosition: CameraPosition) {
        // Showing the markers needs the zoom to rise past 13 with no highlighted road end, and
        // hiding them needs it to fall below 13. For example, 12.5 → 13.4 shows them and 13.4 →
        // 12.8 hides them. A pan at constant zoom changes neither.
        if (closedRoadsVisible && lastZoom < cameraPosition.zoom && cameraPosition.zoom > 13f &&
            highlightPlacemark == null
        ) {
            showClosedRoadMarkers()
        }
        if (closedRoadsVisible && lastZoom > cameraPosition.zoom && cameraPosition.zoom < 13f) {
            hideClosedRoadMarkers()
        }
        lastZoom = cameraPosition.zoom
    }

    private fun onCameraChanged() {
        clearHighlight()
        onCameraMoved()
    }

    private fun onCameraMoved() {
    }

    private fun moveToClosedRoad(closedRoadId: String, coordinates: List<Double>): Boolean {
        // Road coordinates come as [longitude, latitude], so index 1 becomes the point's latitude.
        // The camera goes to zoom 16 on the tapped end. Returning true consumes the tap.
        view!!.findViewById<MapView>(R.id.mapView).map.move(
            CameraPosition(Point(coordinates[1], coordinates[0]), 16.0f, 0.0f, 0.0f),
            Animation(Animation.Type.SMOOTH, 0.5f)
        ) {
            // Runs once the camera has arrived. It hides all end markers, replaces any earlier
            // highlight with one at this end, then fetches the road details and shows them with
            // the tapped end's coordinates attached.
            awaitingCameraMove = false
            hideAll(closedRoadMarkers)
            highlightPlacemark?.let {
                view!!.findViewById<MapView>(R.id.mapView).map.mapObjects.remove(it)
                highlightPlacemark = null
            }
            highlightPlacemark = view!!.findViewById<MapView>(R.id.mapView).map.mapObjects.addPlacemark(
                Point(coordinates[1], coordinates[0]),
                ImageProvider.fromResource(activity, R.drawable.placemarket_closed_road)
            )
            // A failed fetch only prints its stack trace, and the highlight stays in place.
            DataProvider.getClosedRoadInfo(closedRoadId).subscribe({ closedRoadInfo ->
                closedRoadInfo.coordinates = coordinates
                showClosedRoadInfo(closedRoadInfo)
            }, { it.printStackTrace() })
        }
        return true
    }

    // The road's card (ClosedRoadFragment), added once and rebound for the next road.
    private fun showClosedRoadInfo(closedRoadInfo: ClosedRoadInfo) {
        // commitAllowingStateLoss lets this run from the async fetch callback even after the
        // host's state has been saved. Both branches look up and add under the same tag.
        val pane = childFragmentManager.findFragmentByTag("ClosedRoadInfoFragment") as? ClosedRoadFragment
        pane?.bindRoadInfo(closedRoadInfo) ?: childFragmentManager.beginTransaction()
            .add(R.id.infopane_closed_road, ClosedRoadFragment.FACTORY.newInstance(closedRoadInfo), "ClosedRoadInfoFragment")
            .commitAllowingStateLoss()
    }

    /**
     * Centres the camera on the road's first point at zoom 16. Taps on either polyline of a road
     * call it; only taps on the end markers open the details.
     */
    private fun moveToCoordinates(coordinates: List<Double>): Boolean {
        view!!.findViewById<MapView>(R.id.mapView).map.move(
            CameraPosition(Point(coordinates[1], coordinates[0]), 16.0f, 0.0f, 0.0f),
            Animation(Animation.Type.SMOOTH, 0.5f)
        ) { }
        return true
    }

    // Quickly fills the progress bar up to the end and hides it afterwards
    private fun finishProgress() {
        progressDisposable?.dispose()
        // 50 ticks 10 ms apart give the values 0, 2, …, 98 over about half a second. The bar only
        // moves forward: a bar already at 60 stays put until tick 31 gives 62. On completion,
        // hideProgress resets and hides it.
        progressDisposable = Observable.intervalRange(0, 50, 0, 10, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { hideProgress() }
            .subscribe { tick ->
                val value = tick.toInt() * 2
                val progressBar = view!!.findViewById<ProgressBar>(R.id.progress_bar)
                if (value > progressBar.progress) {
                    view!!.findViewById<ProgressBar>(R.id.progress_bar).progress = tick.toInt() * 2
                }
            }
    }

    /**
     * Only placemarks whose userData is a CategoryObject react; cluster placemarks use
     * clusterTapListener. The tapped placemark gets the active icon, anchored at its bottom
     * centre. The method always returns true, so the tap is consumed even when it is ignored.
     */
    private fun onPlacemarkTap(mapObject: MapObject): Boolean {
        if (mapObject.userData is CategoryObject) {
            val placemark = mapObject as PlacemarkMapObject
            placemark.setIcon(ImageProvider.fromResource(context, R.drawable.active))
            val style = IconStyle()
            style.setAnchor(PointF(0.5f, 1.0f))
            placemark.setIconStyle(style)
            // The previous selection goes back to a count pin when it holds several objects,
            // capped at "99+" from 100, or to the plain blue pin otherwise. Any failure while
            // restoring it is printed and ignored, and the new selection still goes ahead.
            if (selectedMapObject != null && selectedMapObject != mapObject) {
                try {
                    val previous = selectedMapObject as PlacemarkMapObject
                    val previousObject = selectedMapObject?.userData as CategoryObject
                    if (previousObject.objects.size > 1) {
                        val pinView = LayoutInflater.from(activity).inflate(R.layout.view_num_pin, null, false)
                        pinView.findViewById<TextView>(R.id.tv_num_pin).text =
                            if (previousObject.objects.size < 100) previousObject.objects.size.toString() else "99+"
                        previous.setView(ViewProvider(pinView))
                    } else {
                        previous.setIcon(ImageProvider.fromResource(context, R.drawable.ic_pin_blue))
                        val previousStyle = IconStyle()
                        previousStyle.setAnchor(PointF(0.5f, 1.0f))
                        previous.setIconStyle(previousStyle)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            selectedMapObject = mapObject
            val categoryObject = placemark.userData as CategoryObject
            moveToObject(mapObject)
            showCategoryObject(categoryObject)
        }
        return true
    }

    private fun showCategoryObject(categoryObject: CategoryObject) {
        // Remembers the first object's id so the renderer draws this point as active again. Logs
        // the card view with the title of the selected tab. Fails on an empty objects list.
        selectedCategoryId = categoryObject.objects[0].objectId
        val tabs = view!!.findViewById<TabLayout>(R.id.tabs)
        val tab = tabs.getTabAt(tabs.selectedTabPosition)
        viewModel.logEvent(
            "Просмотр карточки",
            "click",
            mapOf(
                "Название категории" to tab?.text.toString(),
                "Название слоя" to categoryObject.objects[0].name
            )
        )
        // Several objects at one point open the list sheet; a single object opens its card
        // directly.
        if (categoryObject.objects.size > 1) {
            showMultiInfo(categoryObject)
        } else {
            // Setting DATASETS first means showPanel(INFO) cannot return early and records
            // DATASETS as priorPanel, so hiding the card returns to the datasets sheet.
            activePanel = PanelState.DATASETS
            showObjectInfo(categoryObject.objects[0].objectId, categoryObject.coordinates)
        }
    }

    private fun toPoint(coord: Clusterer.Point2D): Point {
        return Point(coord.x, coord.y)
    }

    private fun moveToCluster(mapObject: MapObject) {
        // Zooms in two whole levels from the truncated current zoom; 11.7 becomes 13. A cluster
        // placemark's userData is its Point2D, whose x is used as the latitude.
        val zoom = view!!.findViewById<MapView>(R.id.mapView).map.cameraPosition.zoom.toInt() + 2
        val coord = mapObject.userData as Clusterer.Point2D
        val position = CameraPosition(Point(coord.x, coord.y), zoom.toFloat(), 0.0f, 0.0f)
        view!!.findViewById<MapView>(R.id.mapView).map.move(position, Animation(Animation.Type.SMOOTH, 0.5f)) { }
    }

    /**
     * Without an object the camera stays on its current target. With one, it moves to the object's
     * coordinates, or to the default point when there are none. The zoom is always 15, with no
     * rotation or tilt. Does nothing while there is no view.
     */
    private fun moveToObject(mapObject: MapObject?) {
        val cameraPosition = view?.findViewById<MapView>(R.id.mapView)?.map?.cameraPosition
        if (cameraPosition != null) {
            var position = CameraPosition(cameraPosition.target, 15.0f, 0.0f, 0.0f)
            if (mapObject != null) {
                val point = (mapObject.userData as CategoryObject).coordinates?.toPoint()
                position = CameraPosition(point ?: AppUtils.getDefaultPoint(), 15.0f, 0.0f, 0.0f)
            }
            view?.findViewById<MapView>(R.id.mapView)?.map?.move(
                position,
                Animation(Animation.Type.SMOOTH, 0.5f)
            ) { }
        }
    }

    private fun distance(userLocation: LatLon, pointLocation: LatLon): Int {
        // Straight-line metres between the two points by Location.distanceTo, truncated to Int.
        // The string coordinates are parsed as doubles, so a non-numeric value throws.
        val firstLocation = android.location.Location("")
        val secondLocation = android.location.Location("")
        firstLocation.latitude = userLocation.latitude.toDouble()
        firstLocation.longitude = userLocation.longitude.toDouble()
        secondLocation.latitude = pointLocation.latitude.toDouble()
        secondLocation.longitude = pointLocation.longitude.toDouble()
        return firstLocation.distanceTo(secondLocation).toInt()
    }

    /**
     * Stops any running animation before resetting, so a late tick cannot refill the bar after it
     * is hidden.
     */
    private fun hideProgress() {
        progressDisposable?.dispose()
        view!!.findViewById<ProgressBar>(R.id.progress_bar).progress = 0
        view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
    }

    /**
     * The search-results sheet is always hidden first. Asking for the sheet that is already active
     * does nothing more. The other sheets hide at once and the target opens after a delay: 200 ms
     * for search and datasets, 400 ms for the two info sheets. The search keyboard opens a further
     * 200 ms after its sheet.
     */
    private fun showPanel(state: PanelState) {
        searchResultBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        if (activePanel == state) return
        if (state != PanelState.DATASETS) {
            // The datasets sheet is made non-hideable once expanded, and setting it to
            // STATE_HIDDEN needs it to be hideable again.
            datasetsPaneBehavior.isHideable = true
        }
        priorPanel = activePanel
        activePanel = state
        when (state) {
            PanelState.SEARCH -> {
                datasetsPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                infoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                multiInfoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                view!!.findViewById<FrameLayout>(R.id.layout_search).postDelayed({
                    searchPaneBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    view!!.findViewById<AppCompatEditText>(R.id.search).postDelayed({
                        KeyboardUtils.showKeyboard(view!!.findViewById<AppCompatEditText>(R.id.search))
                    }, 200)
                }, 200)
            }
            PanelState.DATASETS -> {
                searchPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                infoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                multiInfoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                view!!.findViewById<ConstraintLayout>(R.id.layout_datasets).postDelayed({
                    datasetsPaneBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }, 200)
            }
            PanelState.INFO -> {
                searchPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                datasetsPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                multiInfoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                view!!.findViewById<ConstraintLayout>(R.id.layout_info).postDelayed({
                    // Info sheets open collapsed; the user drags them further up.
                    infoPaneBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }, 400)
            }
            PanelState.MULTI_INFO -> {
                searchPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                datasetsPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                infoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                view!!.findViewById<ConstraintLayout>(R.id.layout_multi_info).postDelayed({
                    multiInfoPaneBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }, 400)
            }
        }
    }

    /**
     * Opens the info sheet at once and fills it when the details arrive. The coordinates are
     * passed through only for the distance, route and share parts of the card.
     */
    private fun showObjectInfo(objectId: Int, coordinates: Coordinates?) {
        showPanel(PanelState.INFO)
        viewModel.loadObjectInfo(objectId).subscribeBy(
            onError = {
                it.printStackTrace()
                // showPanel opens the card 400 ms later, so it is hidden only after that.
                view?.findViewById<ConstraintLayout>(R.id.layout_info)?.postDelayed({
                    if (view != null) infoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }, 400)
            },
            onNext = { info -> onInfoChanged(info, coordinates) }
        ).isDisposed
    }

    private fun onInfoChanged(info: ObjectInfo, coordinates: Coordinates?) {
        // The details arrive asynchronously, so the view may already be gone, in which case
        // nothing is bound.
        val root = view ?: return
        root.findViewById<AppCompatTextView>(R.id.info_name).text = info.objectName
        root.findViewById<AppCompatTextView>(R.id.info_dataset).text = info.firstCategoryName
        // Distance and route need both the object's coordinates and a last known user location.
        // For example, 1500 m becomes the kilometre text with 1, and 800 m the metre text with
        // 800.
        if (coordinates != null) {
            val lastKnownLocation = LocationManagerUtils.getLastKnownLocation()
            if (lastKnownLocation != null) {
                val currentLocation = LatLon(
                    lastKnownLocation.position.latitude.toString(),
                    lastKnownLocation.position.longitude.toString()
                )
                val pointLocation = coordinates.toCoordinatesPair()
                root.findViewById<AppCompatTextView>(R.id.info_distance).text =
                    formatDistance(currentLocation, pointLocation)
                root.findViewById<AppCompatButton>(R.id.info_route).setOnClickListener {
                    RatingDialog.showRouteChooser(requireActivity(), currentLocation, pointLocation)
                }
            }
        }
        // The same two conditions decide visibility, so the distance row and route button appear
        // only when they were just filled for this object.
        if (coordinates != null && LocationManagerUtils.getLastKnownLocation() != null) {
            root.findViewById<AppCompatTextView>(R.id.info_distance).visibility = View.VISIBLE
            root.findViewById<AppCompatButton>(R.id.info_route).visibility = View.VISIBLE
            root.findViewById<View>(R.id.info_route_divider).visibility = View.VISIBLE
        } else {
            root.findViewById<AppCompatTextView>(R.id.info_distance).visibility = View.GONE
            root.findViewById<AppCompatButton>(R.id.info_route).visibility = View.GONE
            root.findViewById<View>(R.id.info_route_divider).visibility = View.GONE
        }

        root.findViewById<AppCompatTextView>(R.id.info_phone).text = info.phone
        val phone = info.phone
        // The phone row and its dial action appear only when there is a number. ACTION_DIAL opens
        // the dialler with the number filled in and does not place a call.
        if (phone != null) {
            root.findViewById<ConstraintLayout>(R.id.layout_phone).visibility = View.VISIBLE
            root.findViewById<ConstraintLayout>(R.id.layout_phone).setOnClickListener {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
            }
        } else {
            root.findViewById<ConstraintLayout>(R.id.layout_phone).visibility = View.GONE
        }

        // An address only fills the text and shows its row; unlike phone and site, the row gets no
        // click action.
        root.findViewById<AppCompatTextView>(R.id.info_address).text = info.address
        val address = info.address
        if (address != null) {
            root.findViewById<ConstraintLayout>(R.id.layout_address).visibility = View.VISIBLE
            root.findViewById<AppCompatTextView>(R.id.info_address).text = address
        } else {
            root.findViewById<ConstraintLayout>(R.id.layout_address).visibility = View.GONE
        }

        // The site text is set even when null, because shareObjectInfo later reads it from the
        // view. A tap opens it through openSite.
        root.findViewById<AppCompatTextView>(R.id.info_site).text = info.site
        val site = info.site
        if (site != null) {
            root.findViewById<ConstraintLayout>(R.id.layout_site).visibility = View.VISIBLE
            root.findViewById<ConstraintLayout>(R.id.layout_site).setOnClickListener { openSite(site) }
        } else {
            root.findViewById<ConstraintLayout>(R.id.layout_site).visibility = View.GONE
        }

        // Each bind resets the description to three lines with the "Читать полностью" (read in
        // full) toggle, so a new object always starts collapsed.
        root.findViewById<AppCompatTextView>(R.id.info_description).text = info.description
        root.findViewById<AppCompatTextView>(R.id.info_description).maxLines = 3
        root.findViewById<AppCompatTextView>(R.id.info_toggle).text = "Читать полностью"
        if (info.description != null) {
            root.findViewById<ConstraintLayout>(R.id.layout_description).visibility = View.VISIBLE
            root.findViewById<AppCompatTextView>(R.id.info_toggle).setOnClickListener { toggleDescription() }
        } else {
            root.findViewById<ConstraintLayout>(R.id.layout_description).visibility = View.GONE
        }

        // A null or empty works list hides the section. A single work hides the counter. Two or
        // more show the counter, starting at "1 из N" ("1 of N").
        val works = info.works
        if (works != null) {
            if (works.isNotEmpty()) {
                root.findViewById<ConstraintLayout>(R.id.layout_works).visibility = View.VISIBLE
                val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val workList = root.findViewById<RecyclerView>(R.id.info_work_list)
                workList.layoutManager = manager
                workList.adapter = WorkListAdapter(works)
                // Old scroll listeners are removed before a new one is added, so rebinding for
                // another object does not stack counters for earlier lists.
                workList.clearOnScrollListeners()
                if (works.size > 1) {
                    root.findViewById<AppCompatTextView>(R.id.works_counter).visibility = View.VISIBLE
                    // Keeps the "N из M" counter in sync with the visible work card
                    workList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            // The position is -1 while no card is fully visible, for example
                            // between two wide cards, and the counter then keeps its last value.
                            val position = manager.findFirstCompletelyVisibleItemPosition()
                            if (position >= 0) {
                                view!!.findViewById<AppCompatTextView>(R.id.works_counter).text =
                                    "${position + 1} из ${works.size}"
                            }
                        }
                    })
                    root.findViewById<AppCompatTextView>(R.id.works_counter).text = "1 из ${works.size}"
                } else {
                    root.findViewById<AppCompatTextView>(R.id.works_counter).visibility = View.GONE
                }
            } else {
                root.findViewById<ConstraintLayout>(R.id.layout_works).visibility = View.GONE
            }
        } else {
            root.findViewById<ConstraintLayout>(R.id.layout_works).visibility = View.GONE
        }

        // The old text is cleared first. A vertical bar starts a new line, so "Mon–Fri 9–18|Sat
        // 10–16" shows on two lines.
        root.findViewById<AppCompatTextView>(R.id.info_schedule).text = null
        val schedule = info.workingHours
        if (schedule != null) {
            root.findViewById<ConstraintLayout>(R.id.layout_schedule).visibility = View.VISIBLE
            root.findViewById<AppCompatTextView>(R.id.info_schedule).text = schedule.replace("|", "\n")
        } else {
            root.findViewById<ConstraintLayout>(R.id.layout_schedule).visibility = View.GONE
        }

        // The listener is set on every bind, so it always shares the object now bound.
        root.findViewById<ConstraintLayout>(R.id.info_share).setOnClickListener {
            shareObjectInfo(info, coordinates, it)
        }
    }

    private fun openSite(url: String) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://$url")))
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * The description counts as expanded whenever maxLines is not 3. A collapsed one grows to 999
     * lines with the toggle reading "Скрыть" (hide); an expanded one goes back to 3 lines and
     * "Читать полностью".
     */
    private fun toggleDescription() {
        val description = view!!.findViewById<AppCompatTextView>(R.id.info_description)
        val expanded = description.maxLines != 3
        view!!.findViewById<AppCompatTextView>(R.id.info_description).maxLines = if (!expanded) 999 else 3
        view!!.findViewById<AppCompatTextView>(R.id.info_toggle).text =
            if (expanded) "Читать полностью" else "Скрыть"
    }

    // Shares the card text with a map link; the broadcast reports the share for analytics
    private fun shareObjectInfo(info: ObjectInfo, coordinates: Coordinates?, clicked: View) {
        val root = view!!
        // The broadcast carries the screen and function names, and the dataset and category names
        // only when both are known.
        val intent = Intent(clicked.context, ChatSharingBroadcastReceiver::class.java)
        intent.putExtra("screenName", "Мой район")
        intent.putExtra("funcName", "Шеринг карточки объекта")
        val tabs = root.findViewById<TabLayout>(R.id.tabs)
        val categoryName = tabs.getTabAt(tabs.selectedTabPosition)?.text?.toString()
        val datasetName = info.firstCategoryName
        if (categoryName != null && datasetName != null) {
            intent.putStringArrayListExtra(
                "params",
                arrayListOf("Название датасета", datasetName, "Название категории", categoryName)
            )
        }
        // The PendingIntent's sender is handed to the chooser, which calls it back once the user
        // picks a share target. FLAG_IMMUTABLE keeps the extras fixed, and FLAG_UPDATE_CURRENT
        // replaces the extras of an earlier pending intent with request code 0.
        val broadcast = PendingIntent.getBroadcast(
            clicked.context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val shareIntent = Intent(Intent.ACTION_SEND)
        val name = root.findViewById<AppCompatTextView>(R.id.info_name)
        val phone = root.findViewById<AppCompatTextView>(R.id.info_phone)
        val site = root.findViewById<AppCompatTextView>(R.id.info_site)
        val address = root.findViewById<AppCompatTextView>(R.id.info_address)
        val schedule = root.findViewById<AppCompatTextView>(R.id.info_schedule)
        val description = root.findViewById<AppCompatTextView>(R.id.info_description)
        // The text is built from the card's views, not from info, and empty fields are skipped.
        // The name is followed by a blank line and the other fields by one newline. For example, a
        // name "Library" with an address "Main St 1" and nothing else gives "Library\n\nMain St
        // 1\n".
        var text = if (name.text.toString().isEmpty()) "" else "${name.text}\n\n"
        text += if (phone.text.toString().isEmpty()) "" else "${phone.text}\n"
        text += if (site.text.toString().isEmpty()) "" else "${site.text}\n"
        text += if (address.text.toString().isEmpty()) "" else "${address.text}\n"
        text += if (schedule.text.toString().isEmpty()) "" else "${schedule.text}\n"
        // When coordinates are known, the map link is built as longitude, then an encoded comma,
        // then latitude. The description goes last, after the link.
        val point = coordinates?.toPoint()
        if (point != null) {
            text = StringBuilder()
                .append(text)
                .append(getString(R.string.point_info_look_on_map))
                .append(": https://yandex.ru/maps/213/moscow/?ll=")
                .append(point.longitude)
                .append("%2C")
                .append(point.latitude)
                .append("&z=17\n")
                .toString()
        }
        // The description, when present, is appended without a trailing newline after the optional
        // map link.
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            text + if (description.text.toString().isEmpty()) "" else description.text.toString()
        )
        shareIntent.type = "text/plain"
        startActivity(
            Intent.createChooser(shareIntent, getString(R.string.point_info_share), broadcast.intentSender)
        )
    }

    /**
     * Distances of 1000 m and more are shown as whole kilometres by integer division, so 1999 m
     * reads as 1. Shorter distances are shown in metres.
     */
    private fun formatDistance(userLocation: LatLon, pointLocation: LatLon): String {
        val distance = distance(userLocation, pointLocation)
        return if (distance >= 1000) {
            getString(R.string.point_range_km, (distance / 1000).toString())
        } else {
            getString(R.string.point_range_m, distance.toString())
        }
    }

    /**
     * Opens the list sheet and fills it with the point's objects. A row opens that object's card
     * with the point's shared coordinates.
     */
    private fun showMultiInfo(categoryObject: CategoryObject) {
        showPanel(PanelState.MULTI_INFO)
        view!!.findViewById<RecyclerView>(R.id.multi_info_list).adapter =
            ObjectInfoAdapter(categoryObject.objects) { id ->
                showObjectInfo(id, categoryObject.coordinates)
            }
    }

    /**
     * The radii are split at CLUSTER_SPLIT_LEVEL: the first group is used for threshold clustering
     * and the rest, up to ZOOM_LEVELS, for hierarchical clustering. The time taken is logged at
     * verbose level. Called on the computation scheduler from setupOnMap.
     */
    private fun <A> runClustering(clusters: Clusterer<A>) {
        val currentTimeMillis = System.currentTimeMillis()
        clusters.clusterAtThresholds(MapFragment.CLUSTER_RADII.subList(0, MapFragment.CLUSTER_SPLIT_LEVEL))
        clusters.clusterHierarchically(MapFragment.CLUSTER_RADII.subList(MapFragment.CLUSTER_SPLIT_LEVEL, MapFragment.ZOOM_LEVELS))
        val message = "Clustering done in " + (System.currentTimeMillis() - currentTimeMillis) + "ms"
        Log.v(MoyRayonFragment::class.java.simpleName, message, null)
    }

    /**
     * Every bound dataset chip gets its background tint removed and its text set back to black.
     * The click handler in showCategories then colours only the chip just picked.
     */
    private fun clearDatasetsSelection() {
        datasetsAdapter?.attachedViews?.forEach { selected ->
            if (selected is TextView) {
                val background = selected.background
                background.clearColorFilter()
                selected.background = background
                selected.setTextColor(resources.getColor(R.color.text_black))
            }
        }
    }

    /**
     * Creates the traffic layer hidden, requests location permissions on API 23 and later, turns
     * off rotation and tilt, and moves the camera to the default point. It then sets up the user
     * location layer and the map buttons.
     */
    private fun initMap() {
        val root = view!!
        val trafficButton = root.findViewById<AppCompatImageButton>(R.id.btn_traffic)
        val trafficLevel = root.findViewById<TextView>(R.id.lbl_traffic)
        trafficListener = TrafficLevelListener(trafficButton, trafficLevel)
        val mapView = root.findViewById<MapView>(R.id.mapView)
        mapTrafficLayer = MapKitFactory.getInstance().createTrafficLayer(mapView.mapWindow)
        mapTrafficLayer.isTrafficVisible = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                12321
            )
        }

        val map = mapView.map
        map.isRotateGesturesEnabled = false
        map.isTiltGesturesEnabled = false
        val defaultPoint = AppUtils.getDefaultPoint()
        val zoom = (map.minZoom + (map.maxZoom - map.minZoom)) / 2
        map.move(
            CameraPosition(defaultPoint, zoom, 0.0f, 0.0f),
            Animation(Animation.Type.SMOOTH, 1f)
        ) { }
        map.mapType = MapType.VECTOR_MAP

        // The listener stays referenced through a field, and the layer shows the user's position
        // with heading.
        mapObjectListener = UserLocationListener(requireContext())
        val userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(mapView.mapWindow)
        this.userLocationLayer = userLocationLayer
        userLocationLayer.isVisible = true
        userLocationLayer.isHeadingEnabled = true
        userLocationLayer.setObjectListener(mapObjectListener)

        root.findViewById<AppCompatImageButton>(R.id.zoom_in).setOnClickListener { zoomIn() }
        root.findViewById<AppCompatImageButton>(R.id.zoom_out).setOnClickListener { zoomOut() }
        root.findViewById<AppCompatImageButton>(R.id.locate).setOnClickListener { moveToUserLocation() }
        root.findViewById<AppCompatImageButton>(R.id.btn_traffic).setOnClickListener { onTrafficButtonClick() }
        root.findViewById<AppCompatImageButton>(R.id.closed_roads).setOnClickListener { toggleClosedRoads() }

        // Seeding lastZoom makes the first onZoomChanged compare against the real starting zoom.
        lastZoom = map.cameraPosition.zoom
        map.addCameraListener(zoomDetectListener)
        map.addCameraListener(cameraIdleListener)
    }

    /**
     * An inclusive box test against the region's bottom-left and top-right corners.
     */
    private fun VisibleRegion.containsPoint(point: Point): Boolean {
        return point.latitude >= bottomLeft.latitude &&
            point.longitude >= bottomLeft.longitude &&
            point.latitude <= topRight.latitude &&
            point.longitude <= topRight.longitude
    }

    /**
     * Zooms out one level, only while the camera is above minZoom, keeping target, azimuth and
     * tilt.
     */
    private fun zoomOut() {
        val map = view?.findViewById<MapView>(R.id.mapView)?.map
        if (map != null) {
            val cameraPosition = map.cameraPosition
            if (cameraPosition.zoom > map.minZoom) {
                val newPosition = CameraPosition(
                    cameraPosition.target,
                    cameraPosition.zoom - 1,
                    cameraPosition.azimuth,
                    cameraPosition.tilt
                )
                view!!.findViewById<MapView>(R.id.mapView).map.move(
                    newPosition,
                    Animation(Animation.Type.SMOOTH, 0.5f)
                ) { }
            }
        }
    }

    /**
     * Zooms in one level, only while the camera is below maxZoom, keeping target, azimuth and
     * tilt.
     */
    private fun zoomIn() {
        val map = view?.findViewById<MapView>(R.id.mapView)?.map
        if (map != null) {
            val cameraPosition = map.cameraPosition
            if (cameraPosition.zoom < map.maxZoom) {
                val newPosition = CameraPosition(
                    cameraPosition.target,
                    cameraPosition.zoom + 1,
                    cameraPosition.azimuth,
                    cameraPosition.tilt
                )
                view!!.findViewById<MapView>(R.id.mapView).map.move(
                    newPosition,
                    Animation(Animation.Type.SMOOTH, 0.5f)
                ) { }
            }
        }
    }

    /**
     * Logs the dataset-choice event, then turns traffic on or off according to the layer's current
     * visibility.
     */
    private fun onTrafficButtonClick() {
        MapViewModel.logEventWithDefaults(viewModel, "Выбор датасета", "view", null, 4, null)
        if (mapTrafficLayer.isTrafficVisible) {
            hideTraffic()
        } else {
            showTraffic()
        }
    }

    private fun closeScreen() {
        parentFragmentManager.popBackStack()
    }

    /**
     * Builds the horizontal dataset chip list and one tab per category, and keeps the two in step
     * in both directions.
     */
    private fun showCategories(categories: List<Category>) {
        val root = view!!
        val manager = SnappingLinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        root.findViewById<RecyclerView>(R.id.tag_list).layoutManager = manager
        root.findViewById<RecyclerView>(R.id.tag_list).setHasFixedSize(true)
        // A chip tap loads that dataset, clears all chip colours, and then, if the category has a
        // colour, paints the tapped chip with white text on a background tinted in that colour.
        datasetsAdapter = DatasetAdapter(categories) { dataset, selectedItem, category ->
            onDatasetSelected(dataset, category)
            clearDatasetsSelection()
            category.colorValue?.let { color ->
                selectedItem.setTextColor(Color.WHITE)
                selectedItem.background.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }
        root.findViewById<RecyclerView>(R.id.tag_list).adapter = datasetsAdapter

        // State shared by the scroll listener and the tab listener. A tab tap sets scrolledByUser
        // to false, so the idle state after its smooth scroll reuses selectedTabPosition instead
        // of the visible chip. A drag sets it to true again. selectedByScroll stops a tab chosen
        // by scrolling from scrolling the list back.
        var scrolledByUser = true
        var selectedByScroll = false
        var selectedTabPosition = 0
        // Selects the tab of the dataset list item that the user scrolled to
        root.findViewById<RecyclerView>(R.id.tag_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // When a drag settles, the first fully visible chip selects the tab with the same
            // index; the list position is used directly as the tab index. Nothing happens when no
            // chip is fully visible (-1) or the tab is already selected.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolledByUser = true
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position =
                        if (scrolledByUser) manager.findFirstCompletelyVisibleItemPosition() else selectedTabPosition
                    val tabs = view!!.findViewById<TabLayout>(R.id.tabs)
                    if (position >= 0 && position != tabs.selectedTabPosition) {
                        selectedByScroll = true
                        tabs.getTabAt(position)?.select()
                    }
                }
            }
        })

        val tabs = root.findViewById<TabLayout>(R.id.tabs)
        // Existing tabs are renamed and missing ones are added, so a repeated emission reuses the
        // tabs.
        for (index in categories.indices) {
            if (tabs.getTabAt(index) != null) {
                tabs.getTabAt(index)?.text = categories[index].title
            } else {
                val tab = tabs.newTab()
                tab.text = categories[index].title
                tabs.addTab(tab)
            }
            // Reaches the tab's title TextView through TabLayout's child views: the first child is
            // the strip, its index-th child is the tab, and that tab's second child is the text.
            // This depends on that view structure.
            val tabTextView = ((tabs.getChildAt(0) as LinearLayout).getChildAt(index) as LinearLayout)
                .getChildAt(1) as TextView
            categories[index].colorValue?.let { tabTextView.setTextColor(it) }
        }

        // The first category's colour becomes the starting indicator colour; an empty category
        // list throws here.
        categories[0].colorValue?.let {
            tabs.setSelectedTabIndicatorColor(it)
        }

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            // Logs the category view. When the user tapped the tab, the chip list is scrolled to
            // the same position; when scrolling selected it, the flag is consumed instead. Then
            // the indicator takes the category's colour.
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.logEvent(
                    "Просмотр категории",
                    "click",
                    mapOf("Название категории" to tab.text.toString())
                )
                scrolledByUser = false
                selectedTabPosition = tab.position
                if (!selectedByScroll) {
                    view!!.findViewById<RecyclerView>(R.id.tag_list).smoothScrollToPosition(tab.position)
                }
                selectedByScroll = false
                categories[tab.position].colorValue?.let {
                    view!!.findViewById<TabLayout>(R.id.tabs).setSelectedTabIndicatorColor(it)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
    }

    private fun showClosedRoadMarkers() {
        showAll(closedRoadMarkers)
    }

    private fun hideClosedRoadMarkers() {
        hideAll(closedRoadMarkers)
    }

    /**
     * For each road, draws two polylines along the same path plus a marker at each end, and keeps
     * the objects and listeners in the fields. Every road needs at least one coordinate, or
     * first() throws.
     */
    private fun showClosedRoadsLayer() {
        view!!.findViewById<AppCompatImageButton>(R.id.closed_roads).setImageResource(R.drawable.traffic_on)
        closedRoadLineListeners.clear()
        closedRoadSublineListeners.clear()
        closedRoadHeadListeners.clear()
        closedRoadTailListeners.clear()

        for (closedRoad in closedRoads) {
            val id = closedRoad.id
            // Each coordinate is [longitude, latitude], which is why index 1 becomes the latitude
            // of every point below.
            val head = closedRoad.geometry.coordinates.first()
            val tail = closedRoad.geometry.coordinates.last()

            val lineBuilder = PolylineBuilder()
            val sublineBuilder = PolylineBuilder()
            for (coordinate in closedRoad.geometry.coordinates) {
                lineBuilder.append(Point(coordinate[1], coordinate[0]))
                sublineBuilder.append(Point(coordinate[1], coordinate[0]))
            }

            val mapObjects = view!!.findViewById<MapView>(R.id.mapView).map.mapObjects
            val subline = mapObjects.addPolyline(sublineBuilder.build())
            val line = mapObjects.addPolyline(lineBuilder.build())
            val headMarker: MapObject = mapObjects.addPlacemark(
                Point(head[1], head[0]),
                ImageProvider.fromResource(activity, R.drawable.pin_closed_road)
            )
            val tailMarker: MapObject = mapObjects.addPlacemark(
                Point(tail[1], tail[0]),
                ImageProvider.fromResource(activity, R.drawable.pin_closed_road)
            )

            // A thin black line drawn over a wide white one
            line.strokeColor = Color.BLACK
            subline.strokeColor = Color.WHITE
            line.strokeWidth = 3f
            subline.strokeWidth = 7f

            // New end markers follow the same threshold of 13 as onZoomChanged, so they match the
            // current zoom.
            val zoomedIn = lastZoom > 13f
            headMarker.isVisible = zoomedIn
            tailMarker.isVisible = zoomedIn

            // Listeners are kept in lists because the map holds them only weakly
            val lineListener = MapObjectTapListener { _, _ -> moveToCoordinates(head) }
            // A tap on either line only recentres the camera on the road's start. Taps on the end
            // markers also open the details for that end.
            val sublineListener = MapObjectTapListener { _, _ -> moveToCoordinates(head) }
            val headListener = MapObjectTapListener { _, _ -> moveToClosedRoad(id, head) }
            val tailListener = MapObjectTapListener { _, _ -> moveToClosedRoad(id, tail) }

            closedRoadLineListeners.add(lineListener)
            closedRoadSublineListeners.add(sublineListener)
            closedRoadHeadListeners.add(headListener)
            closedRoadTailListeners.add(tailListener)

            line.addTapListener(lineListener)
            subline.addTapListener(sublineListener)
            headMarker.addTapListener(headListener)
            tailMarker.addTapListener(tailListener)

            closedRoadLines.add(line)
            closedRoadLines.add(subline)
            closedRoadMarkers.add(headMarker)
            closedRoadMarkers.add(tailMarker)
        }
    }

    /**
     * Does nothing when MapKit knows no location yet.
     */
    private fun moveToUserLocation() {
        LocationManagerUtils.getLastKnownLocation()?.position?.let { position ->
            MapCameraUtils.moveCameraToPoint(view!!.findViewById<MapView>(R.id.mapView).map, position)
        }
    }

    /**
     * Logs the pick, removes the previous dataset's placemarks, and clears the renderer's shown
     * points so the new dataset is drawn from scratch. Then it starts the progress bar in the
     * category colour and loads the objects.
     */
    private fun onDatasetSelected(dataset: CategoryItem, category: Category) {
        viewModel.logEvent(
            "Просмотр слоя",
            "click",
            mapOf(
                "Название категории" to category.title,
                "Название слоя" to dataset.title
            )
        )
        collectionDataset.clear()
        clusterRenderer?.clearShownPoints()
        startProgress(category.colorValue)
        loadDataset(viewModel.loadCategoryObjects(dataset))
    }

    /**
     * Puts back the visibility that hideClusterCollection saved.
     */
    private fun restoreClusterCollectionVisibility() {
        collectionDataset.isVisible = clusterCollectionVisible
    }

    /**
     * Reopens priorPanel at once, without the delays of showPanel; for search, the keyboard
     * follows after 600 ms. Nothing is reopened when priorPanel already equals activePanel.
     */
    private fun restorePanel() {
        searchResultBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        if (priorPanel != activePanel) {
            when (priorPanel) {
                PanelState.SEARCH -> {
                    datasetsPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    infoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    multiInfoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    searchPaneBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    view!!.findViewById<AppCompatEditText>(R.id.search).postDelayed({
                        KeyboardUtils.showKeyboard(view!!.findViewById<AppCompatEditText>(R.id.search))
                    }, 600)
                }
                PanelState.DATASETS -> {
                    searchPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    infoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    multiInfoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    datasetsPaneBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                PanelState.MULTI_INFO -> {
                    datasetsPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    searchPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    infoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    multiInfoPaneBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                PanelState.INFO -> {
                    datasetsPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    searchPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    multiInfoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    infoPaneBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        // For example, closing a card opened from search makes SEARCH active and sets priorPanel
        // to DATASETS, so the next restore lands on the datasets sheet.
        activePanel = priorPanel
        priorPanel = PanelState.DATASETS
    }

    private fun hideClosedRoadMarkersLayerUnused() = Unit

    /**
     * An empty result list opens the results sheet half expanded with the search_label view shown.
     * Otherwise the sheet is fully expanded and the label is hidden.
     */
    private fun showSearchResults(searchData: List<SearchData>) {
        view!!.findViewById<RecyclerView>(R.id.search_result_list).adapter =
            SearchResultAdapter(searchData) { data ->
                val mapView = view!!.findViewById<MapView>(R.id.mapView)
                selectedPlacemark = mapView.map.mapObjects.addPlacemark(
                    data.location.toPoint(),
                    ImageProvider.fromResource(context, R.drawable.active)
                )
                // A picked result gets an active placemark. The camera moves to zoom 13, centred
                // 0.02 degrees of latitude south of the object, so the object sits above the
                // centre. Its card opens through showObjectInfo, and the result's id string must
                // parse as an Int.
                val point = Point(data.location.lat - 0.02, data.location.lon)
                view!!.findViewById<MapView>(R.id.mapView).map.move(
                    CameraPosition(point, 13.0f, 0.0f, 0.0f),
                    Animation(Animation.Type.SMOOTH, 0.5f)
                ) { }
                showObjectInfo(data.id.toInt(), data.location)
            }
        searchResultBehavior.state =
            if (searchData.isEmpty()) BottomSheetBehavior.STATE_HALF_EXPANDED else BottomSheetBehavior.STATE_EXPANDED
        view!!.findViewById<LinearLayout>(R.id.search_label).visibility =
            if (searchData.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Switches the button icon, removes every road line, end marker and highlight from the map,
     * and empties the lists so that the next showClosedRoadsLayer starts clean.
     */
    private fun hideClosedRoadsLayer() {
        view!!.findViewById<AppCompatImageButton>(R.id.closed_roads).setImageResource(R.drawable.traffic_off)
        val mapView = view!!.findViewById<MapView>(R.id.mapView)
        removeAll(closedRoadLines, mapView.map)
        removeAll(closedRoadMarkers, view!!.findViewById<MapView>(R.id.mapView).map)
        highlightPlacemark?.let {
            view!!.findViewById<MapView>(R.id.mapView).map.mapObjects.remove(it)
        }
        closedRoadLines.clear()
        closedRoadMarkers.clear()
        highlightPlacemark = null
    }

    /**
     * The traffic listener is attached only while traffic is shown, and hideTraffic detaches it.
     * The listener sets the button icon from the traffic level.
     */
    private fun showTraffic() {
        mapTrafficLayer.addTrafficListener(trafficListener)
        mapTrafficLayer.isTrafficVisible = true
    }

    /**
     * Saves the current visibility before hiding, so restoring brings back whatever state the
     * collection had.
     */
    private fun hideClusterCollection() {
        clusterCollectionVisible = collectionDataset.isVisible
        collectionDataset.isVisible = false
    }

    /**
     * Tints the bar in the category colour when one is given and shows it.
     */
    private fun startProgress(color: Int?) {
        if (color != null) {
            view!!.findViewById<ProgressBar>(R.id.progress_bar).progressDrawable
                .setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        progressDisposable?.dispose()
        // 100 ticks 120 ms apart move the bar from 0 to 99 over about 12 seconds. finishProgress
        // takes over when the clustered data arrives. Ticks are skipped while the activity is
        // missing or finishing.
        val ticks = Observable.intervalRange(0, 100, 0, 120, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { progressDisposable?.dispose() }
        progressDisposable = ticks.subscribeBy(
            onError = { it.printStackTrace() },
            onNext = { tick ->
                val activity = activity
                if (activity != null && !activity.isFinishing) {
                    view!!.findViewById<ProgressBar>(R.id.progress_bar).progress = tick.toInt()
                }
            }
        )
    }

    /**
     * Resets the button to the neutral traffic icon and detaches the level listener before hiding
     * the layer.
     */
    private fun hideTraffic() {
        view!!.findViewById<AppCompatImageButton>(R.id.btn_traffic).setImageResource(R.drawable.ic_traffic)
        mapTrafficLayer.removeTrafficListener(trafficListener)
        mapTrafficLayer.isTrafficVisible = false
    }

    /**
     * In search, back hides the search and results sheets; on the datasets sheet it leaves the
     * screen; on a card it hides the card, whose callback restores the prior sheet. On the list
     * sheet it does nothing.
     */
    private fun handleBack() {
        when (activePanel) {
            PanelState.SEARCH -> {
                searchPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                searchResultBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
            PanelState.DATASETS -> {
                closeScreen()
            }
            PanelState.INFO -> {
                infoPaneBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
            else -> {
            }
        }
    }

    /**
     * Logs the same dataset-choice event as the traffic button, then flips the overlay. Turning it
     * off removes the overlay and brings back the dataset collection's saved visibility.
     */
    private fun toggleClosedRoads() {
        MapViewModel.logEventWithDefaults(viewModel, "Выбор датасета", "view", null, 4, null)
        closedRoadsVisible = !closedRoadsVisible
        if (closedRoadsVisible) {
            // The first time the overlay is turned on, the roads are fetched on the io scheduler
            // and handled on the main thread. A failure resets the flag so that the next tap tries
            // again.
            if (closedRoads.isEmpty()) {
                DataProvider.getClosedRoads()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            closedRoadsVisible = false
                        },
                        onNext = { list ->
                            closedRoads = list
                            hideClusterCollection()
                            showClosedRoadsLayer()
                        }
                    ).isDisposed
            } else {
                hideClusterCollection()
                showClosedRoadsLayer()
            }
        } else {
            hideClosedRoadsLayer()
            restoreClusterCollectionVisibility()
        }
    }

    private fun loadDataset(objects: Observable<List<CategoryObject>>) {
        clusterDisposable?.dispose()
        // The camera is fitted to the objects as soon as the list arrives. Clustering starts 2
        // seconds later, and setupOnMap runs it on the computation scheduler.
        val delayed = objects.centerViewport(animate = true).delay(2, TimeUnit.SECONDS)
        val renderers = delayed.setupOnMap(collectionDataset)
        // An error hides the progress bar, reports the error, and clears the chip colours.
        clusterDisposable = renderers.subscribeBy(
            onError = {
                hideProgress()
                showError(this, it)
                clearDatasetsSelection()
            },
            onNext = { renderer ->
                val mapView = view?.findViewById<MapView>(R.id.mapView)
                if (mapView != null) {
                    finishProgress()
                    // The old renderer's camera listener is removed before the new renderer
                    // attaches, so that only one renderer redraws the shared collection.
                    clusterRenderer?.detach(view!!.findViewById(R.id.mapView))
                    clusterRenderer = renderer
                    renderer.attach(view!!.findViewById(R.id.mapView))
                    // Puts back the fragment listeners that centerViewport removed before moving
                    // the camera.
                    mapView.map.addCameraListener(zoomDetectListener)
                    mapView.map.addCameraListener(cameraIdleListener)
                    collectionDataset.isVisible = true
                }
            }
        )
    }

    // Fits the camera to the bounds of all loaded objects, padded by 10% on each side
    fun Observable<List<CategoryObject>>.centerViewport(animate: Boolean): Observable<List<CategoryObject>> {
        // Runs as a side effect on each emitted list, on the upstream thread, and passes the list
        // on unchanged.
        return doOnNext { list ->
            if (list.isNotEmpty()) {
                // The ±1000 starting values lie outside any valid degree value. An object without
                // coordinates falls back to a starting value and leaves the bounds unchanged. If
                // no object has coordinates, the bounds stay at those values and the camera is not
                // moved.
                var hLat = -1000.0
                var hLon = -1000.0
                var lLat = 1000.0
                var lLon = 1000.0
                val points = list.map { it.coordinates?.toPoint() }
                for (point in points) {
                    hLat = hLat.coerceAtLeast(point?.latitude ?: -1000.0)
                    hLon = hLon.coerceAtLeast(point?.longitude ?: -1000.0)
                    lLat = lLat.coerceAtMost(point?.latitude ?: 1000.0)
                    lLon = lLon.coerceAtMost(point?.longitude ?: 1000.0)
                }
                if (hLat != -1000.0 && hLon != -1000.0 && lLat != 1000.0 && lLon != 1000.0) {
                    // For example, latitudes from 55.70 to 55.80 get 0.01 of padding and become
                    // 55.69 to 55.81.
                    val latPadding = (hLat - lLat) * 0.1f
                    lLat -= latPadding
                    hLat += latPadding
                    val lonPadding = (hLon - lLon) * 0.1f
                    lLon -= lonPadding
                    hLon += lonPadding
                    // Posted to the map view's thread. The fragment's listeners and the current
                    // renderer's listener are removed before the camera moves. loadDataset adds
                    // the fragment's listeners back, and the new renderer attaches its own
                    // listener once clustering ends.
                    view?.findViewById<MapView>(R.id.mapView)?.post {
                        val mapView = view!!.findViewById<MapView>(R.id.mapView)
                        mapView.map.removeCameraListener(zoomDetectListener)
                        mapView.map.removeCameraListener(cameraIdleListener)
                        clusterRenderer?.cameraListener?.let {
                            view!!.findViewById<MapView>(R.id.mapView).map.removeCameraListener(it)
                        }
                        val position = view!!.findViewById<MapView>(R.id.mapView).map.cameraPosition(
                            BoundingBox(Point(lLat, lLon), Point(hLat, hLon))
                        )
                        view!!.findViewById<MapView>(R.id.mapView).map.move(
                            position,
                            Animation(Animation.Type.SMOOTH, if (animate) 0.5f else 0.0f)
                        ) { }
                    }
                }
            }
        }
    }

    /**
     * Removes the highlight and shows all end markers again, whatever the zoom; it does nothing
     * when there is no highlight.
     */
    fun clearHighlight() {
        val placemark = highlightPlacemark
        if (placemark != null) {
            view!!.findViewById<MapView>(R.id.mapView).map.mapObjects.remove(placemark)
            highlightPlacemark = null
            showClosedRoadMarkers()
        }
    }

    /**
     * Objects without coordinates are left out. Clustering and the building of the renderer run on
     * the computation scheduler, and the renderer is delivered on the main thread.
     */
    fun Observable<List<CategoryObject>>.setupOnMap(collection: MapObjectCollection): Observable<ClusterRenderer> {
        return map { list ->
            val clusters = Clusterer<CategoryObject>()
            for (categoryObject in list) {
                val coordinates = categoryObject.coordinates ?: continue
                // A tiny jitter keeps objects with equal coordinates apart
                val latOffset = Math.random() * 1e-11
                val lonOffset = Math.random() * 1e-11
                clusters.addItem(latOffset + coordinates.lat, coordinates.lon + lonOffset, categoryObject)
            }
            runClustering(clusters)
            ClusterRenderer(clusters, collection)
        }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Gives the user's pin and heading arrow the same position icon, and sets the accuracy
     * circle's fill colour. Removal and updates are ignored.
     */
    class UserLocationListener(private val context: Context) : UserLocationObjectListener {

        override fun onObjectAdded(userLocationView: UserLocationView) {
            userLocationView.pin.setIcon(ImageProvider.fromResource(context, R.drawable.ic_position))
            userLocationView.arrow.setIcon(ImageProvider.fromResource(context, R.drawable.ic_position))
            userLocationView.accuracyCircle.fillColor = -120
        }

        override fun onObjectRemoved(userLocationView: UserLocationView) {
        }

        override fun onObjectUpdated(userLocationView: UserLocationView, event: ObjectEvent) {
        }
    }

    /**
     * Shows the traffic level as a number and sets a coloured button icon for it.
     */
    open class TrafficLevelListener(
        trafficButtonView: AppCompatImageButton,
        trafficLevelView: TextView
    ) : TrafficListener {
        private var lastLevel: Int? = null
        private var levelView: TextView = trafficLevelView
        private var buttonView: AppCompatImageButton = trafficButtonView

        private fun updateButton(level: Int) {
            // Levels up to 3 use the green drawable, 4 to 6 yellow, and above 6 red. For example,
            // level 5 gives yellow.
            val iconRes = if (level <= 3) {
                R.drawable.green
            } else if (level <= 6) {
                R.drawable.yellow
            } else {
                R.drawable.red
            }
            buttonView.setImageResource(iconRes)
        }

        override fun onTrafficChanged(level: TrafficLevel?) {
            if (level != null) {
                lastLevel = level.level
                updateButton(level.level)
                levelView.text = level.level.toString()
            } else {
                // With no current level, the last known level's icon is kept and the number is
                // left as it was. Before any level has arrived, the button shows the black
                // drawable and "?".
                val last = lastLevel
                if (last == null) {
                    buttonView.setImageResource(R.drawable.black)
                    levelView.text = "?"
                } else {
                    updateButton(last)
                }
            }
        }

        override fun onTrafficExpired() {}

        override fun onTrafficLoading() {}
    }

    /**
     * Unlike the bottom sheets' caches, this is a plain lookup each time, and it returns null
     * while there is no view.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    companion object {
        // Returns null instead of adding a placemark when the collection reports itself invalid,
        // so a render that ends after the collection has been discarded adds nothing.
        fun addPlacemarkIfValid(collection: MapObjectCollection, point: Point): PlacemarkMapObject? {
            return if (!collection.isValid) null else collection.addPlacemark(point)
        }
    }

    /**
     * Keeps the clusters computed for one dataset and keeps the collection's placemarks in step
     * with the zoom and visible area. It reuses placemarks that are already shown and removes the
     * ones that are no longer needed.
     */
    inner class ClusterRenderer(
        private val clusters: Clusterer<CategoryObject>,
        val collection: MapObjectCollection
    ) {
        /**
         * The camera listener from the latest attach. detach and centerViewport use it to
         * unregister it.
         */
        var cameraListener: CameraListener? = null
            private set
        private val clusterList: List<Clusterer<CategoryObject>.WeightedPoint> = clusters.clusters
        /**
         * Positions that already have a placemark in the collection, compared by exact latitude
         * and longitude.
         */
        val shownPoints: MutableSet<Point> = HashSet()

        fun attach(mapView: MapView) {
            // Subscribing registers a camera listener that emits each camera position. Emissions
            // are debounced by 60 ms on the main thread, and the collection is redrawn only while
            // it is visible.
            Observable.create<CameraPosition> { emitter ->
                val listener = CameraListener { _, position, _, _ -> emitter.onNext(position) }
                cameraListener = listener
                mapView.map.addCameraListener(listener)
            }
                .debounce(60, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    if (collection.isVisible) {
                        render(mapView)
                    }
                }
                .isDisposed
            // Draws once right away, so the dataset appears before any camera movement.
            render(mapView)
        }

        fun clearShownPoints() {
            shownPoints.clear()
        }

        /**
         * Only removes the camera listener, so redraws stop. Placemarks already drawn stay in the
         * collection.
         */
        fun detach(mapView: MapView) {
            cameraListener?.let { mapView.map.removeCameraListener(it) }
        }

        // Adds placemarks for clusters visible at the current zoom and drops the rest
        fun render(mapView: MapView) {
            // The level works out to the truncated zoom minus 3. For example, zoom 15.6 gives
            // level 12 and zoom 10 gives level 7, and flattenLevels returns the clusters for that
            // level.
            val level = 12 - (15 - mapView.map.cameraPosition.zoom.toInt())
            val unwrap: List<Clusterer<CategoryObject>.WeightedPoint> = clusters.flattenLevels(clusterList, level)
            val placemarks = ArrayList<PlacemarkMapObject>()
            // Every placemark in the collection is first treated as a removal candidate.
            // Placemarks that match a visible cluster are taken off the list, and the rest are
            // removed at the end.
            collection.traverse(object : MapObjectVisitor {
                override fun onPlacemarkVisited(placemark: PlacemarkMapObject) {
                    placemarks.add(placemark)
                }

                override fun onPolylineVisited(polyline: PolylineMapObject) {}

                override fun onPolygonVisited(polygon: PolygonMapObject) {}

                override fun onCircleVisited(circle: CircleMapObject) {}

                override fun onCollectionVisitStart(collection: MapObjectCollection): Boolean = true

                override fun onCollectionVisitEnd(collection: MapObjectCollection) {}

                override fun onClusterizedCollectionVisitStart(collection: ClusterizedPlacemarkCollection): Boolean = true

                override fun onClusterizedCollectionVisitEnd(collection: ClusterizedPlacemarkCollection) {}
            })

            // Forgets shown positions that no longer match any cluster at this level. x is
            // compared with latitude and y with longitude, by exact equality.
            val iterator = shownPoints.iterator()
            while (iterator.hasNext()) {
                val point = iterator.next()
                var stale = true
                for (cluster in unwrap) {
                    if (point.longitude == cluster.position.y && point.latitude == cluster.position.x) {
                        stale = false
                        break
                    }
                }
                if (stale) {
                    iterator.remove()
                }
            }

            val visible = unwrap.filter { cluster ->
                val map = mapView.map
                val cameraPosition = map.cameraPosition
                // The region is computed as if zoomed out two levels, so clusters somewhat beyond
                // the screen edges are drawn as well. It is recomputed for each cluster.
                val region = map.visibleRegion(
                    CameraPosition(
                        cameraPosition.target,
                        cameraPosition.zoom - 2,
                        cameraPosition.azimuth,
                        cameraPosition.tilt
                    )
                )
                region.containsPoint(toPoint(cluster.position))
            }

            for (cluster in visible) {
                val point = Point(cluster.position.x, cluster.position.y)
                val alreadyShown = shownPoints.any {
                    it.latitude == point.latitude && it.longitude == point.longitude
                }
                // An already shown cluster keeps its placemark: the first placemark with exactly
                // that position is taken off the removal list.
                if (alreadyShown) {
                    val placemarkIterator = placemarks.iterator()
                    while (placemarkIterator.hasNext()) {
                        val placemark = placemarkIterator.next()
                        if (placemark.geometry.latitude == point.latitude &&
                            placemark.geometry.longitude == point.longitude
                        ) {
                            placemarkIterator.remove()
                            break
                        }
                    }
                } else {
                    // A new position gets a placemark. A cluster gets the cluster icon, a zoom-in
                    // tap and its position as userData. A single item gets the active icon if it
                    // is the selected object, a count pin for several objects ("99+" from 100), or
                    // the blue pin otherwise, and it keeps the item as userData.
                    shownPoints.add(point)
                    val placemark = addPlacemarkIfValid(collection, point)
                    if (placemark != null) {
                        placemarks.remove(placemark)
                        if (cluster is Clusterer<*>.Cluster) {
                            placemark.setIcon(ImageProvider.fromResource(context, R.drawable.ic_cluster_new))
                            val style = IconStyle()
                            style.setAnchor(PointF(0.5f, 1.0f))
                            placemark.setIconStyle(style)
                            placemark.addTapListener(clusterTapListener)
                            placemark.userData = cluster.position
                        } else if (cluster is Clusterer<*>.PointItem) {
                            val item = cluster.item as CategoryObject
                            // The selected object is matched by its first object's id, so the
                            // selection survives the rebuilt placemarks.
                            if (item.objects[0].objectId == selectedCategoryId) {
                                selectedMapObject = placemark
                                placemark.setIcon(ImageProvider.fromResource(context, R.drawable.active))
                            } else if (item.objects.size > 1) {
                                val pinView = LayoutInflater.from(activity).inflate(R.layout.view_num_pin, null, false)
                                pinView.findViewById<TextView>(R.id.tv_num_pin).text =
                                    if (item.objects.size < 100) item.objects.size.toString() else "99+"
                                placemark.setView(ViewProvider(pinView))
                            } else {
                                placemark.setIcon(ImageProvider.fromResource(context, R.drawable.ic_pin_blue))
                            }
                            placemark.addTapListener(placemarkTapListener)
                            placemark.userData = item
                        }
                        placemark.isVisible = false
                        placemark.isVisible = true
                    }
                }
            }

            // Posted to run after the current pass. Each leftover placemark's position is dropped
            // from shownPoints and the placemark is removed, so those positions are added fresh if
            // they become visible again.
            mapView.post {
                for (placemark in placemarks) {
                    val pointIterator = shownPoints.iterator()
                    while (pointIterator.hasNext()) {
                        val point = pointIterator.next()
                        if (point.longitude == placemark.geometry.longitude &&
                            point.latitude == placemark.geometry.latitude
                        ) {
                            pointIterator.remove()
                        }
                    }
                }
                for (placemark in placemarks) {
                    collection.remove(placemark)
                }
            }
        }
    }

    /**
     * Returns the same fragment on every call.
     */
    private class FragmentProvider(
        private val fragment: Fragment,
    ) : () -> Fragment {

        override fun invoke(): Fragment {
            return fragment
        }
    }

    /**
     * Casts whatever the producer returns to ViewModelStoreOwner and returns its store; any other
     * value throws ClassCastException.
     */
    private class ViewModelStoreProvider(
        private val ownerProducer: () -> Any?,
    ) : () -> ViewModelStore {

        override fun invoke(): ViewModelStore {
            return (ownerProducer() as ViewModelStoreOwner).viewModelStore
        }
    }

    /**
     * Uses the owner's default factory when the owner has one, and the fragment's default factory
     * otherwise.
     */
    private class OwnerViewModelFactory(
        private val ownerProducer: () -> Any?,
        private val fragment: Fragment
    ) : () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory {
            val factory = (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory

            return factory
                ?: fragment.defaultViewModelProviderFactory
        }
    }

    /**
     * Returns the view model factory from the application component on each call; viewModel above
     * is built with it.
     */
    private object AppViewModelFactory : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return MosruApp.appComponent.moyRayonViewModelFactory()
        }
    }

    /**
     * Swallows the error without any output.
     */
    private object NoopErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {}
    }

    private object SilentErrorHandler : (Throwable) -> Unit {

        override fun invoke(error: Throwable) {}
    }

    /**
     * Prints the error's stack trace and does nothing else.
     */
    private object StackTraceLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            error.printStackTrace()
        }
    }

    /**
     * Keeps a works counter in the "N из M" form in step with the first fully visible card. It
     * reads the counter view through the fragment's findCachedView.
     */
    private class PositionCounterScrollListener(
        private val manager: LinearLayoutManager,
        private val fragment: MoyRayonFragment,
        private val works: List<Work>,
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Nothing changes while no card is fully visible, since the position is then -1.
            if (manager.findFirstCompletelyVisibleItemPosition() >= 0) {
                (fragment.findCachedView(R.id.works_counter) as AppCompatTextView).text = (manager
                    .findFirstCompletelyVisibleItemPosition() + 1).toString() + " из " + works.size
            }
        }
    }

    /**
     * Selects the tab for the chip list's scroll direction, with its state held in shared Ref
     * cells. A drag sets isUserScrolling to true.
     */
    private class TabSyncScrollListener(
        private val isUserScrolling: Ref.BooleanRef,
        private val manager: SnappingLinearLayoutManager,
        private val selectedTab: Ref.IntRef,
        private val isScrollingBackward: Ref.BooleanRef,
        private val fragment: MoyRayonFragment,
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isUserScrolling.element = true
            }

            super.onScrollStateChanged(recyclerView, newState)
        }


        /**
         * A rightward scroll (dx > 0) picks the first visible position; any other dx, including 0,
         * picks the last one and counts as backward. A tab is selected only during a user scroll,
         * and only when the position differs from selectedTab.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dx > 0) {
                manager.findFirstVisibleItemPosition().also { position ->
                    if (!isUserScrolling.element || selectedTab.element == position) return@also

                    isScrollingBackward.element = false

                    (fragment.findCachedView(R.id.tabs) as TabLayout).getTabAt(position)?.select()
                }
            } else {
                manager.findLastVisibleItemPosition().also { position ->
                    if (!isUserScrolling.element || selectedTab.element == position) return@also

                    isScrollingBackward.element = true

                    (fragment.findCachedView(R.id.tabs) as TabLayout).getTabAt(position)?.select()
                }
            }

            super.onScrolled(recyclerView, dx, dy)
        }
    }

    /**
     * Collects every placemark it visits into the given list, and also enters clusterized
     * collections, so nested placemarks are collected too.
     */
    private class PlacemarkCollector(
        private val placemarks: MutableList<PlacemarkMapObject>,
    ) : MapObjectVisitorAdapter() {
        override fun onClusterizedCollectionVisitEnd(collection: ClusterizedPlacemarkCollection) {}

        override fun onClusterizedCollectionVisitStart(collection: ClusterizedPlacemarkCollection): Boolean {
            return true
        }

        override fun onPlacemarkVisited(placemarkMapObject: PlacemarkMapObject) {
            placemarks.add(placemarkMapObject)
        }
    }
}
