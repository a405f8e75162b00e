/*
 * Runs the bank-card payment screen: it takes card data from masked fields, the card scanner or a
 * saved instrument and forwards each change to PayWithCardViewModel. The view model answers
 * through streams subscribed in onResume, which redraw the form, show dialogs, move to the process
 * or success screen, or drive 3-DS steps. For 3-DS, a JavaScript WebView is first queried for
 * browser details and the result goes back through proceedPayment. It can also post method data to
 * a given URL. Back navigation pops one or two back-stack entries depending on areCardsEmpty.
 */
package ru.telralor.uivm.pay.card

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGImageView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import com.redmadrobot.inputmask.MaskedTextChangedListener
import io.card.payment.CardIOActivity
import io.reactivex.disposables.Disposable
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Locale
import app.ext.NavAnim
import app.ext.resetFragment
import app.ext.hideKeyboard
import app.ext.showKeyboard
import app.ext.setVisible
import app.ext.bindBackPressed
import app.ext.applyTopInsets
import app.ext.applyBottomInsets
import app.ext.expandIpv6
import app.ext.getLocalIpAddress
import app.ext.savedArgs
import app.download.SessionStore
import app.payment.model.TransactionRecord
import app.remote.ServiceFacade
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.uivm.mvi.dialog.MessageDialog
import ru.telralor.uivm.mvi.dialog.MessageDialog.MessageDialogListener
import ru.telralor.uivm.mvi.ui.BaseFragment
import ru.telralor.uivm.pay.PayActivity
import ru.telralor.uivm.pay.PayProcessData
import ru.telralor.uivm.pay.PaySuccessData
import ru.telralor.uivm.pay.PayWithCardData
import ru.telralor.uivm.pay.checkout.CheckoutHintSheet
import ru.telralor.uivm.pay.process.PayProcessFragment
import ru.telralor.uivm.pay.success.PaySuccessFragment
import swagger.eps.client.model.ProceedPaymentRequest

/**
 * Also acts as the listener for the save-card checkbox sheet and for message dialogs, whose tag
 * decides whether only this screen closes or the whole activity finishes.
 */
class PayWithCardFragment : BaseFragment(R.layout.fragment_pay_with_card), CheckoutHintSheet.CheckboxListener, MessageDialogListener {

    companion object {
        private const val TAG = "PayWithCardFragment"
        private const val ARG_PAYMENT_DATA = "arg payment data"
        private const val ARG_ARE_CARDS_EMPTY = "argAreCardsEmpty"
        private const val SHOW_MESSAGE_TAG = "showMessageTag"
        private const val PACKAGE_PAYMENT_HINT_BSD_TAG = "PackagePaymentCardHintBSD"

        /**
         * Both values go into the arguments bundle so savedArgs can read them again after the
         * fragment is recreated.
         */
        fun newInstance(payWithCardData: PayWithCardData, areCardsEmpty: Boolean): PayWithCardFragment {
            return PayWithCardFragment().apply {
                Log.d(TAG, "create: $payWithCardData")
                arguments = Bundle().apply {
                    putSerializable(ARG_PAYMENT_DATA, payWithCardData)
                    putBoolean(ARG_ARE_CARDS_EMPTY, areCardsEmpty)
                }
            }
        }
    }

    private val payWithCardData by savedArgs<PayWithCardData>(ARG_PAYMENT_DATA)
    private val areCardsEmpty by savedArgs<Boolean>(ARG_ARE_CARDS_EMPTY)

    /**
     * The factory gets the payment data before the view model is built, so the view model starts
     * with the same data this screen was opened with.
     */
    private val viewModel: PayWithCardViewModel by viewModels {
        val appComponent = MosruApp.appComponent
        appComponent.payWithCardFactory().apply {
            payWithCardData = this@PayWithCardFragment.payWithCardData
        }
    }

