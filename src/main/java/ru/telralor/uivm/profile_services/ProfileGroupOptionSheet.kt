/*
 * Shows a rounded bottom sheet with edit and delete actions for one ProfileOptionsGroup, whose
 * title and group travel in the fragment arguments built by newInstance. Tapping either row closes
 * the sheet first and then hands the group, plus the title for delete, to the parent fragment
 * through ActionListener. The sheet only reports the choice and acts on nothing itself, so
 * whatever edit or delete means is decided by the listener.
 */
package ru.telralor.uivm.profile_services

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.ext.applyBottomPadding
import app.ext.disableFitsSystemWindows
import app.ext.expandDraggableSheet
import app.ext.makeSystemBarsTransparent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import profile.options.ProfileOptionsGroup
import ru.telralor.app.R

class ProfileGroupOptionSheet : BottomSheetDialogFragment() {


    /**
     * Read lazily from the arguments on first use; the !! holds because newInstance always stores
     * the non-null String taken from the Pair.
     */
    private val alertTitle by lazy {
        requireArguments().getString(ARG_ALERT_TITLE)!!
    }

   private  val profileUserGroup by lazy {
       requireArguments().getSerializable(ARG_PROFILE_USER_GROUP)as ProfileOptionsGroup
    }

    /**
     * If the parent fragment does not implement ActionListener, the tap only closes the sheet and
     * nothing is reported.
     */
    private fun notifyEditClicked(view: View) {
        dismissAllowingStateLoss()
            val listener= parentFragment as? ActionListener
        listener?.onEditGroupSelected(profileUserGroup)
        }



    /**
     * Forwards the stored title together with the group; the listener decides how the title is
     * used.
     */
    private fun notifyDeleteClicked(view: View) {
        dismissAllowingStateLoss()
        val listener = parentFragment as? ActionListener
        listener?.onDeleteGroupSelected(alertTitle, profileUserGroup)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialog_App_RoundedCorners)
    }

    /**
     * The expand step runs only when the base dialog really is a BottomSheetDialog, because of the
     * safe cast.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.makeSystemBarsTransparent()
        (dialog as? BottomSheetDialog)?.expandDraggableSheet()
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bottom_edit_actions, container, false)
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
       val dialog = dialog as BottomSheetDialog
        dialog?.disableFitsSystemWindows()
    }

    /**
     * The ids layout_actions, layout_edit and layout_delete must exist in
     * dialog_bottom_edit_actions, otherwise the non-null casts throw when the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomView = requireView().findViewById<LinearLayout>(R.id.layout_actions)
        bottomView.applyBottomPadding()
        (requireView().findViewById(R.id.layout_edit) as LinearLayout).setOnClickListener {
           notifyEditClicked(it)
        }
        (requireView().findViewById(R.id.layout_delete) as LinearLayout).setOnClickListener {
           notifyDeleteClicked(it)
        }
    }

    companion object Factory{

        private const val ARG_ALERT_TITLE = "arg alert title"
        private const val ARG_PROFILE_USER_GROUP="arg_profile_user_group"
        /**
         * Title and group arrive as one Pair; the group must be Serializable to enter the Bundle,
         * and keeping it in the arguments lets it survive fragment recreation.
         */
        fun newInstance(
            data: Pair<String, ProfileOptionsGroup>
        ): ProfileGroupOptionSheet {
            return ProfileGroupOptionSheet().apply {
                this.arguments = Bundle().apply {
                    putString(ARG_ALERT_TITLE, data.first)
                    putSerializable(ARG_PROFILE_USER_GROUP,data.second)
                }
            }
        }
    }

    /**
     * Only the parent fragment is checked for this interface; the hosting activity is never
     * consulted.
     */
    interface ActionListener {
      fun onEditGroupSelected(profileUserGroup: ProfileOptionsGroup)
      fun onDeleteGroupSelected(title: String, profileUserGroup: ProfileOptionsGroup)
    }
}
