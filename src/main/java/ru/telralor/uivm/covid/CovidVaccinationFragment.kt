/*
 * Scans a QR code with the camera, hands the decoded text to a view model, and reacts to the
 * model's streams. Those streams drive the progress indicator, open a URL in a custom tab, show an
 * error dialog from a title and message pair, or return to the back stack root after a QR-auth
 * result. The QR-auth flag from the arguments picks the title and configures the view model
 * factory before the model is created. Camera permission is checked on every resume, and dialog
 * callbacks use their tags to decide whether to rescan, open settings or leave.
 */
package ru.telralor.uivm.covid

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ext.applyWindowPadding
import app.ext.backToRoot
import app.ext.launchCustomTab
import app.ext.popBackStack
import app.ext.setVisible
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.ScanMode
import com.google.zxing.BarcodeFormat
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_covid_vaccination.*
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.uivm.mvi.ui.BaseFragment
import ru.telralor.uivm.webview.ErrorDialog
import kotlin.reflect.KProperty

class CovidVaccinationFragment : BaseFragment(R.layout.fragment_covid_vaccination),
    ErrorDialog.MessageDialogListener {

    /**
     * Read through ArgumentDelegate on first access from the bundle that newInstance writes.
     */
    private val isQrAuth: Boolean by ArgumentDelegate(QR_AUTH_ARGUMENT, null)

    /**
     * The factory lambda runs only when the model is first created, so setQrAuthEnabled takes
     * effect for that creation.
     */
    private val viewModel: QrAuthViewModel by viewModels {
        MosruApp
            .appComponent
            .covidVaccinationViewModelFactory()
            .apply {
                setQrAuthEnabled(isQrAuth)
            }
    }

    /**
     * Lazy so the scanner is built only after the view exists, since it binds qrScannerView.
     */
    private val scanner by lazy {
        CodeScanner(requireContext(), qrScannerView).apply {
            setCamera(-1)
            setFormats(listOf(BarcodeFormat.QR_CODE))
            setAutoFocusMode(AutoFocusMode.SAFE)
            // SINGLE mode decodes one code per preview, so the failure dialog handlers call
            // startPreview to scan again.
            setScanMode(ScanMode.SINGLE)
            setAutoFocusEnabled(true)
            setFlashEnabled(false)
            // Scanner callbacks switch to the UI thread before reaching the view model.
            setDecodeCallback { result ->
                requireActivity().runOnUiThread { viewModel.submitQrCode(result) }
            }
            setErrorCallback {
                requireActivity().runOnUiThread { viewModel.showDefaultError() }
            }
        }
    }

    /**
     * Non-null while a permission request is pending, so a resume caused by the system permission
     * dialog does not start a second request.
     */
    private var permissionRequest: Disposable? = null

    /**
     * Set by a dialog button; ErrorDialog reports onDialogDismissed after a button too.
     */
    private var dialogAnswered = false

    override fun onPause() {
        scanner.stopPreview()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The four view model streams are subscribed again on every resume and registered through
        // addDisposable.
        addDisposable(viewModel.loading.subscribe(::bindProgress))
        addDisposable(viewModel.covidResult.subscribe(::openWebView))
        addDisposable(viewModel.errorDialog.subscribe(::onFailureTextReady))
        addDisposable(viewModel.qrAuthResult.subscribe(::navigateToMain))
        // With permission already granted, the preview starts at once; otherwise
        // onCameraPermissionResult decides what happens after the request.
        if (hasCameraPermission()) {
            scanner.startPreview()
        } else if (permissionRequest == null) {
            permissionRequest = RxPermissions(this).request(Manifest.permission.CAMERA)
                .subscribe(::onCameraPermissionResult)
        }
    }

    override fun onStop() {
        super.onStop()
        // Clearing the request lets the next start of the fragment ask for the camera again.
        permissionRequest = null
    }

    companion object {

        private const val QR_AUTH_ARGUMENT = "argIsQrAuthorization"
        private const val FAILURE_DIALOG_TAG = "tagFailureDialog"
        private const val PERMISSION_DIALOG_TAG = "tag_permission_dialog"

        /**
         * Stores the flag under QR_AUTH_ARGUMENT, the same key the delegate reads.
         */
        fun newInstance(isQrAuth: Boolean): CovidVaccinationFragment =
            CovidVaccinationFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(QR_AUTH_ARGUMENT, isQrAuth)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container.applyWindowPadding()
        back.setOnClickListener(::onBackClicked)
        title.text = if (isQrAuth) getString(R.string.qr_auth_code_title) else getString(R.string.qr_code_title)
    }

    private fun onFailureTextReady(errorText: Pair<String, String>) {
        // The pair's first element is the dialog title and the second is its message.
        showFailureDialog(errorText.first, errorText.second)
    }

    private fun showFailureDialog(title: String, message: String) {
        ErrorDialog.newInstance(
            title,
            message,
            getString(R.string.qr_fail_btn_positive),
            getString(R.string.qr_fail_btn_negative),
            tag = FAILURE_DIALOG_TAG
        ).show(childFragmentManager, FAILURE_DIALOG_TAG)
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        popBackStack(parentFragmentManager)
    }

    private fun bindProgress(visible: Boolean) {
        progress.setVisible(visible)
    }

    /**
     * The result text is ignored; any QR-auth result pops back to the root.
     */
    private fun navigateToMain(@Suppress("UNUSED_PARAMETER") result: String) {
        parentFragmentManager.backToRoot()
    }

    private fun openWebView(url: String) {
        // The fragment leaves the back stack before the tab opens, so returning from the tab does
        // not show the scanner again.
        popBackStack(parentFragmentManager)
        requireContext().launchCustomTab(url)
    }

    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            scanner.startPreview()
        } else {
            showPermissionDeniedDialog()
        }
    }

    private fun showPermissionDeniedDialog() {
        val title = getString(R.string.camera_permission_denied_title)
        val text = getString(R.string.camera_permission_denied_text)
        // The denial is reported to the view model as well as shown in the dialog below.
        viewModel.reportError(title, text)
        ErrorDialog.newInstance(
            title,
            text,
            getString(R.string.camera_permission_btn_access),
            getString(R.string.camera_permission_btn_cancel),
            tag = PERMISSION_DIALOG_TAG
        ).show(childFragmentManager, PERMISSION_DIALOG_TAG)
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /**
     * The positive button restarts scanning after a failure, or opens this app's system settings
     * page after a permission denial.
     */
    override fun onDialogResult(tag: String) {
        dialogAnswered = true
        when (tag) {
            FAILURE_DIALOG_TAG -> scanner.startPreview()
            PERMISSION_DIALOG_TAG -> {
                startActivity(Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", requireContext().packageName, null)
                })
            }
        }
    }

    /**
     * The negative button rescans after a failure but leaves the screen when permission was
     * denied.
     */
    override fun onDialogNegativeClick(tag: String) {
        dialogAnswered = true
        when (tag) {
            FAILURE_DIALOG_TAG -> scanner.startPreview()
            PERMISSION_DIALOG_TAG -> popBackStack(parentFragmentManager)
        }
    }

    /**
     * A dismissal that follows a button press only resets the flag, so the next dialog starts
     * unanswered; a dismissal with no button press leaves the screen.
     */
    override fun onDialogDismissed(tag: String) {
        if (dialogAnswered) {
            dialogAnswered = false
            return
        }
        when (tag) {
            FAILURE_DIALOG_TAG, PERMISSION_DIALOG_TAG -> popBackStack(parentFragmentManager)
        }
    }

    /**
     * Reads a Boolean fragment argument, falling back to [defaultValue] when the argument is absent.
     */
    private class ArgumentDelegate(
        private val key: String,
        private val defaultValue: Any?
    ) {

        /**
         * For example, a stored true returns true, while a stored String throws
         * ClassCastException.
         */
        operator fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
            val value = thisRef.arguments?.get(key) ?: defaultValue
            if (value != null && value !is Boolean) {
                throw ClassCastException("Property $key has different class type")
            }
            return value as Boolean
        }
    }
}
