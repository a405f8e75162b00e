/*
 * Builds an AlertDialog from the arguments stored by newInstance, so the same dialog can be
 * rebuilt from them after recreation. Only the positive button reports back: it passes the stored
 * tag to whichever of the parent fragment or the activity implements Listener. The negative button
 * just closes the dialog.
 */
package ru.telralor.uivm.common.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Information dialog with a title, a description, an optional icon and up to two buttons. The
 * positive button reports onPositiveClick(tag) to the parent fragment or the activity when it is a
 * [Listener].
 */
class InfoDialog : DialogFragment() {

    interface Listener {
        fun onPositiveClick(tag: String)
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_DESCRIPTION = "arg_description"
        private const val ARG_POSITIVE = "arg_positive"
        private const val ARG_NEGATIVE = "arg_negative"
        private const val ARG_ICON = "arg_icon"
        private const val ARG_TAG = "arg_tag"

        fun newInstance(
            title: String?,
            description: String?,
            positiveText: String?,
            negativeText: String?,
            iconRes: Int?,
            tag: String,
            cancelable: Boolean
        ) = InfoDialog().apply {
            isCancelable = cancelable
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_DESCRIPTION, description)
                putString(ARG_POSITIVE, positiveText)
                putString(ARG_NEGATIVE, negativeText)
                // The icon is stored only when one is given, so containsKey in onCreateDialog
                // tells whether to show one.
                iconRes?.let { putInt(ARG_ICON, it) }
                putString(ARG_TAG, tag)
            }
        }
    }

    /**
     * Looked up on each click rather than kept, so it follows the current parent or activity; the
     * parent fragment wins when both implement Listener.
     */
    private val listener: Listener?
        get() = parentFragment as? Listener ?: activity as? Listener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // Without positive text the button still appears, labelled with the platform OK string. A
        // missing tag reaches the listener as an empty string.
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_DESCRIPTION))
            .setPositiveButton(args.getString(ARG_POSITIVE) ?: getString(android.R.string.ok)) { _, _ ->
                listener?.onPositiveClick(args.getString(ARG_TAG).orEmpty())
            }
        // With no negative text there is no negative button; its null listener means a click only
        // closes the dialog.
        args.getString(ARG_NEGATIVE)?.let { builder.setNegativeButton(it, null) }
        if (args.containsKey(ARG_ICON)) builder.setIcon(args.getInt(ARG_ICON))
        return builder.create()
    }
}
