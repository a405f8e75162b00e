/*
 * Shows the detailed history of one payment passed in the fragment arguments. Create it through
 * newInstance, which stores the payment in a Bundle; the view model factory is handed that payment
 * before the view model is built. onViewCreated sets up the toolbar and the list, and onResume
 * subscribes to the view model's streams. Those streams fill the title, the icon and the list, or
 * open the photo viewer, an external file viewer, the map screen or a web sheet. Adapter callbacks
 * pass clicks back to the view model, and file actions first request storage permission.
 */
package ru.telralor.uivm.paymenthistory2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.ArgumentDelegate
import app.ext.NavAnim
import app.ext.applyBottomPadding
import app.ext.applyTopPadding
import app.ext.bindBackPressed
import app.ext.popBackStack
import app.ext.replaceFragment
import app.ext.requestStoragePermissions
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.presentation.view.impl.activity.PhotoViewActivity
import ru.telralor.ext.ui.fragment.payments.model.PaymentHistory
import ru.telralor.uivm.map.MapInfoFragment
import ru.telralor.uivm.map.MapInfoParams
import ru.telralor.uivm.mvi.ui.BaseFragment
import ru.telralor.uivm.webview.ErrorDialog
import ru.telralor.uivm.webview.WebViewSheet

class PaymentHistoryDetailedFragment :
    BaseFragment(R.layout.fragment_payment_history_detailed),
    ErrorDialog.MessageDialogListener {

    // Arguments

    // Reads the payment history passed in the fragment arguments
    private val paymentHistoryArg: PaymentHistory by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ARG_PAYMENT_HISTORY)
        // A value of another type fails here with a named message; a missing value falls through
        // and fails at the cast below instead.
        if (value != null && value !is PaymentHistory) {
            throw ClassCastException("Property $ARG_PAYMENT_HISTORY has different class type")
        }
        value as PaymentHistory
    }

    // Dependencies

    private val viewModel: PaymentHistoryViewModel by viewModels {
        // The factory gets the payment before viewModels builds the view model, so the first
        // access to viewModel needs the arguments already set, as newInstance does.
        MosruApp.appComponent.paymentHistoryDetailedViewModelFactory().apply {
            setPaymentHistory(paymentHistoryArg)
        }
    }

    private val adapter by lazy {
        // The six lambdas are passed by position: photo click, payment details, charge click, file
        // download, file open and file cancel.
        PaymentHistoryAdapter(
            { viewModel.onPhotoClick(it) },
            { viewModel.onPaymentDetailsOpen(it) },
            { viewModel.onChargeClick(it) },
            { chargeFileItem ->
                requestStoragePermissions()
                    .subscribe({
                        // From Android Q (API 29) on, the action goes ahead even if permission is
                        // refused. Below Q, a refusal shows the settings dialog instead.
                        if (it || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                            viewModel.onFileDownload(chargeFileItem)
                        } else {
                            showStoragePermissionDialog()
                        }
                    }, {
                        // Errors from the permission request are only printed, and the click then
                        // does nothing.
                        it.printStackTrace()
                    })
            },
            { chargeFileItem ->
                requestStoragePermissions()
                    .subscribe({
                        if (it || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                            viewModel.onFileOpen(chargeFileItem)
                        } else {
                            showStoragePermissionDialog()
                        }
                    }, {
                        it.printStackTrace()
                    })
            },
            { viewModel.onFileCancel(it) }
        )
    }

    // Dialogs

    private fun showStoragePermissionDialog() {
        val title = getString(R.string.storage_permission_denied_title)
        val description = getString(R.string.storage_permission_denied_text)
        val positiveButtonTitle = getString(R.string.storage_permission_btn_access)
        val negativeButtonTitle = getString(R.string.storage_permission_btn_cancel)
        // The same tag is passed to the dialog and used as its fragment tag; onDialogResult
        // matches results against it.
        val tag = TAG_PERMISSION_STORAGE_DIALOG

        ErrorDialog.newInstance(
            title = title,
            message = description,
            positiveButtonText = positiveButtonTitle,
            negativeButtonText = negativeButtonTitle,
            tag = tag
        ).show(childFragmentManager, tag)
    }

    private fun showStatusHintDialog(url: String) {
        // The sheet is shown with a null tag, so nothing later looks it up by tag.
        WebViewSheet.create(url).show(childFragmentManager, null)
    }

    // MessageDialogListener

    override fun onDialogResult(tag: String) {
        // Only the storage dialog's result is handled; any other tag is ignored. It opens this
        // app's details page in system settings, where the user can grant the permission.
        if (tag == TAG_PERMISSION_STORAGE_DIALOG) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", requireContext().packageName, null)
            intent.data = uri
            startActivity(intent)
        }
    }

    // Fragment lifecycle

    override fun onResume() {
        super.onResume()
        // Every subscription below updates the view through requireView or starts navigation, so
        // each one is registered through addDisposable in onResume.
        addDisposable(
            viewModel.typeNameStream
                .subscribe { setTitleText(it) }
        )

        addDisposable(
            viewModel.iconResStream
                .subscribe { setIconResource(it) }
        )

        addDisposable(
            viewModel.stateStream
                .subscribe { updatePaymentHistory(it) }
        )

        addDisposable(
            viewModel.photoUrlEvent
                .subscribe { openPhotoScreen(it) }
        )

        addDisposable(
            viewModel.fileUriEvent
                .subscribe { openFileExternally(it) }
        )

        addDisposable(
            viewModel.chargeEvent
                .subscribe { openMapScreen(it) }
        )

        addDisposable(
            viewModel.inProgressEvent
                .subscribe { showStatusHintDialog(it) }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The system back press and the toolbar's close item both pop this fragment from the
        // parent fragment manager.
        bindBackPressed {
            popBackStack(parentFragmentManager)
        }

        with(requireView().findViewById<Toolbar>(R.id.toolbar)) {
            applyTopPadding()
            inflateMenu(R.menu.close)
            setOnMenuItemClickListener {
                popBackStack(parentFragmentManager)
                true
            }
        }
        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            applyBottomPadding()
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because, inside with(RecyclerView), a bare adapter
            // would name the RecyclerView's own property.
            adapter = this@PaymentHistoryDetailedFragment.adapter
        }
    }

    private fun setTitleText(title: String) {
        requireView().findViewById<TextView>(R.id.title).text = title
    }

    private fun setIconResource(iconRes: Int) {
        requireView().findViewById<ImageView>(R.id.iconImageView)
            .setImageResource(iconRes)
    }

    private fun updatePaymentHistory(paymentHistory: List<PaymentHistoryItem>) {
        // Each state emission hands the whole item list to the adapter.
        adapter.submitList(paymentHistory)
    }

    private fun openPhotoScreen(url: String) = with(requireActivity()) {
        PhotoViewActivity.start(this, url)
    }

    private fun openFileExternally(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        // Assigning flags replaces any existing flags, leaving only the read grant so the outside
        // viewer can read the URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // If no installed app can view the file, the error is only printed and the user sees
            // nothing.
            e.printStackTrace()
        }
    }

    private fun openMapScreen(mapInfoParams: MapInfoParams) {
        // The map screen replaces this fragment in the parent manager with a slide animation.
        replaceFragment(
            fragmentManager = parentFragmentManager,
            fragment = MapInfoFragment.Companion.createFragment(mapInfoParams),
            navAnim = NavAnim.SLIDE
        )
    }

    companion object {

        private const val ARG_PAYMENT_HISTORY = "arg_payment_history"
        private const val TAG_PERMISSION_STORAGE_DIALOG = "tag_permission_dialog"

        fun newInstance(paymentHistory: PaymentHistory): PaymentHistoryDetailedFragment {
            val fragment = PaymentHistoryDetailedFragment()
            val bundle = Bundle()
            // The payment is stored as Serializable, and paymentHistoryArg reads it back under the
            // same key.
            bundle.putSerializable(ARG_PAYMENT_HISTORY, paymentHistory)
            fragment.arguments = bundle
            return fragment
        }
    }
}
