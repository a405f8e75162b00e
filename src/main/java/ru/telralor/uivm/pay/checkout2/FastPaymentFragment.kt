/*
 * Shows a bottom sheet that pays a Charge, taken from the fragment arguments, through a
 * PaymentViewModel and Google Pay; the card button here takes clicks but does nothing. On view
 * creation it asks the payments client whether Google Pay is ready and sets the Google Pay
 * button's visibility, and it turns one word of the agreement text into a link. Subscriptions to
 * the view model's streams exist only between onResume and onPause. During that time they drive
 * the loading state, start Google Pay, show dialogs and trigger navigation. Each navigation event
 * dismisses the sheet first, then calls the matching PaymentResultListener method if the parent
 * fragment implements it.
 */
package ru.telralor.uivm.pay.checkout2

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import app.ext.ResettableLazy
import app.ext.applyTopBottomPadding
import app.ext.disableFitsSystemWindows
import app.ext.expandDraggableSheet
import app.ext.makeSystemBarsTransparent
import app.ext.openCustomTab
import app.ext.setInvisible
import app.ext.setVisible
import app.feedback.GooglePayRequests

import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.ext.ui.fragment.payments.model.Charge
import ru.telralor.uivm.pay.PackagePaymentData
import ru.telralor.uivm.pay.PaySuccessData
import ru.telralor.uivm.webview.ErrorDialog
import ru.telralor.uivm.webview.ErrorDialog.MessageDialogListener
import ru.telralor.uivm.ui.text.UnderlinedLinkSpan

class FastPaymentFragment : BottomSheetDialogFragment(), MessageDialogListener {
    /**
     * Implemented by the parent fragment to receive navigation requests; the sheet is already
     * dismissed when any of these is called.
     */
    interface PaymentResultListener {
        fun onCardSelectRequested(packageData: PackagePaymentData)
        fun onReceiptRequested()
        fun onPaymentStatusRequested(data: PaySuccessData)
    }

