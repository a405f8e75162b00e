/*
 * Shows veterinary clinics as tappable placemarks on a Yandex map and lets the user act on one of
 * them. The fragment reads two Serializable arguments and builds a VetMapViewModel filtered by the
 * selection data. In onResume it subscribes to the view model's events: route events add
 * placemarks and fit the camera to their zone, item events fill the clinic card and slide it up,
 * error events open a retry dialog, and message events go to the host activity. Tapping a
 * placemark highlights it, centres the camera and asks the view model to load that clinic. The
 * card's buttons either open a timetable dialog whose result is posted back, or post a message
 * result directly.
 */
package ru.telralor.uivm.vet_map

import android.Manifest
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.model.LatLng
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.runtime.image.ImageProvider
import java.io.Serializable
import java.util.LinkedList
import kotlin.math.abs
import kotlinx.android.synthetic.main.view_vet_clinic.view.*
import kotlinx.android.synthetic.main.view_vet_map.*
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.data.entity.impl.common.ControlCommand
import ru.telralor.app.data.entity.impl.common.DataWithContext
import app.chat.model2.MessagePage as MessageReplyInteraction
import app.location.select.SelectLocationData
import app.form.Control as KeyboardButton
import app.form.Info as TimetableItem
import app.request.ItemDetails as RequestItemDetails
import app.ext.ArgumentDelegate
import app.ext.bindBackPressed
import ru.telralor.uivm.mvi.ui.BaseFragment
import ru.telralor.uivm.webview.ErrorDialog
import ru.telralor.uivm.vet_map.location.LatLngBoundsBuilder
import ru.telralor.uivm.vet_map.location.LocationTracker
import ru.telralor.uivm.vet_map.booking.DoctorBottomSheetFragment as VetDocDialog
import ru.telralor.uivm.vet_map.view.MapMarker

/**
 * Implements ErrorDialog.MessageDialogListener so that the retry dialog from showErrorDialog
 * reports back through onDialogResult.
 */
class VetMapFragment : BaseFragment(R.layout.view_vet_map), ErrorDialog.MessageDialogListener {

    companion object {
        /**
         * Stores both values under the same keys that the argument delegates below read back.
         */
        fun newInstance(selectLocationData: SelectLocationData, interaction: MessageReplyInteraction): VetMapFragment {
            val fragment = VetMapFragment()
            val bundle = Bundle()
            bundle.putSerializable("argSelectionData", selectLocationData)
            bundle.putSerializable("argMessageReplyInteraction", interaction)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created in onViewCreated, started in onResume and stopped in onPause.
     */
    private lateinit var locator: LocationTracker
    /**
     * Set by casting the host activity in onViewCreated, so the activity must implement the
     * interface or that cast throws ClassCastException.
     */
    private lateinit var onVetLocationSelected: OnVetLocationSelectedInterface
    /**
     * Last coordinate reported by the tracker; moveToCurrentLocation does nothing while it is
     * null.
     */
    private var lastLocation: LatLng? = null
    /**
     * Assigned only through setZone when routes arrive; fitBoundsToClinics dereferences it with
     * !!.
     */
    private var zone: LatLngBoundsBuilder? = null
    /**
     * Read lazily from the arguments; a missing value gives null, while a value of another type
     * throws ClassCastException at first access.
     */
    private val selectLocationData: SelectLocationData? by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("argSelectionData")
        if (value != null && value !is SelectLocationData) {
            throw ClassCastException("Property argSelectionData has different class type")
        }
        value as SelectLocationData?
    }
    /**
     * Same pattern as above; while this is null, message events are ignored.
     */
    private val interaction: MessageReplyInteraction? by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("argMessageReplyInteraction")
        if (value != null && value !is MessageReplyInteraction) {
            throw ClassCastException("Property argMessageReplyInteraction has different class type")
        }
        value as MessageReplyInteraction?
    }
    /**
     * Keeps a reference to each placemark created by addPlacemark for as long as the fragment
     * lives.
     */
    private val placemarks: MutableList<PlacemarkMapObject> = LinkedList()
    /**
     * Keeps each tap listener referenced alongside its placemark.
     */
    private val tapListeners: MutableList<MapObjectTapListener> = LinkedList()
    /**
     * The selection data is set as the factory's filter before the view model is obtained, so the
     * arguments must already be readable at that point.
     */
    private val viewModel: VetMapViewModel by viewModels {
        MosruApp.appComponent.vetMapViewModelFactory().apply {
            setFilter(this@VetMapFragment.selectLocationData)
        }
    }
    /**
     * One entry per clinic point; selectMarker resets every entry to the plain pin icon.
     */
    var markers: LinkedList<MapMarker> = LinkedList()
    /**
     * Slide duration in milliseconds; callers pass 0 to move the card without a visible animation.
     */
    private val animationDuration: Long = 250

