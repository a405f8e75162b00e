/*
 * Builds a confirmation AlertDialog for deleting a ProfileUserOption, a ProfileOptionsGroup or
 * both, with every text and flag carried in the fragment arguments so they come back after
 * recreation. The lazy properties read those arguments the first time onCreateDialog needs them.
 * On confirm the dialog dismisses itself and reports each non-null item to a listener found on the
 * parent fragment, else the activity, else a no-op object; the negative button reports nothing.
 */
package ru.telralor.uivm.profile_services

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import profile.options.ProfileOptionsGroup
import profile.options.ProfileUserOption
import ru.telralor.app.R

class ProfileServiceDeleteDialog : DialogFragment() {

    private val dialogTag by lazy {
        requireArguments().getString(ARG_TAG, "")
    }

    private val title by lazy {
        requireArguments().getString(ARG_TITLE)
    }

    private val message by lazy {
        requireArguments().getString(ARG_MESSAGE)
    }

    private val positiveText by lazy {
        requireArguments().getString(ARG_POS_TEXT)
    }

    private val negativeText by lazy {
        requireArguments().getString(ARG_NEG_TEXT)
    }

    /**
     * Nullable so that an unset value differs from false: it is null when newInstance received no
     * value, leaving the fragment's own cancelable setting untouched.
     */
    private val cancelable: Boolean? by lazy {
        requireArguments().let { if (it.containsKey(ARG_CANCELABLE)) it.getBoolean(ARG_CANCELABLE) else null }
    }
    private val profileUserOption by lazy {
        requireArguments().getSerializable(ARG_PROFILE_USER_OPTION)as ProfileUserOption?
    }
    private val profileUserGroup by lazy {
        requireArguments().getSerializable(ARG_PROFILE_USER_GROUP)as ProfileOptionsGroup?
    }

    /**
     * Every OnClickListener method has an empty default body, so this fallback turns both
     * callbacks into no-ops without any null checks at the call sites.
     */
    private class NoOpClickListener : OnClickListener

    /**
     * The parent fragment wins over the activity when both implement the interface; the lookup
     * runs again on every call, so it reflects the current host.
     */
    private fun getListener(): OnClickListener {
        val listener: OnClickListener? =
            if (parentFragment is OnClickListener) parentFragment as OnClickListener
            else if (activity is OnClickListener) activity as OnClickListener
            else null

        return listener ?: NoOpClickListener()
    }

    /**
     * When both items were passed, both callbacks fire, option first; when both are null,
     * confirming only dismisses.
     */
    private fun onPositiveClicked(di: DialogInterface, i: Int) {
        dismissAllowingStateLoss()
        profileUserOption?.let { getListener().onProfileUserOptionDelete(it)}
        profileUserGroup?.let { getListener().onProfileUserGroupDelete(it)}
    }

    private fun onNegativeClicked(di: DialogInterface, i: Int) {
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        val builder = AlertDialog.Builder(context).apply {
            setTitle(title)
            setMessage(message)
            // Uses the app's R.string.ok label when no positive text was given.
            setPositiveButton(positiveText ?: getString(R.string.ok)) { di, i ->
                onPositiveClicked(di, i)
            }
            // With negativeText null there is no negative button at all, and the only ways out are
            // confirming or, if still cancelable, back and outside touch.
            negativeText?.let { text ->
                setNegativeButton(text) { di, i ->
                    onNegativeClicked(di, i)
                }
            }

            // Sets the fragment's isCancelable rather than the builder's flag, because the
            // DialogFragment is what controls back and outside-touch dismissal.
            cancelable?.let {
                this@ProfileServiceDeleteDialog.isCancelable = it
            }
        }

        return builder.create()
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    companion object Factory{

        private const val ARG_TITLE       = "arg_title"
        private const val ARG_MESSAGE     = "arg_message"
        private const val ARG_TAG         = "arg_tag"
        private const val ARG_POS_TEXT    = "arg_positive_text"
        private const val ARG_NEG_TEXT    = "arg_negative_text"
        private const val ARG_CANCELABLE  = "arg_cancelable"
        private const val ARG_PROFILE_USER_OPTION="arg_profile_user_option"
        private const val ARG_PROFILE_USER_GROUP= "arg_profile_user_group"
        /**
         * message is the only required argument. Example: newInstance(message = m,
         * profileUserGroup = g) shows m with an OK button and no negative button, and pressing OK
         * calls onProfileUserGroupDelete(g).
         */
        fun newInstance(
            title: String? = null,
            message: String,
            positiveText: String? = null,
            negativeText: String? = null,
            tag: String? = null,
            cancelable:Boolean? = null,
            profileUserOption: ProfileUserOption? = null,
            profileUserGroup: ProfileOptionsGroup? = null
            ): ProfileServiceDeleteDialog {
            return ProfileServiceDeleteDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE,    title)
                    putString(ARG_MESSAGE,  message)
                    putString(ARG_POS_TEXT, positiveText)
                    putString(ARG_NEG_TEXT, negativeText)
                    putString(ARG_TAG,      tag)
                    // Stored only when non-null, so containsKey in the cancelable property can
                    // tell an unset value apart from false.
                    cancelable?.let {  putBoolean(ARG_CANCELABLE, it)}
                    putSerializable(ARG_PROFILE_USER_OPTION,profileUserOption)
                    putSerializable(ARG_PROFILE_USER_GROUP,profileUserGroup)
                }
            }
        }
    }

    /**
     * Hosts override only the callback they need; the other keeps its empty default.
     */
    interface OnClickListener {
        fun onProfileUserOptionDelete(profileUserOption: ProfileUserOption) { /* Nothing */ }
        fun onProfileUserGroupDelete(profileUserGroup: ProfileOptionsGroup) { /* Nothing */ }
    }
}
