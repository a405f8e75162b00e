/*
 * Runs a bottom-sheet donation flow for one charity program. The user enters an amount, it is
 * checked against the program's minimum and maximum, and then they choose Google Pay or card.
 * onViewCreated wires the masked input, the suggestion chips and the continue button.
 * validateAmount either shows an error or switches to the PAYMENT state and binds both payment
 * buttons to the parsed sum. The card path dismisses at once and hands the amount to the parent
 * fragment. The Google Pay path goes through PaymentViewModel, whose event streams are subscribed
 * in onResume and cleared in onPause, and these drive loading, the Google Pay sheet, dialogs and
 * the final dismissal.
 */
package ru.telralor.uivm.charity2

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.redmadrobot.inputmask.MaskedTextChangedListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import app.ext.applyPadding
import app.ext.disableFitsSystemWindows
import app.ext.expandDraggableSheet
import app.ext.hideKeyboard
import app.ext.makeSystemBarsTransparent
import app.ext.openUrl
import app.ext.scaleToDensity
import app.ext.setInvisible
import app.ext.setVisible
import app.ext.showKeyboard
import app.feedback.GooglePayRequests

import kotlinx.android.synthetic.main.fragment_charity_payment.*

import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.data.entity.impl.charity.CharityPaymentInfo
import ru.telralor.app.data.entity.impl.charity.CharityProgram
import ru.telralor.uivm.pay.PackagePaymentData
import ru.telralor.uivm.pay.PaySuccessData
import ru.telralor.uivm.pay.checkout2.PaymentViewModel
import ru.telralor.uivm.ui.text.SpacingItemDecoration
import ru.telralor.uivm.ui.text.UnderlinedLinkSpan
import ru.telralor.uivm.webview.ErrorDialog

/**
 * Фрагмент для оплаты пожертвования.
 */
class CharityPaymentFragment : BottomSheetDialogFragment(), ErrorDialog.MessageDialogListener {

    /**
     * INPUT shows the amount entry block and PAYMENT shows the payment-method block; setViewState
     * applies either one to the views.
     */
    enum class ViewState {
        INPUT, PAYMENT
    }

    /**
     * Implemented by the parent fragment, reached through a safe cast, so a parent that does not
     * implement it gets no callbacks. Every call site dismisses this sheet first and notifies
     * second.
     */
    interface PaymentListener {
        fun onPayRequested(amount: Double, charityProgram: CharityProgram)

        fun onCardSelected(packagePaymentData: PackagePaymentData)

        fun onPaySuccess(paySuccessData: PaySuccessData)

        fun onReceiptDismissed()
    }

    companion object Factory {
        private const val ARG_CHARITY_PROGRAM = "arg charity program"
        private const val ARG_SOURCE = "arg source"
        private const val TAG_RECEIPT = "tagPayReceiptData"
        /**
         * Passed to AutoResolveHelper, so the Google Pay result arrives in the activity's result
         * callback under this code rather than in this fragment.
         */
        private const val REQUEST_CODE_GOOGLE_PAY = 155

        /**
         * Both arguments are required, because the lazy charityProgram and source getters use !!
         * and throw on first access if either is missing.
         */
        fun newInstance(
            charityProgram: CharityProgram,
            source: String
        ): CharityPaymentFragment {
            val fragment = CharityPaymentFragment()
            val args = Bundle()
            args.putParcelable(ARG_CHARITY_PROGRAM, charityProgram)
            args.putString(ARG_SOURCE, source)
            fragment.arguments = args
            return fragment
        }
    }

    private val charityProgram: CharityProgram by lazy {
        requireArguments().getParcelable<CharityProgram>(ARG_CHARITY_PROGRAM)!!
    }

    private val source: String by lazy {
        requireArguments().getString(ARG_SOURCE)!!
    }

    private val billingClient: PaymentsClient by lazy {
        GooglePayRequests.createPaymentsClient(requireActivity())
    }

    private val viewModel: PaymentViewModel by viewModels {
        MosruApp.appComponent.paymentViewModelFactory()
    }

    private val disposables = CompositeDisposable()

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * updateLoading posts through it, and onDestroyView drops anything still pending.
     */
    private val handler: Handler = Handler()

    /**
     * Falls back to an empty list when the program has no paymentInfo, so the suggestion row just
     * renders nothing.
     */
    private val suggestionsAdapter: AmountAdapter by lazy {
        val amounts = charityProgram.paymentInfo?.suggestedAmounts ?: emptyList()
        AmountAdapter(amounts, ::onSuggestionClick)
    }

    /**
     * Sent to analytics with each payment. Any text edit resets it to false in afterTextChanged,
     * so it stays true only while the amount is exactly a tapped suggestion.
     */
    private var suggestionSelected = false

    /**
     * The order matters: setText fires afterTextChanged, which sets the flag to false, so the flag
     * must be set to true after the text change.
     */
    private fun onSuggestionClick(suggestion: Int) {
        et_input.setText(suggestion.toString())
        suggestionSelected = true
    }

    private fun clearAmountInput(view: View) {
        et_input.setText("")
    }

