/*
 * Shows a bottom sheet offering rename and delete actions for a single bank card instrument.
 * newInstance stores the instrument in the arguments, and the delegated property reads it back
 * from there. Either tap dismisses the sheet first. It then passes the instrument to the parent
 * fragment, but only if that parent implements CardMenuListener. Window setup is spread over the
 * lifecycle: transparent bars and an expanded sheet when the dialog is built, bottom padding once
 * the view exists, and fitsSystemWindows turned off on every resume.
 */
package ru.telralor.uivm.pay.card2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ext.ArgumentDelegate
import app.ext.applyBottomPadding
import app.ext.disableFitsSystemWindows
import app.ext.expandDraggableSheet
import app.ext.makeSystemBarsTransparent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.telralor.app.R
import swagger.eps.client.model.BankCardInstrument

class CardOptionsDialog : BottomSheetDialogFragment() {

  /**
   * The default is null, so reading this property fails when ARG_INSTRUMENT is absent, which means
   * the dialog has to be created through newInstance.
   */
  private val instrument: BankCardInstrument by ArgumentDelegate(InstrumentArgumentProperty(ARG_INSTRUMENT, null))

  /**
   * The host is found by casting parentFragment, so the sheet only reaches its host when shown
   * through that host's child fragment manager.
   */
  interface CardMenuListener {
    fun onRenameRequested(instrument: BankCardInstrument)
    fun onDeleteRequested(instrument: BankCardInstrument)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must run before onCreateDialog builds the dialog, or the rounded-corner theme is not
    // applied.
    setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialog_App_RoundedCorners)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
    window?.makeSystemBarsTransparent()
    (this as? BottomSheetDialog)?.expandDraggableSheet()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.dialog_card_options, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val spacer = view.findViewById<FrameLayout>(R.id.spacer_bottom)
    spacer.applyBottomPadding()
    view.findViewById<TextView>(R.id.rename).setOnClickListener(this::onRenameClick)
    view.findViewById<TextView>(R.id.delete).setOnClickListener(this::onDeleteClick)
  }

  /**
   * Runs on every resume, after the dialog and its window already exist.
   */
  override fun onResume() {
    super.onResume()
    (dialog as BottomSheetDialog).disableFitsSystemWindows()
  }

  // Callbacks

  private fun onRenameClick(view: View) {
    // The sheet closes even when no listener is found, and dismissAllowingStateLoss still works
    // after the host's state has been saved.
    dismissAllowingStateLoss()
    // A parent that does not implement CardMenuListener yields null here, so the tap only
    // dismisses the sheet.
    val listener = parentFragment as? CardMenuListener
    listener?.onRenameRequested(instrument)
  }

  private fun onDeleteClick(view: View) {
    dismissAllowingStateLoss()
    val listener = parentFragment as? CardMenuListener
    listener?.onDeleteRequested(instrument)
  }

  companion object {
    private const val ARG_INSTRUMENT = "arg instrument"

    /**
     * Stores the instrument as Serializable under the same key that the instrument delegate reads.
     */
    fun newInstance(instrument: BankCardInstrument) = CardOptionsDialog().apply {
      arguments = Bundle().apply { putSerializable(ARG_INSTRUMENT, instrument) }
    }
  }

}