    interface OnVetLocationSelectedInterface {
        fun onLocationSelected(address: Serializable, interaction: MessageReplyInteraction, addition: String)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        // runCatching absorbs any exception from stop, including access to locator before
        // onViewCreated has set it.
        runCatching { locator.stop() }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Duration 0 hides the card instantly, so it is never shown open when the fragment
        // resumes.
        hideClinicView(clinic, 0)
        // Tracking is restarted on every resume because onPause stops it.
        startLocationTracking()

        addDisposable(
            viewModel.routesEvent
                .subscribe {
                    // first is the clinic list and second the bounds used to frame it.
                    addClinicPoints(it.first, it.second)
                }
        )
        addDisposable(
            viewModel.itemsEvent
                .subscribe {
                    showClinic(it.first, it.second)
                }
        )
        addDisposable(
            viewModel.errorEvent
                .subscribe { showErrorDialog() }
        )
        addDisposable(
            viewModel.messageEvent
                .subscribe {
                    // The pair carries the address and the extra text; the interaction argument
                    // completes the callback.
                    interaction?.let { interaction ->
                        onVetLocationSelected.onLocationSelected(it.first, interaction, it.second)
                    }
                }
        )
    }

    override fun onStart() {
        super.onStart()
        // MapKit expects both the map view and the factory instance to follow the fragment's start
        // and stop.
        mapView?.onStart()
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
        MapKitFactory.getInstance().onStop()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        toolbar.setNavigationOnClickListener { activity?.finish() }
        bindBackPressed { activity?.finish() }

        // Fails here if the host activity does not implement the interface.
        onVetLocationSelected = activity as OnVetLocationSelectedInterface
        locator = LocationTracker(requireContext())

        zoomInButton.setOnClickListener { zoomIn() }
        zoomOutButton.setOnClickListener { zoomOut() }
        locatorButton.setOnClickListener { moveToCurrentLocation() }
        zoomAllButton.setOnClickListener { fitBoundsToClinics() }
        // All map buttons start hidden; initLoad shows the zoom buttons and permission or location
        // updates show the locate button. setShareButtonVisible controls zoomAllButton.
        setZoomButtonsVisible(false)
        setLocateButtonVisible(false)
        setShareButtonVisible(false)

        initLoad()

        // Swallow touches so they do not reach the map below the card
        clinic.setOnTouchListener { _, _ -> true }
        clinic.closeButton.setOnClickListener {
            hideClinicView(clinic)
        }
        // clinic.click emits the button that was tapped on the card.
        clinic.click.subscribe { onClinicActionClicked(it) }.isDisposed
    }

    fun showClinic(item: RequestItemDetails, actions: List<KeyboardButton>) {
        clinic.set(item)
        clinic.set(actions)
        showClinicView(clinic)
    }

    fun showClinicView(view: View, duration: Long = animationDuration) {
        animateViewTranslationY(view, 0f, duration)
    }

    fun hideClinicView(view: View, duration: Long = animationDuration) {
        animateViewTranslationY(view, 2000f, duration)
    }

    /**
     * A null coordinate hides the locate button and clears lastLocation. The view is touched only
     * while the activity has a window and is not finishing.
     */
    fun onLocationUpdated(coords: LatLng?) {
        val isHidden = coords == null
        lastLocation = coords
        if (activity?.window != null && activity?.isFinishing == false) {
            setLocateButtonVisible(isHidden.not())
        }
    }

    /**
     * Each item becomes a pin tagged with that item, so a later tap can pass it to
     * viewModel.loadClinic. The camera is then fitted to the given zone.
     */
    fun addClinicPoints(points: List<RequestItemDetails>, zone: LatLngBoundsBuilder) {
        points.forEach {
            val marker = addPlacemark(LatLng(it.latitude, it.longitude), R.drawable.ic_pin_num)
            marker.tag = it
            markers.add(marker)
        }
        setZone(zone)
    }

