/*
 * A bottom-sheet dialog that prompts the user either to sign in or to add an apartment before
 * sending a meter reading. The choice comes from a Boolean that newInstance stores in the fragment
 * arguments. onViewCreated reads that flag through a delegate and fills the layout's title,
 * subtitle and button to match. A tap on the button passes the same flag to the listener set with
 * setOnResultListener. Views are looked up once per view hierarchy and kept in a map that is
 * emptied in onDestroyView.
 */
package ru.telralor.uivm.water_meter

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.resources.ResourceIds
import app.ext.ResettableLazy
import app.ext.applyCounterPadding
import app.ext.disableFitsSystemWindows
import app.ext.expandDraggableSheet
import app.ext.makeSystemBarsTransparent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.telralor.app.R

class WaterMeterActionSheet : BottomSheetDialogFragment() {
    /**
     * Maps a view id to the view found for it; entries belong only to the current view hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Held only in a field, so an instance the system recreates has no listener until one is set
     * again.
     */
    private var onResultListener: ((Boolean) -> Unit)? = null

    // Reads the flag from the fragment arguments; fails if it is missing or not a Boolean
    private val authActionDelegate = ResettableLazy { thisRef: Fragment ->
        val key = "argIsAuthAction"
        val value: Any? = thisRef.arguments?.get(key)
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Boolean
    }
    private val isAuthAction: Boolean by authActionDelegate

    companion object {
        /**
         * The flag is stored in the arguments under the same key the delegate reads, so it
         * survives recreation of the fragment.
         */
        fun newInstance(isAuthAction: Boolean): WaterMeterActionSheet = WaterMeterActionSheet().apply {
            arguments = Bundle().apply { putBoolean("argIsAuthAction", isAuthAction) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialog_App_RoundedCorners)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window?.makeSystemBarsTransparent()
            (this as? BottomSheetDialog)?.expandDraggableSheet()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bottom_action_water_meter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache here stops a later onViewCreated from reusing views of the destroyed
        // layout.
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        (dialog as BottomSheetDialog).disableFitsSystemWindows()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both branches set the subtitle's visibility explicitly, so the result does not depend on
        // the layout's default.
        if (isAuthAction) {
            findCachedView<TextView>(ResourceIds.tvActionTitle)!!.text = getString(R.string.auth_to_send_meter_reading)
            findCachedView<TextView>(ResourceIds.tvActionSubtitle)!!.visibility = View.GONE
            findCachedView<Button>(ResourceIds.btnAction)!!.text = getString(R.string.enter)
        } else {
            findCachedView<TextView>(ResourceIds.tvActionTitle)!!.text = getString(R.string.add_apt_to_send_meter_reading)
            val needApt = findCachedView<TextView>(ResourceIds.tvActionSubtitle)!!
            needApt.visibility = View.VISIBLE
            needApt.text = getString(R.string.need_apt_number)
            findCachedView<Button>(ResourceIds.btnAction)!!.text = getString(R.string.add_apt)
        }

        findCachedView<Button>(ResourceIds.btnAction)!!.setOnClickListener { onActionClicked(it) }

        findCachedView<ConstraintLayout>(ResourceIds.clActionWaterCounter)!!.applyCounterPadding() //  ConstraintLayout in 'dialog_bottom_action_water_meter'
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(@IdRes id: Int): T? =
        (viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }) as T?

    fun setOnResultListener(listener: (Boolean) -> Unit) {
        onResultListener = listener
    }

    private fun onActionClicked(view: View) {
        // The caller receives true for the sign-in prompt and false for the add-apartment prompt.
        onResultListener?.invoke(isAuthAction)
    }

    private fun clearViewCache() = viewCache.clear()
}