    /**
     * Created on first use; JavaScript must be on because collectBrowserInfo reads browser values
     * by evaluating scripts and the 3-DS method page is loaded here.
     */
    private val webView by lazy {
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            webChromeClient = PayWebChromeClient()
        }
    }

    @SuppressWarnings("CyclomaticComplexMethod", "NestedBlockDepth")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Заполняем данные карты, если нужно платить сохранённой картой
        payWithCardData.instrument?.let {
            requireView().findViewById<TextInputEditText>(R.id.txt_card_number).setText(it.maskedPan)
            // The expiry of a saved card is not shown, so a placeholder fills the field and focus
            // goes to the CVC, the only value still to enter.
            requireView().findViewById<TextInputEditText>(R.id.txt_expired).setText("****")
            requireView().findViewById<TextInputEditText>(R.id.txt_cvc).showKeyboard()
        }

        // The system back button and the toolbar arrow share closeScreen, so both remove the same
        // number of back-stack entries.
        bindBackPressed { closeScreen() }

        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).applyTopInsets()
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            closeScreen()
        }

        requireView().findViewById<ScrollView>(R.id.scroll_view).applyBottomInsets()

        // The mask allows up to 18 digits in groups of four; the listener gets the digits without
        // spaces as extractedValue.
        MaskedTextChangedListener.installOn(
            requireView().findViewById<TextInputEditText>(R.id.txt_card_number),
            "[0000] [0000] [0000] [0000] [00]",
            autocomplete = false,
            valueListener = object : MaskedTextChangedListener.ValueListener {

                @SuppressLint("SetTextI18n")
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String

                ) {
                    viewModel.onCardNumberChanged(extractedValue)
                    // Focus moves on only when all 18 digits are typed; shorter numbers stay in
                    // the field until the user moves on.
                    if (extractedValue.length == 18)
                        requireView().findViewById<TextInputEditText>(R.id.txt_card_number).onEditorAction(EditorInfo.IME_ACTION_NEXT)
                }
            }
        )

        MaskedTextChangedListener.installOn(
            requireView().findViewById<TextInputEditText>(R.id.txt_expired),
            "[00]{/}[00]",
            autocomplete = false,
            valueListener = object : MaskedTextChangedListener.ValueListener {
                @SuppressLint("SetTextI18n")
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String

                ) {
                    // The braced slash is kept in the extracted value, so a full entry like 12/25
                    // has length 5 and the view model receives 1225.
                    viewModel.onDateChanged(extractedValue.filter { c -> c.isDigit() })
                    if (extractedValue.length == 5)
                        requireView().findViewById<TextInputEditText>(R.id.txt_expired).onEditorAction(EditorInfo.IME_ACTION_NEXT)
                }
            }
        )

        // Three digits complete the CVC, and the DONE action then closes input on this last field.
        MaskedTextChangedListener.installOn(
            requireView().findViewById<TextInputEditText>(R.id.txt_cvc),
            "[000]",
            autocomplete = false,
            valueListener = object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String

                ) {
                    viewModel.onCvcChanged(extractedValue)
                    if (extractedValue.length == 3)
                        requireView().findViewById<TextInputEditText>(R.id.txt_cvc).onEditorAction(EditorInfo.IME_ACTION_DONE)
                }
            }
        )

        requireView().findViewById<TextView>(R.id.btn_scan).setOnClickListener {
            hideKeyboard()
            // Camera permission is checked first; the scanner starts at once or after
            // onRequestPermissionsResult grants it.
            scanCardWithPermission()
        }
        requireView().findViewById<Button>(R.id.payButton).setOnClickListener {
            hideKeyboard()
            // The click only hands control to the view model; progress, errors and navigation come
            // back through the streams subscribed in onResume.
            viewModel.onChangeCardClicked()
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions are made on each resume and handed to addDisposable; each stream maps to
        // one render, dialog, navigation or WebView action.
        viewModel.state.subscribe { renderViewState(it) }.addTo()
        viewModel.showMessageDialog.subscribe { showMessageDialog(it) }.addTo()
        viewModel.navigateToPayProcess.subscribe { navigateToPayProcess(it) }.addTo()
        viewModel.collectBrowserInfo.subscribe { collectBrowserInfo() }.addTo()
        viewModel.runThreeDsMethod.subscribe { postThreeDsMethodData(it.first, it.second, it.third) }.addTo()
        viewModel.navigateToPaySuccess.subscribe { navigateToPaySuccess(it) }.addTo()
        viewModel.showPackagePaymentHintDialog.subscribe { showPackagePaymentHintDialog() }.addTo()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    private fun Disposable.addTo() = addDisposable(this)

    /**
     * Only results the facade recognises as scans fill the fields; other results and cancelled
     * scans are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "onActivityResult: rc: $requestCode, resC: $resultCode")
        Log.d(TAG, "onActivityResult: isOK: ${ServiceFacade.isScanResult(requestCode, data)}" )
        if (ServiceFacade.isScanResult(requestCode, data)) {
            val result = ServiceFacade.parseScanResult(requestCode, data)
            Log.d(TAG, "onActivityResult: scan result received")
            fillCardFields(result)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Code 1 matches the request made in scanCardWithPermission; if no permission was
            // granted nothing happens and the user can type the card by hand.
            1 ->
                if (grantResults.contains(PackageManager.PERMISSION_GRANTED))
                    launchCardScanner()
        }
    }

    /** CheckboxListener **/

    override fun onCheckedChanged(checked: Boolean) {
        // The save-card choice from the hint sheet is passed straight to the view model.
        viewModel.onSaveCardChecked(checked)
    }

    /** MessageDialogListener **/

    override fun onDialogDismissed(tag: String) {
        // Closing the error dialog opened by showMessageDialog leaves this screen; a dialog with
        // any other tag ends the whole activity.
        if (tag == SHOW_MESSAGE_TAG)
            closeScreen()
        else
            activity?.finish()
    }

    override fun onDialogCancelled(tag: String) {
        // Cancelling follows the same rule as dismissing, so both ways out of a dialog end the
        // same way.
        if (tag == SHOW_MESSAGE_TAG)
            closeScreen()
        else
            activity?.finish()
    }

    /** Private methods **/

    private fun closeScreen() {
        // The first pop removes this screen; when the user had no saved cards, the second pop also
        // removes the screen below it.
        parentFragmentManager.popBackStack()
        if (areCardsEmpty)
            parentFragmentManager.popBackStack()
    }

    /**
     * The tag lets onDialogDismissed and onDialogCancelled tell this dialog from others.
     */
    private fun showMessageDialog(text: String) {
        MessageDialog.newInstance(message = text, tag = SHOW_MESSAGE_TAG)
            .show(childFragmentManager, SHOW_MESSAGE_TAG)
    }

    private fun navigateToPayProcess(data: PayProcessData) {
        // This screen is popped before the process screen is shown, so back from there does not
        // return to the card form.
        parentFragmentManager.popBackStack()
        parentFragmentManager.resetFragment(PayProcessFragment.newInstance(data), NavAnim.SLIDE)
    }

    private fun navigateToPaySuccess(data: PaySuccessData) {

        // In PayActivity an empty or missing paid list means nothing was paid: a dialog is shown
        // and navigation stops here.
        if (data.paid.isNullOrEmpty() && activity is PayActivity) {
            MessageDialog.newInstance(
                message = getString(R.string.pay_not_completed),
                positiveText = getString(R.string.payment_dialog_ok)
            ).show(childFragmentManager, null)
            return
        }
        if (activity is PayActivity) {
           // Past the check above, paid is non-empty, so the non-null assertion holds; the stored
           // scale is all amounts plus all commissions, e.g. amounts 100 and 50 with commissions 1
           // and 2 give 153.
           SessionStore.setEnabled(true)
           SessionStore.setScale(data.paid!!.map { it.historyStatus.amount }.sum() + data.paid.map { it.historyStatus.commission }.sum())
        }
        // Outside PayActivity the success screen opens even when paid is empty.
        parentFragmentManager.popBackStack()
        parentFragmentManager.resetFragment(PaySuccessFragment.newInstance(data), NavAnim.SLIDE)
    }

    private fun launchCardScanner() {
        val scanIntent = Intent(requireContext(), CardIOActivity::class.java)
        // The scanner reads the expiry and asks for the cardholder name but not CVV or postal
        // code, and skips its own confirmation and manual-entry screens.
        scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
        scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false)
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true)
        // Scan results are matched in onActivityResult through ServiceFacade.isScanResult, not by
        // comparing this request code.
        startActivityForResult(scanIntent, 10001)
    }

    private fun scanCardWithPermission() {
        if (ServiceFacade.hasCameraPermission()) {
            launchCardScanner()
        } else {
            requestPermissions(ServiceFacade.getCameraPermissions(), 1)
        }
    }

    /**
     * Filling the fields runs the mask listeners, so scanned values reach the view model the same
     * way as typed ones.
     */
    private fun fillCardFields(scanResult: TransactionRecord) {
        requireView().findViewById<TextInputEditText>(R.id.txt_card_number).setText(scanResult.cardNumber)
        val date = try {
            // Formats the expiry as MMyy, e.g. March 2027 becomes 0327, which the expiry mask
            // shows as 03/27; any failure leaves the field empty.
            SimpleDateFormat("MMyy", Locale.getDefault()).format(scanResult.expiryDate)
        } catch (ex: Throwable) {
            ""
        }
        requireView().findViewById<TextInputEditText>(R.id.txt_expired).setText(date)
        requireView().findViewById<TextInputEditText>(R.id.txt_cvc).setText(scanResult.token)
    }

    /**
     * Redraws the whole form from one state object, so every control reflects the latest state and
     * not earlier events.
     */
    @SuppressWarnings("LongMethod")
    private fun renderViewState(cardState: CardPaymentViewState) {

        requireView().findViewById<TextView>(R.id.commissionText).text = cardState.commissionString
        requireView().findViewById<Button>(R.id.payButton).apply {
            val progressBar = requireView().findViewById<ProgressBar>(R.id.progress_bar)

            // While payment is running the button text is cleared so the progress bar can show in
            // its place.
            text = if (cardState.isPayInProgress) null else getString(R.string.pay)
            isEnabled = cardState.isPayEnabled
            progressBar.setVisible(cardState.isPayInProgress)
        }
        requireView().findViewById<TextInputEditText>(R.id.txt_card_number).isEnabled = cardState.isPanEnabled
        requireView().findViewById<TextInputEditText>(R.id.txt_expired).isEnabled = cardState.isDateEnabled
        requireView().findViewById<TextInputEditText>(R.id.txt_cvc).isEnabled = cardState.isCvcEnabled
        requireView().findViewById<TextView>(R.id.btn_scan).apply {
            setVisible(cardState.isScanVisible)
        }

        // With no card info every logo, colour and bank name is cleared, so details of an earlier
        // card number do not stay visible.
        with(cardState.cardInfo) {
            if (this == null) {
                requireView().findViewById<SVGImageView>(R.id.cardBankLogo).setImageDrawable(null)
                requireView().findViewById<SVGImageView>(R.id.cardPaymentSystemLogoView).setImageDrawable(null)
                requireView().findViewById<View>(R.id.cardLogoView).setBackgroundColor(Color.TRANSPARENT)
                requireView().findViewById<TextView>(R.id.bankNameText).text = null
            } else {
                try {
                    // Logos arrive as Base64 SVG text; a failure to decode or parse clears just
                    // that image and does not stop the rest of the render.
                    val svg = SVG.getFromString(Base64.decode(bankLogo, Base64.DEFAULT).toString(StandardCharsets.UTF_8))
                    requireView().findViewById<SVGImageView>(R.id.cardBankLogo).setSVG(svg)
                } catch (ex: Throwable) {
                    requireView().findViewById<SVGImageView>(R.id.cardBankLogo).setImageDrawable(null)
                }

                try {
                    val svg = SVG.getFromString(Base64.decode(paymentSystemLogo, Base64.DEFAULT).toString(StandardCharsets.UTF_8))
                    requireView().findViewById<SVGImageView>(R.id.cardPaymentSystemLogoView).setSVG(svg)
                } catch (ex: Throwable) {
                    requireView().findViewById<SVGImageView>(R.id.cardPaymentSystemLogoView).setImageDrawable(null)
                }

                // An unparseable or missing colour string falls back to transparent.
                val color = try {
                    Color.parseColor(background)
                } catch (ex: Throwable) {
                    Color.TRANSPARENT
                }
                requireView().findViewById<View>(R.id.cardLogoView).setBackgroundColor(color)
                // The Russian bank name is preferred and the plain bank name is used when it is
                // null.
                requireView().findViewById<TextView>(R.id.bankNameText).text = bankNameRus ?: bank
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface", "ClickableViewAccessibility")
    private fun postThreeDsMethodData(threeDsMethodUrl: String, threeDsMethodData: String, postBackUrl: String) {
        // The client gets the post-back URL and this fragment, so it can report back when the
        // method flow ends.
        webView.webViewClient = ThreeDsWebViewClient(postBackUrl, this)

        // The body is a form field named threeDSMethodData carrying the value as given, sent by
        // POST to the method URL.
        val postData = "threeDSMethodData=$threeDsMethodData".toByteArray()
        webView.postUrl(threeDsMethodUrl, postData)
    }

    /**
     * The tag check keeps a second hint sheet from opening if the event fires while one is already
     * shown.
     */
    private fun showPackagePaymentHintDialog() {
        if (childFragmentManager.findFragmentByTag(PACKAGE_PAYMENT_HINT_BSD_TAG) == null) {
            CheckoutHintSheet().show(childFragmentManager, PACKAGE_PAYMENT_HINT_BSD_TAG)
        }
    }

    private fun collectBrowserInfo() {
        // Each script runs inside the callback of the one before, so all six values are present
        // when the request is built; evaluateJavascript returns JSON-encoded results.
        webView.evaluateJavascript("navigator.language") { langString ->
            webView.evaluateJavascript("screen.colorDepth") { colorDepthString ->
                webView.evaluateJavascript("screen.availWidth") { widthString ->
                    webView.evaluateJavascript("screen.availHeight") { heightString ->
                        webView.evaluateJavascript("new Date().getTimezoneOffset()") { tzString ->
                            webView.evaluateJavascript("navigator.userAgent") { userAgentString ->
                                val ip = getLocalIpAddress(false).expandIpv6()
                                // navigator.language comes back as a quoted JSON string, e.g.
                                // "ru-RU" with quotes, so the outer quotes are stripped to give
                                // ru-RU.
                                val lang = if (langString.startsWith("\"") && langString.endsWith("\"")) {
                                    langString.substring(1, langString.length - 1);
                                } else langString

                                // Numeric values stay as returned text, e.g. colour depth 24, and
                                // the timezone offset is in minutes, e.g. -180 for UTC+3.
                                val jo = ProceedPaymentRequest().apply {
                                    browserAcceptHeader = "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8"
                                    browserIP = ip
                                    browserJavaEnabled = false
                                    browserJavascriptEnabled = true
                                    browserLanguage = lang
                                    browserColorDepth = colorDepthString
                                    browserScreenHeight = heightString
                                    browserScreenWidth = widthString
                                    browserTZ = tzString
                                    browserUserAgent = userAgentString
                                }
                                // The view model continues the payment with these details, and
                                // later steps arrive again through the streams subscribed in
                                // onResume.
                                viewModel.proceedPayment(jo)
                            }
                        }
                    }
                }
            }
        }
    }
}