    fun setZone(z: LatLngBoundsBuilder) {
        zone = z
        fitBoundsToClinics()
    }

    /**
     * Wraps the MapKit placemark in a MapMarker. The tag lives in the wrapper, and the location is
     * rebuilt from the point it was placed at.
     */
    private fun addPlacemark(latLng: LatLng, markerResId: Int): MapMarker {
        val point = Point(latLng.latitude, latLng.longitude)
        val placemark = mapView.map.mapObjects.addPlacemark(point)
        val mapObject = object : MapMarker {
            private var payload: Any? = null

            override fun setTag(tag: Any?) { payload = tag }

            override fun getTag(): Any? = payload

            override fun setIcon(markerResId: Int) {
                placemark.setIcon(ImageProvider.fromResource(context, markerResId))
            }

            override fun getLocation(): LatLng = LatLng(point.latitude, point.longitude)
        }
        mapObject.setIcon(markerResId)
        val listener = MapObjectTapListener { _, _ ->
            selectMarker(mapObject)
            // Returning true marks the tap as handled by this placemark.
            true
        }
        placemark.addTapListener(listener)
        placemarks.add(placemark)
        tapListeners.add(listener)
        return mapObject
    }

    private fun zoomIn() {
        mapView?.map?.let {
            val oldPosition = it.cameraPosition
            // Keeps target, azimuth and tilt, and raises only the zoom; for example, 12 becomes
            // 13.
            moveCamera(
                CameraPosition(
                    oldPosition.target,
                    oldPosition.zoom + 1,
                    oldPosition.azimuth,
                    oldPosition.tilt
                )
            )
        }
    }

    private fun zoomOut() {
        mapView?.map?.let {
            val oldPosition = it.cameraPosition
            // Same as zoomIn, but one level out; for example, 12 becomes 11.
            moveCamera(
                CameraPosition(
                    oldPosition.target,
                    oldPosition.zoom - 1,
                    oldPosition.azimuth,
                    oldPosition.tilt
                )
            )
        }
    }

    /**
     * Recentres at the current zoom but resets azimuth to 0 and tilt to 1.
     */
    private fun moveCamera(latLng: LatLng) {
        val zoom = mapView.map.cameraPosition.zoom
        val point = Point(latLng.latitude, latLng.longitude)
        val position = CameraPosition(point, zoom, 0f, 1f)
        moveCamera(position)
    }

    private fun moveCamera(position: CameraPosition) {
        // Smooth animation lasting 0.5 seconds; the completion callback is empty.
        mapView.map.move(position, Animation(Animation.Type.SMOOTH, 0.5f)) { }
    }

    private fun requestLocationPermission() {
        RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe {
            // With RxPermissions, the value is true only when every requested permission is
            // granted.
            if (it) {
                onLocationPermissionGranted()
            }
        }.isDisposed
    }

    private fun onLocationPermissionGranted() {
        setLocateButtonVisible(true)
        startLocationTracking()
    }

    private fun startLocationTracking() {
        // Null fixes from the tracker are skipped, so onLocationUpdated only ever receives
        // coordinates here.
        locator.start {
            it?.let {
                onLocationUpdated(LatLng(it.latitude, it.longitude))
            }
        }
    }

    private fun moveToCurrentLocation() {
        lastLocation?.let {
            val point = Point(it.latitude, it.longitude)
            // Always uses a fixed zoom of 15, whatever the current zoom is.
            val cameraPosition = CameraPosition(point, 15f, 0f, 1f)
            moveCamera(cameraPosition)
        }
    }

    private fun moveToDefaultLocation() {
        val point = Point(55.751244, 37.618423)
        // initLoad moves the camera here at a fixed zoom of 15.
        moveCamera(CameraPosition(point, 15f, 0f, 1f))
    }

    /**
     * Resets all pins, highlights the tapped one, centres on it and hides the card; the card
     * reappears when itemsEvent delivers the loaded clinic. The tag cast relies on addClinicPoints
     * having set a RequestItemDetails.
     */
    private fun selectMarker(selectedMarker: MapMarker) {
        markers.forEach {
            it.setIcon(R.drawable.ic_pin_num)
        }
        selectedMarker.setIcon(R.drawable.active)
        moveCamera(selectedMarker.location)
        viewModel.loadClinic(selectedMarker.tag as RequestItemDetails)
        hideClinicView(clinic)
    }