    // Reads the charge from the fragment arguments
    private val charge: Charge by ResettableLazy { thisRef: Fragment ->
        val key = ARG_CHARGE
        val value = thisRef.arguments?.get(key)
        // A value of another type throws here with the argument key in the message; a missing
        // value passes this check and fails at the cast below instead.
        if (value != null && value !is Charge) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Charge
    }
    /**
     * Built on first use and needs an attached activity, so it is first touched from onViewCreated
     * or later.
     */
    private val paymentsClient by lazy { GooglePayRequests.createPaymentsClient(requireActivity()) }
    private val viewModel: PaymentViewModel by viewModels {
        // The factory receives the charge before the view model is created, so the fragment must
        // carry ARG_CHARGE, as newInstance ensures, by the time viewModel is first read in
        // onResume or on a click.
        MosruApp.appComponent.paymentViewModelFactory().apply { setPaymentModel(charge) }
    }
    private val disposables = CompositeDisposable()
    /**
     * Bound to the looper of the thread that constructs the fragment; it runs the posted loading
     * updates.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style only takes effect when onCreateDialog builds the
        // dialog afterwards.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialog_App_RoundedCorners)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.makeSystemBarsTransparent()
        (dialog as? BottomSheetDialog)?.expandDraggableSheet()
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_fast_payment, container, false)

    override fun onDestroyView() {
        // Drops pending loading updates so none calls requireView() after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onPause() {
        // clear() disposes the subscriptions but leaves the container usable, so the next onResume
        // can add fresh ones.
        disposables.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (dialog as BottomSheetDialog).disableFitsSystemWindows()
        viewModel.loading.subscribe(::updateLoading).addToDisposables()
        viewModel.packageDataEvent.subscribe(::navigateToCardSelect).addToDisposables()
        viewModel.paymentRequestEvent.subscribe(::startGooglePay).addToDisposables()
        viewModel.validationEvent.subscribe(::showIncompleteReceipt).addToDisposables()
        viewModel.errorEvent.subscribe(::showMessageDialog).addToDisposables()
        viewModel.doneEvent.subscribe { navigateToReceipt() }.addToDisposables()
        viewModel.receiptEvent.subscribe(::navigateToPaymentStatus).addToDisposables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkGooglePayReady()
        val spacerBottom = view.findViewById<FrameLayout>(R.id.spacer_bottom)
        spacerBottom.applyTopBottomPadding()
        val agreementText = view.findViewById<TextView>(R.id.agreementText)
        val text = SpannableStringBuilder(getString(R.string.charity_payment_agreement))
        val word = getString(R.string.charity_payment_agreement_link_word)
        // The link word must occur in the agreement string; the span covers only its first
        // occurrence.
        val wordIndex = text.indexOf(word)
        val linkSpan = UnderlinedLinkSpan(true, agreementText.currentTextColor) {
            requireActivity().openCustomTab(
                "https://payments.example/portal/assets/offer/offer.pdf"
            )
        }
        text.setSpan(linkSpan, wordIndex, wordIndex + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreementText.text = text
        // Without a LinkMovementMethod the clickable span would not receive taps.
        agreementText.movementMethod = LinkMovementMethod.getInstance()
        view.findViewById<Button>(R.id.buttonCard).setOnClickListener(::ignoreClick)
        view.findViewById<AppCompatImageButton>(R.id.btn_google_pay).setOnClickListener(::onGooglePayClick)
    }

    // MessageDialogListener

    override fun onDialogResult(tag: String) {
        // Only the incomplete-receipt dialog is shown with TAG_RECEIPT, so only its result tells
        // the view model the payment is done, which later arrives as doneEvent and calls
        // navigateToReceipt.
        if (tag == TAG_RECEIPT) viewModel.notifyDone()
    }

    // Private

    private fun updateLoading(isLoading: Boolean) {
        // The update is posted rather than applied at once; for example, true shows the progress
        // bar and makes the content container invisible, and false reverses both.
        handler.post {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).setVisible(isLoading)
            requireView().findViewById<LinearLayout>(R.id.container).setInvisible(isLoading)
        }
    }

    private fun navigateToCardSelect(packageData: PackagePaymentData) {
        dismissAllowingStateLoss()
        (parentFragment as? PaymentResultListener)?.onCardSelectRequested(packageData)
    }

    private fun startGooglePay(request: PaymentDataRequest) {
        // resolveTask hands the result to the activity with request code 155, not to this
        // fragment.
        AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), requireActivity(), LOAD_PAYMENT_DATA_REQUEST_CODE)
    }

    private fun showIncompleteReceipt(message: String) {
        ErrorDialog.newInstance(
            message = message,
            positiveButtonText = getString(R.string.dialog_ok),
            negativeButtonText = getString(R.string.ovsa_string_cancel),
            tag = TAG_RECEIPT
        ).show(childFragmentManager, TAG_RECEIPT)
    }

    private fun navigateToReceipt() {
        dismissAllowingStateLoss()
        (parentFragment as? PaymentResultListener)?.onReceiptRequested()
    }

    private fun navigateToPaymentStatus(data: PaySuccessData) {
        dismissAllowingStateLoss()
        (parentFragment as? PaymentResultListener)?.onPaymentStatusRequested(data)
    }

    private fun ignoreClick(view: View) = Unit

    private fun onGooglePayClick(view: View) = viewModel.updatePaymentRequest()

    private fun checkGooglePayReady() {
        val optional = GooglePayRequests.getDefaultPaymentDataRequest()
        // Without a default request the readiness check is skipped and the button keeps whatever
        // visibility the layout gives it.
        if (!optional.isPresent) return
        val request = IsReadyToPayRequest.fromJson(optional.get().toString())
        paymentsClient.isReadyToPay(request).apply {
            // The listener is bound to the activity, and the view check skips the result if this
            // fragment's view was destroyed before the task finished.
            addOnCompleteListener(requireActivity()) { if (view != null) onReadyToPayResult(this, it) }
        }
    }

    /**
     * Both parameters refer to the same task. Visibility follows only whether the task succeeded;
     * the Boolean it returns is not read.
     */
    private fun onReadyToPayResult(task: Task<Boolean>, completedTask: Task<Boolean>) {
        if (completedTask.isSuccessful) {
            requireView().findViewById<AppCompatImageButton>(R.id.btn_google_pay).setVisible(true)
        } else {
            requireView().findViewById<AppCompatImageButton>(R.id.btn_google_pay).setVisible(false)
            Log.w("isReadyToPay failed", task.exception)
        }
    }

    private fun showMessageDialog(message: String) {
        // A null tag means onDialogResult never reacts to this dialog.
        ErrorDialog.newInstance(message = message).show(childFragmentManager, null)
    }

    /**
     * Lets each subscription in onResume be added to the container that onPause clears.
     */
    private fun Disposable.addToDisposables() {
        disposables.add(this)
    }

    companion object {
        /**
         * Result code the activity sees for the Google Pay result started in startGooglePay.
         */
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 155
        private const val ARG_CHARGE = "argCharge"
        private const val TAG_RECEIPT = "tagPayReceiptData"

        fun newInstance(charge: Charge): FastPaymentFragment {
            val bundle = Bundle()
            // Stored as Serializable and read back by the charge delegate under the same key.
            bundle.putSerializable(ARG_CHARGE, charge)
            return FastPaymentFragment().apply { arguments = bundle }
        }
    }
}
