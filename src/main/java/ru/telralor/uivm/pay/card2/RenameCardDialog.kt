/*
 * Builds the rename prompt as an AlertDialog around an inflated layout. The field starts with the
 * card's current title, Save hands the instrument and the typed text to the parent fragment, and
 * Cancel only closes. The card comes from the fragment arguments set by newInstance, so it is read
 * again when the dialog is recreated.
 */
package ru.telralor.uivm.pay.card2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ext.ArgumentDelegate
import ru.telralor.app.R
import swagger.eps.client.model.BankCardInstrument

/** Asks for a saved card's new title and hands it to the parent fragment. */
class RenameCardDialog : DialogFragment() {

    private val instrument: BankCardInstrument by ArgumentDelegate(InstrumentArgumentProperty(ARG_INSTRUMENT, null))

    interface OnCardRenamedListener {
        fun onCardRenamed(instrument: BankCardInstrument, newName: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_rename_card, null)
        val cardName = layout.findViewById<EditText>(R.id.lbl_card_name)
        cardName.setText(instrument.cardTitle)
        // The text reaches the parent only if the parent implements OnCardRenamedListener;
        // otherwise Save just closes and the text is dropped. The soft keyboard is asked to show
        // with the dialog.
        return AlertDialog.Builder(requireContext())
            .setView(layout)
            .setPositiveButton(R.string.save) { _, _ ->
                (parentFragment as? OnCardRenamedListener)?.onCardRenamed(instrument, cardName.text.toString())
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .apply { window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) }
    }

    companion object {
        private const val ARG_INSTRUMENT = "arg instrument"

        fun newInstance(instrument: BankCardInstrument) = RenameCardDialog().apply {
            arguments = Bundle().apply { putSerializable(ARG_INSTRUMENT, instrument) }
        }
    }
}
