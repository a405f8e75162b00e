/*
 * Shows a bottom sheet that lists the profile documents carried by a ChargeHint, and passes the
 * one the user taps to the parent fragment. newInstance stores the hint as a parcelable argument,
 * and the chargeHint delegate reads it back when onViewCreated builds the list adapter. A tap
 * hands the document to the parent if the parent implements DocumentSelectionListener, and then
 * closes the sheet. When the dialog is built, its window gets transparent system bars and the
 * sheet is expanded. Views are found through a cache that onDestroyView empties.
 */
package ru.telralor.uivm.charge_list

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.resources.ResourceIds
import app.ext.ResettableLazy
import app.ext.applyInsetPadding
import app.ext.disableFitsSystemWindows
import app.ext.expandFixedSheet
import app.ext.makeSystemBarsTransparent
import base.core.ext.ui.screens.payments.hints.documents.ProfileDocumentAdapter
import ru.telralor.app.R
import ru.telralor.ext.ui.fragment.payments.model.ChargeHint
import ru.telralor.ext.ui.fragment.payments.model.ProfileDocument

class PaymentDocumentsSheet : BottomSheetDialogFragment() {
    // Views already looked up by id, dropped again in onDestroyView
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    // Reads the hint from the arguments set in newInstance; fails if it is missing or of another type
    private val chargeHint: ChargeHint by ResettableLazy { thisRef: Fragment ->
        val value: Any? = thisRef.arguments?.get(ARG_CHARGE_HINT)
        // Only a non-null value of a foreign type gets this descriptive exception; a missing
        // argument gets past this check and fails at the cast below.
        if (value != null && value !is ChargeHint) {
            throw ClassCastException("Property $ARG_CHARGE_HINT has different class type")
        }
        value as ChargeHint
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A cached view is returned first, and a hit in the current root view is stored for the next
     * call. A miss is not cached, and the result is null before the view exists or after it is
     * destroyed.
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
        return inflater.inflate(R.layout.dialog_bottom_payment_documents, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.makeSystemBarsTransparent()

        if (dialog is BottomSheetDialog) {
            dialog.expandFixedSheet()
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedView(ResourceIds.dialogSheetFill) as ConstraintLayout).applyInsetPadding()

        (findCachedView(ResourceIds.closeText) as AppCompatTextView).setOnClickListener { dismiss() }

        (findCachedView(ResourceIds.documentsList) as RecyclerView).apply {
            // The documents are laid out in a vertical list that uses the sheet's context.
            layoutManager = LinearLayoutManager(context)

            // The adapter receives the click callback and the hint's document list. Reading
            // chargeHint here is the first point at which the sheet needs its argument.
            adapter = ProfileDocumentAdapter(
                { document ->
                    val fragment = parentFragment as? DocumentSelectionListener

                    // The safe cast means a parent that is not a DocumentSelectionListener, or a
                    // missing parent, silently drops the choice.
                    fragment?.onDocumentSelected(document)
                    // The sheet closes whether or not a listener got the document.
                    // dismissAllowingStateLoss also works after the host's state has been saved,
                    // which is when plain dismiss throws.
                    dismissAllowingStateLoss()
                },
                chargeHint.documents,
            )
        }
    }

    /**
     * Emptying the cache here keeps it from pointing into the destroyed view tree.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    /**
     * The cast relies on onCreateDialog having built a BottomSheetDialog.
     */
    override fun onResume() {
        super.onResume()

        (dialog as BottomSheetDialog).disableFitsSystemWindows()
    }

    companion object ChargeListFactory {

        /**
         * Builds the sheet with the hint in its arguments bundle, so that the hint is restored
         * with the fragment after re-creation. The delegate reads the same key back.
         */
        fun newInstance(chargeHint: ChargeHint): PaymentDocumentsSheet {
            val paymentDocumentsSheet = PaymentDocumentsSheet()

            val bundle = Bundle()
            bundle.putParcelable(ARG_CHARGE_HINT, chargeHint)
            paymentDocumentsSheet.arguments = bundle

            return paymentDocumentsSheet
        }

        /**
         * Bundle key shared by newInstance and the chargeHint delegate; the two must stay equal.
         */
        private const val ARG_CHARGE_HINT = "arg_charge_hint"
    }

    /**
     * Implemented by the fragment that hosts the sheet as its parent, so that it receives the
     * tapped document.
     */
    fun interface DocumentSelectionListener {
        fun onDocumentSelected(document: ProfileDocument)
    }

}
