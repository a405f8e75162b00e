/*
 * Builds an AlertDialog from the arguments stored by newInstance and reports every outcome, by
 * tag, to a listener looked up at that moment. A button reports its own click, and then onDismiss
 * reports onDialogDismissed unless onCancel has already set cancelled. A cancel reports only
 * onDialogCancelled. Nothing is reported when the dialog has neither a fragment tag nor a stored
 * one.
 */
package ru.telralor.uivm.mvi.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Message dialog with an optional title and up to three buttons. Each button reports its click and
 * then onDialogDismissed; a cancel (back, outside tap) reports onDialogCancelled instead. All with
 * the dialog's tag, to the parent fragment or the activity when it is a [MessageDialogListener].
 */
class MessageDialog : DialogFragment() {

    /**
     * Every method has an empty default, so a listener overrides only the outcomes it cares about.
     */
    interface MessageDialogListener {
        fun onPositiveButtonClick(tag: String) {}
        fun onNegativeButtonClick(tag: String) {}
        fun onNeutralButtonClick(tag: String) {}
        fun onDialogDismissed(tag: String) {}
        fun onDialogCancelled(tag: String) {}
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_POSITIVE = "arg_positive"
        private const val ARG_NEGATIVE = "arg_negative"
        private const val ARG_NEUTRAL = "arg_neutral"
        private const val ARG_TAG = "arg_tag"

        @JvmStatic
        fun newInstance(
            title: String? = null,
            message: String,
            positiveText: String? = null,
            negativeText: String? = null,
            neutralText: String? = null,
            tag: String? = null,
            isCancelable: Boolean = true
        ) = MessageDialog().apply {
            // Set on the fragment rather than the dialog, so the choice is kept when the dialog is
            // rebuilt.
            this.isCancelable = isCancelable
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
                putString(ARG_POSITIVE, positiveText)
                putString(ARG_NEGATIVE, negativeText)
                putString(ARG_NEUTRAL, neutralText)
                putString(ARG_TAG, tag)
            }
        }
    }

    /**
     * Looked up at each report, parent fragment first, so a recreated dialog reaches the current
     * parent or activity.
     */
    private val listener: MessageDialogListener?
        get() = parentFragment as? MessageDialogListener ?: activity as? MessageDialogListener

    /** The tag the dialog was shown under, else the one it was built with. */
    private val dialogTag: String?
        get() = tag ?: arguments?.getString(ARG_TAG)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(args.getString(ARG_MESSAGE))
            .setPositiveButton(args.getString(ARG_POSITIVE) ?: getString(android.R.string.ok)) { _, _ ->
                dialogTag?.let { listener?.onPositiveButtonClick(it) }
            }
        // The title, negative button and neutral button appear only when their text was given; the
        // positive button always appears, labelled OK by default.
        args.getString(ARG_TITLE)?.let { builder.setTitle(it) }
        args.getString(ARG_NEGATIVE)?.let {
            builder.setNegativeButton(it) { _, _ -> dialogTag?.let { t -> listener?.onNegativeButtonClick(t) } }
        }
        args.getString(ARG_NEUTRAL)?.let {
            builder.setNeutralButton(it) { _, _ -> dialogTag?.let { t -> listener?.onNeutralButtonClick(t) } }
        }
        return builder.create()
    }

    /**
     * Set in onCancel so the dismiss that follows a cancel is not reported a second time.
     */
    private var cancelled = false

    /**
     * A back press or outside tap comes here before onDismiss; button clicks never do.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelled = true
        dialogTag?.let { listener?.onDialogCancelled(it) }
    }

    /**
     * After a button click this reports onDialogDismissed; after a cancel, the cancelled flag
     * holds it back.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!cancelled) dialogTag?.let { listener?.onDialogDismissed(it) }
    }
}
