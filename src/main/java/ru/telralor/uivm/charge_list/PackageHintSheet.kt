/*
 * Shows a rounded bottom sheet dialog inflated from the package-payment hint layout, whose one
 * action is a close button that dismisses it. When the dialog is created, its window gets
 * transparent system bars and the sheet is expanded. Once the view exists, the fill container gets
 * inset padding and the button gets its click handler. Views are looked up through a per-fragment
 * cache that onDestroyView empties, so a lookup never returns a view from an earlier inflation.
 */
package ru.telralor.uivm.charge_list

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.resources.ResourceIds
import app.ext.applyInsetPadding
import app.ext.disableFitsSystemWindows
import app.ext.expandDraggableSheet
import app.ext.makeSystemBarsTransparent
import ru.telralor.app.R

class PackageHintSheet : BottomSheetDialogFragment() {
    // Views already looked up by id, dropped again in onDestroyView
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view for the id if there is one; otherwise it searches the current root
     * view and caches a hit. A miss is not cached, and the result is null while the fragment has
     * no view.
     */
    fun findCachedView(id: Int): View? {
        viewCache[id]?.let { return it }
        val found = this.view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_bottom_package_payment_hint, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle only affects a dialog created after it is called, which is why it runs in
        // onCreate, before onCreateDialog.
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

    /**
     * Both casts require the layout to contain these ids with exactly these view types; a missing
     * id fails on the cast of null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedView(ResourceIds.dialogSheetFill) as ConstraintLayout).applyInsetPadding()
        (findCachedView(ResourceIds.closeButton) as Button).setOnClickListener { dismiss() }
    }

    /**
     * Clearing after the view is torn down keeps the cache from holding views of a destroyed
     * hierarchy when the fragment instance outlives its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    /**
     * The cast assumes the dialog is the BottomSheetDialog that onCreateDialog builds in this
     * sheet.
     */
    override fun onResume() {
        super.onResume()

        (dialog as BottomSheetDialog).disableFitsSystemWindows()
    }
}
