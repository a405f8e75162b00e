/*
 * Shows a bottom sheet with a list of water counters for one period and an optional flat, built
 * entirely from fragment arguments. newInstance packs the period, flat and counters into the
 * argument Bundle, and the delegated properties read them back when first used. The dialog gets
 * its style in onCreate, transparent system bars and an expanded sheet in onCreateDialog, and has
 * fitsSystemWindows turned off on every resume. The done button tells the parent fragment, if it
 * implements OnDoneListener, and then dismisses the sheet.
 */
package ru.telralor.uivm.water_meter.success

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.applyInsetPadding
import app.ext.applyNavBarPadding
import app.ext.disableFitsSystemWindows
import app.ext.expandDraggableSheet
import app.ext.makeSystemBarsTransparent
import app.ext.setVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.properties.ReadOnlyProperty
import ru.telralor.app.R
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounter

/** Reads the fragment argument [key], falling back to [defaultValue]; fails if it has another type. */
private inline fun <reified T> argument(key: String, defaultValue: T? = null): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { thisRef, _ ->
        val value: Any? = thisRef.arguments?.get(key) ?: defaultValue
        // A null value passes this check, so a missing key with no default gives null, and for a
        // non-null T the reified cast below then fails.
        if (value != null && value !is T) {
            throw ClassCastException("Property $key has different class type")
        }
        value as T
    }

class WaterCounterSuccessSheet : BottomSheetDialogFragment() {

    interface OnDoneListener {
        fun onDone()
    }

    companion object WaterCounterSuccessSheetFactory {

        fun newInstance(period: String, flat: String?, waterCounters: List<WaterCounter>) =
            WaterCounterSuccessSheet().apply {
                this.arguments = Bundle().apply {
                    this.putString("argPeriod", period)
                    this.putString("argFlat", flat)
                    // The list is copied into an ArrayList because the Bundle stores parcelable
                    // lists only in that type.
                    this.putParcelableArrayList("argWaterCounters", ArrayList(waterCounters))
                }
            }
    }

    private val period by argument<String>("argPeriod")
    /**
     * Nullable, so a missing or null flat gives null instead of failing the cast.
     */
    private val flat by argument<String?>("argFlat")
    private val waterCounters by argument<ArrayList<WaterCounter>>("argWaterCounters")

    /**
     * Lazy, so the arguments are read only once the fragment exists, and one adapter is kept for
     * the fragment's whole life, even when the view is recreated.
     */
    private val contentModel by lazy { WaterMeterAdapter(waterCounters.toList(), period, flat) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialog_App_RoundedCorners)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.makeSystemBarsTransparent()
        if (dialog is BottomSheetDialog) {
            dialog.expandDraggableSheet()
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_bottom_water_counters_success, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on every resume, so the system-window setting is applied again each time the sheet
     * comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        (dialog as BottomSheetDialog).disableFitsSystemWindows()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.btn_cancel).run {
            // The cancel button shows only when a flat was passed to newInstance.
            setVisible(flat != null)
            // Allowing state loss lets the dismissal go through even after the host has saved its
            // state.
            setOnClickListener { dismissAllowingStateLoss() }
        }

        view.findViewById<Button>(R.id.btn_done).run {
            // The parent is told first and the sheet dismissed second. If the parent doesn't
            // implement OnDoneListener, the button only dismisses.
            setOnClickListener {
                (parentFragment as? OnDoneListener)?.onDone()
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<RecyclerView>(R.id.recycler).run {
            applyInsetPadding()

            // The list's size doesn't change with its content, so changes to the adapter don't
            // force a new layout.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = contentModel
        }

        view.findViewById<LinearLayout>(R.id.container_done).apply {
            applyNavBarPadding()
        }
    }
}
