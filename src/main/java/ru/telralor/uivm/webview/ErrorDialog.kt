/*
 * Builds an AlertDialog from the Bundle that newInstance fills, and sends button and close events
 * back through whichever MessageDialogListener the listener property finds at that moment. The
 * title and negative button are added only when their text was given. The positive button always
 * appears, with the platform's OK text by default. A positive click reports onDialogResult and
 * then, as the dialog closes, onDialogDismissed.
 */
package ru.telralor.uivm.webview

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Message dialog with an optional title and up to two buttons. The positive button reports
 * onDialogResult(tag), every close reports onDialogDismissed(tag), to the parent fragment or the
 * activity when it is a [MessageDialogListener]. A dialog without a tag reports nothing.
 */
class ErrorDialog : DialogFragment() {

    /**
     * Every method has an empty body, so an implementer overrides only the events it needs.
     */
    interface MessageDialogListener {
        fun onDialogResult(tag: String) {}
        fun onDialogDismissed(tag: String) {}
        fun onDialogNegativeClick(tag: String) {}
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_POSITIVE = "arg_positive"
        private const val ARG_NEGATIVE = "arg_negative"
        private const val ARG_TAG = "arg_tag"

        @JvmStatic
        fun newInstance(
            title: String? = null,
            message: String? = null,
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            tag: String? = null
        ) = ErrorDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
                putString(ARG_POSITIVE, positiveButtonText)
                putString(ARG_NEGATIVE, negativeButtonText)
                putString(ARG_TAG, tag)
            }
        }
    }

    /**
     * Looked up on every call, with the parent fragment tried before the activity, so a listener
     * is found even after the dialog is recreated.
     */
    private val listener: MessageDialogListener?
        get() = parentFragment as? MessageDialogListener ?: activity as? MessageDialogListener

    private val dialogTag: String?
        get() = arguments?.getString(ARG_TAG)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(args.getString(ARG_MESSAGE))
            .setPositiveButton(args.getString(ARG_POSITIVE) ?: getString(android.R.string.ok)) { _, _ ->
                dialogTag?.let { listener?.onDialogResult(it) }
            }
        args.getString(ARG_TITLE)?.let { builder.setTitle(it) }
        args.getString(ARG_NEGATIVE)?.let { builder.setNegativeButton(it) { _, _ -> dialogTag?.let { tag -> listener?.onDialogNegativeClick(tag) } } }
        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogTag?.let { listener?.onDialogDismissed(it) }
    }
}
