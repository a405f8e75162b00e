/*
 * Shows the package payment hint as a rounded bottom sheet laid out edge to edge: the system bars
 * are transparent, the sheet opens expanded, and the fill view takes the window insets as padding.
 * The save-card checkbox is forced visible here, and each change is passed up only when the parent
 * fragment implements the listener.
 */
package ru.telralor.uivm.pay.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import app.ext.applyInsetPadding
import app.ext.disableFitsSystemWindows
import app.ext.expandDraggableSheet
import app.ext.makeSystemBarsTransparent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.telralor.app.R

/**
 * The package payment hint shown on the card screen, with the "save card" choice; the choice goes
 * to the parent fragment through [CheckboxListener].
 */
class CheckoutHintSheet : BottomSheetDialogFragment() {

    interface CheckboxListener {
        fun onCheckedChanged(checked: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the rounded-corner
        // theme to take effect.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialog_App_RoundedCorners)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        window?.makeSystemBarsTransparent()
        (this as? BottomSheetDialog)?.expandDraggableSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_bottom_package_payment_hint, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.dialogSheetFill).applyInsetPadding()
        view.findViewById<CheckBox>(R.id.checkbox_save_card).apply {
            visibility = View.VISIBLE
            // Only changes are reported; the checkbox's initial state from the layout is never
            // sent.
            setOnCheckedChangeListener { _, checked -> (parentFragment as? CheckboxListener)?.onCheckedChanged(checked) }
        }
        view.findViewById<Button>(R.id.closeButton).setOnClickListener { dismiss() }
    }

    /**
     * This runs in onResume, after the dialog and its views exist. Unlike the safe cast in
     * onCreateDialog, this cast throws if the dialog is not a BottomSheetDialog.
     */
    override fun onResume() {
        super.onResume()
        (dialog as BottomSheetDialog).disableFitsSystemWindows()
    }
}