    private fun onPayClick(paymentDetails: CharityPaymentInfo, view: View) {
        validateAmount(paymentDetails)
    }

    private fun onAmountHintClick(view: View) {
        // Скрываем блок выбора способа оплаты
        setViewState(ViewState.INPUT)

        // Возвращаем фокус на ввод суммы пожертвования
        showKeyboard(et_input)
    }

    private fun putInMainThread(block: () -> Unit) {
        handler.post(block)
    }

    /**
     * Posting means the visibility toggle runs on the handler's looper whatever thread the loading
     * stream emits on.
     */
    private fun updateLoading(loading: Boolean) = putInMainThread {
        setVisible(progress_bar, loading)
        setInvisible(container, loading)
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * The masked text is stripped to digits before parsing, so "1 500" becomes 1500. Empty input,
     * or a value too large for Int, makes parseInt throw and yields 0, which is then checked
     * against the minimum like any other sum.
     */
    private fun validateAmount(paymentDetails: CharityPaymentInfo) {
        val sum = try {
            Integer.parseInt(et_input.text?.filter(Char::isDigit).toString())
        } catch (throwable: Throwable) {
            0
        }

        val minSum = paymentDetails.minimum
        val maxSum = paymentDetails.maximum

        when {
            sum < minSum -> {
                tv_error.text = getString(R.string.charity_help_min_sum_d, minSum)
                setVisible(tv_error, true)
                // A blank but non-null error puts amountContainer into its error styling, while
                // the readable message lives in tv_error.
                amountContainer.error = " "
            }
            sum > maxSum -> {
                tv_error.text = getString(R.string.charity_help_max_sum_d, maxSum)
                setVisible(tv_error, true)
                amountContainer.error = " "
            }
            else -> {
                // The listeners are rebound on every successful validation so they capture the
                // latest sum. For example, validating 500, going back and validating 700 leaves
                // both buttons paying 700.
                paymentGplayButton.setOnClickListener { payWithGooglePay(sum, it) }
                paymentCardButton.setOnClickListener { payWithCard(sum, it) }
                setViewState(ViewState.PAYMENT)
            }
        }
    }

    /**
     * The sheet stays open on this path. The view model's later events (Google Pay request,
     * receipt, done) decide when it closes.
     */
    private fun payWithGooglePay(sum: Int, view: View) {
        CharityAnalytics.logPaymentEvent(
            MosruApp.appComponent.logUtils(),
            charityProgram,
            sum.toString(),
            suggestionSelected,
            source
        )

        viewModel.setupCharityPayment(sum.toDouble(), charityProgram, "google_pay")
    }

    /**
     * Card payment bypasses the view model entirely and only forwards the amount as a Double to
     * the parent after dismissing.
     */
    private fun payWithCard(sum: Int, view: View) {
        CharityAnalytics.logPaymentEvent(
            MosruApp.appComponent.logUtils(),
            charityProgram,
            sum.toString(),
            suggestionSelected,
            source
        )

        dismissAllowingStateLoss()
        (parentFragment as? PaymentListener)
            ?.onPayRequested(sum.toDouble(), charityProgram)
    }

    private fun setViewState(viewState: ViewState) {
        when (viewState) {
            ViewState.INPUT -> {
                setVisible(layout_input, true)
                setVisible(layout_payment, false)
                // The clear button reappears only if the field already holds text.
                setVisible(btn_clear, et_input.text?.isNotEmpty() ?: false)
            }
            ViewState.PAYMENT -> {
                setVisible(tv_error, false)

                amountContainer.error = null
                amountContainer.clearFocus()

                setVisible(layout_input, false)
                setVisible(layout_payment, true)

                // Leaving input hides the error, drops focus and closes the keyboard so the
                // payment block is not covered.
                hideKeyboard(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialog_App_RoundedCorners)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let(::makeSystemBarsTransparent)
        (dialog as? BottomSheetDialog)?.let(::expandDraggableSheet)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_charity_payment, container, false)
    }

    override fun onDestroyView() {
        // Pending updateLoading posts would otherwise touch views after they are destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onPause() {
        // clear() disposes the current subscriptions but keeps the container usable, so onResume
        // can add fresh ones. Events emitted while paused are not handled here.
        disposables.clear()
        super.onPause()
        hideKeyboard(this)
    }

    override fun onResume() {
        super.onResume()
        // The cast relies on BottomSheetDialogFragment producing a BottomSheetDialog and throws
        // otherwise.
        val bottomSheetDialog = dialog as BottomSheetDialog
        disableFitsSystemWindows(bottomSheetDialog)

        viewModel.loading.subscribe(::updateLoading).also(::addDisposable)
        viewModel.packageDataEvent.subscribe(::dismissAndNotifyCardSelected).also(::addDisposable)
        viewModel.paymentRequestEvent.subscribe(::requestGooglePay).also(::addDisposable)
        viewModel.validationEvent.subscribe { showReceiptDialog(it) }.also(::addDisposable)
        viewModel.errorEvent.subscribe(::showMessageDialog).also(::addDisposable)
        viewModel.doneEvent.subscribe { dismissAndNotifyReceipt() }.also(::addDisposable)
        viewModel.receiptEvent.subscribe(::dismissAndNavigateToPay).also(::addDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val paymentDetails = charityProgram.paymentInfo
        // Without payment limits there is nothing to validate against, so the sheet closes before
        // any listener or view is set up.
        if (paymentDetails == null) {
            dismissAllowingStateLoss()
            return
        }

        // Настраиваем внешний вид
        applyPadding(spacer_bottom)

        amountContainer.errorIconDrawable = null
        // Caps the input length at the grouped width of the maximum. For example, maximum 100000
        // formats as "100,000", which is 7 characters, matching the masked "100 000".
        et_input.filters = arrayOf(
            InputFilter.LengthFilter(
                String.format("%,d", paymentDetails.maximum).length
            )
        )

        // Маска ввода суммы
        MaskedTextChangedListener.installOn(
            et_input,
            "[000] [000] [000] [000] [000] [000]",
            autocomplete = true
        )
        // Mirrors every change into amountHint and the ruble-formatted amountView, and toggles the
        // clear button on non-empty text.
        et_input.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editS: Editable?) {
                    suggestionSelected = false
                    amountHint.setText(editS?.toString())
                    amountView.text = getString(R.string.s_ruble, editS?.toString())
                    setVisible(btn_clear, !editS.isNullOrEmpty())
                }

                override fun beforeTextChanged(seq: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })

        showKeyboard(et_input)

        suggestions.run {
            setHasFixedSize(true)

            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = suggestionsAdapter
            // Adds 4 dp, scaled to pixels, between suggestion chips.
            addItemDecoration(SpacingItemDecoration(scaleToDensity(4, resources)))
        }

        btn_clear.setOnClickListener(::clearAmountInput)

        continueButton.setOnClickListener { onPayClick(paymentDetails, it) }

        amountView.setOnClickListener { onAmountHintClick(it) }

        agreementView.run {
            val text = getString(R.string.charity_payment_agreement)
            val link = getString(R.string.charity_payment_agreement_link_word)
            // The clickable span covers the first occurrence of the link word inside the agreement
            // text.
            val start = text.indexOf(link)

            val spannable = SpannableStringBuilder(text)
            spannable.setSpan(
                UnderlinedLinkSpan(true, currentTextColor) {
                    openUrl(
                        requireActivity(),
                        "https://pay.city.example/portal/assets/offer/offer.pdf"
                    )
                },
                start, start + link.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            this.text = spannable

            // Without LinkMovementMethod the TextView would not forward taps to the clickable
            // span.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Called when the view model emits package data for a chosen card; the sheet closes and the
     * parent receives that data.
     */
    private fun dismissAndNotifyCardSelected(packagePaymentData: PackagePaymentData) {
        dismissAllowingStateLoss()
        (parentFragment as? PaymentListener)
            ?.onCardSelected(packagePaymentData)
    }

    /**
     * loadPaymentData returns a Task, and AutoResolveHelper shows the Google Pay UI if the task
     * needs resolution.
     */
    private fun requestGooglePay(paymentRequest: PaymentDataRequest) {
        // Отображаем стандартную форму оплаты Google Pay (выбор способа оплаты и оплата)
        AutoResolveHelper.resolveTask(
            billingClient.loadPaymentData(paymentRequest),
            requireActivity(),
            REQUEST_CODE_GOOGLE_PAY
        )
    }

    /**
     * Only the receipt dialog is matched by tag. Its result is forwarded to the view model, and
     * the sheet closes only when doneEvent later fires.
     */
    override fun onDialogResult(tag: String) {
        when (tag) {
            TAG_RECEIPT -> {
                viewModel.notifyDone()
            }
        }
    }

    /**
     * The dialog is shown in the child manager under TAG_RECEIPT so that onDialogResult can
     * recognise its result.
     */
    private fun showReceiptDialog(incompleteReceipt: String) {
        childFragmentManager.run {
            ErrorDialog.newInstance(
                message = incompleteReceipt,

                positiveButtonText = getString(R.string.dialog_ok),
                negativeButtonText = getString(R.string.ovsa_string_cancel),

                tag = TAG_RECEIPT
            ).show(childFragmentManager, TAG_RECEIPT)
        }
    }

    /**
     * Error dialogs carry no tag, so their results match no branch in onDialogResult.
     */
    private fun showMessageDialog(message: String) {
        ErrorDialog.newInstance(message = message).show(childFragmentManager, null)
    }

    private fun dismissAndNotifyReceipt() {
        dismissAllowingStateLoss()
        (parentFragment as? PaymentListener)?.onReceiptDismissed()
    }

    /**
     * Dismisses and then passes the success data to the parent, like the other exit paths.
     */
    private fun dismissAndNavigateToPay(paySuccessData: PaySuccessData) {
        dismissAllowingStateLoss()
        (parentFragment as? PaymentListener)?.onPaySuccess(paySuccessData)
    }
}