    // Widens the zone by half its size on every side before fitting the camera to it
    private fun fitBoundsToClinics() {
        val sw = zone!!.build()!!.southwest
        val ne = zone!!.build()!!.northeast
        // For example, with southwest (10, 20) and northeast (12, 24), latDelta is 1 and longDelta
        // is 2. The box becomes (9, 18) to (13, 26), twice as tall and twice as wide.
        val latDelta = abs(sw.latitude - ne.latitude) / 2
        val longDelta = abs(sw.longitude - ne.longitude) / 2
        val newSouthwest = LatLng(sw.latitude - latDelta, sw.longitude - longDelta)
        val newNortheast = LatLng(ne.latitude + latDelta, ne.longitude + longDelta)
        val southwest = Point(newSouthwest.latitude, newSouthwest.longitude)
        val northeast = Point(newNortheast.latitude, newNortheast.longitude)
        val boundingBox = BoundingBox(southwest, northeast)
        // Asks the map for the camera position that frames the widened box.
        val cameraPosition = mapView.map.cameraPosition(boundingBox)
        moveCamera(cameraPosition)
    }

    private fun onClinicActionClicked(button: KeyboardButton) {
        // The card closes instantly before any action runs.
        hideClinicView(clinic, 0)
        // Opens the timetable dialog with the tapped button as argControl; the dialog's result
        // comes back through onTimetableResult.
        if (button.action?.type == "timetable") {
            VetDocDialog().let {
                it.arguments = Bundle().apply {
                    putSerializable("argControl", button)
                }
                it.onApplyListener = { result -> onTimetableResult(result) }
                it.show(childFragmentManager, "tagVetDocDialog")
            }
        }
        // Sends only when both button data and a message context are present; otherwise the tap
        // just closes the card.
        if (button.action?.type == "send_message" && button.action.data != null) {
            if (button.action.data?.messageContext != null) {
                // The callback data and context are sent together, and the context is also passed
                // separately.
                viewModel.postResult(DataWithContext(button.action.data.callbackData, button.action.data.messageContext), button.action.data.messageContext)
            }
        }
    }

    private fun retryLoad() {
        // New routes arrive through routesEvent and add further placemarks; this is also the retry
        // path for the error dialog.
        viewModel.loadRoutes()
    }

    private fun onTimetableResult(result: Pair<KeyboardButton, TimetableItem>) {
        // Nothing is posted when the button has no callback data.
        val dm = result.first.action?.data?.callbackData
        if (dm != null) {
            // A missing message context is sent as an empty string.
            viewModel.postResult(ControlCommand(result.second, result.first.action?.data?.callbackData), result.first.action?.data?.messageContext ?: "")
        }
    }

    private fun initLoad() {
        // Starts loading the routes, shows the zoom buttons, asks for location permission and
        // places the camera at the default point.
        retryLoad()
        setZoomButtonsVisible(true)
        requestLocationPermission()
        moveToDefaultLocation()
    }

    private fun showErrorDialog() {
        ErrorDialog.newInstance(
            message = getString(R.string.default_error_message),
            positiveButtonText = getString(R.string.error_dialog_repeat),
            negativeButtonText = getString(R.string.qr_fail_btn_negative),
            tag = "tagRetryDialog"
        ).show(childFragmentManager, "tagRetryDialog")
    }

    override fun onDialogResult(tag: String) {
        // Other dialog tags are ignored.
        if (tag == "tagRetryDialog") {
            retryLoad()
        }
    }

    private fun setLocateButtonVisible(isVisible: Boolean) {
        // INVISIBLE keeps the button's layout space, so the other controls do not shift.
        locatorButton.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    private fun setZoomButtonsVisible(isVisible: Boolean) {
        zoomInButton.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        zoomOutButton.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    private fun setShareButtonVisible(isVisible: Boolean) {
        zoomAllButton.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    private fun animateViewTranslationY(view: View, translationY: Float, duration: Long) {
        // Posting defers the animation to a later pass of the calling thread's message loop
        // instead of starting it inline.
        Handler().post {
            // Animates from the view's current translation to the target, so repeated calls
            // continue from wherever the card is.
            val animator = ObjectAnimator.ofFloat(view, "translationY", translationY)
            animator.duration = duration
            animator.start()
        }
    }
}
