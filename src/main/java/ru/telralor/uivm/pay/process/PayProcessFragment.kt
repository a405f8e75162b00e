/*
 * Runs a payment authentication step in a WebView and then hands the result to a success screen.
 * The fragment reads PayProcessData from its arguments, passes it to the view model factory, and
 * posts either a PaReq or a CReq form to the ACS URL, depending on which response the data
 * carries. When the WebView starts loading about:blank, loading stops and the view model starts
 * registration. The view model's streams then drive the progress bar, error dialogs, exit and
 * navigation. When a dialog is dismissed or cancelled, its tag decides whether the activity
 * finishes or the view model is asked to exit.
 */
package ru.telralor.uivm.pay.process

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.download.SessionStore
import app.ext.FragmentArgumentDelegate
import app.ext.NavAnim
import app.ext.applyBottomPadding
import app.ext.applyTopPadding
import app.ext.bindBackPressed
import app.ext.resetFragment
import app.ext.visible
import kotlinx.android.synthetic.main.fragment_pay_process.*
import ru.telralor.app.BuildConfig
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.uivm.mvi.dialog.MessageDialog
import ru.telralor.uivm.mvi.ui.BaseFragment
import ru.telralor.uivm.pay.PayActivity
import ru.telralor.uivm.pay.PayProcessData
import ru.telralor.uivm.pay.PaySuccessData
import ru.telralor.uivm.pay.success.PaySuccessFragment

class PayProcessFragment : BaseFragment(R.layout.fragment_pay_process), MessageDialog.MessageDialogListener {

    /**
     * If the argument is missing, the null check passes but the final non-null cast fails. A value
     * of another type throws ClassCastException naming the key.
     */
    private val payProcessData: PayProcessData by FragmentArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ARG_PAY_PROCESS_DATA)
        if (value != null && value !is PayProcessData) {
            throw ClassCastException("Property $ARG_PAY_PROCESS_DATA has different class type")
        }
        value as PayProcessData
    }

    /**
     * The factory gets payProcessData before it builds the view model, so both read the same
     * fragment arguments.
     */
    private val viewModel by viewModels<PayRegisterViewModel> {
        MosruApp.appComponent.payProcessViewModelFactory().apply {
            this.payProcessData = this@PayProcessFragment.payProcessData
        }
    }

    companion object {
        private const val ARG_PAY_PROCESS_DATA = "arg pay process data"
        private const val TAG_NOT_PROCEED = "tagPayNotProceed"
        private const val TAG_MESSAGE = "message dialog tag"

        /**
         * The data is stored with putSerializable, so PayProcessData must be Serializable for the
         * argument delegate to read it back.
         */
        fun newInstance(payProcessData: PayProcessData): PayProcessFragment {
            return PayProcessFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PAY_PROCESS_DATA, payProcessData)
                }
            }
        }
    }

    /**
     * The view model's streams are subscribed here, not in onViewCreated, so they only start once
     * the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        addDisposable(viewModel.errorMessage.subscribe(::showMessageDialog))
        addDisposable(viewModel.registerStatusData.subscribe(::navigateToPaySuccess))
        addDisposable(viewModel.exitEvent.subscribe { exit() })
        addDisposable(viewModel.loadingState.subscribe { progress_bar.visible(it) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back press and the toolbar's navigation button both go through exit, which pops this
        // fragment from the parent back stack.
        bindBackPressed(::exit)

        toolbar.apply {
            setNavigationOnClickListener { exit() }
        }

        app_bar_layout.applyTopPadding()
        spacer_bottom.applyBottomPadding()

        setupWebView()
    }

    private fun setupWebView() {
        if (BuildConfig.FLAVOR.contains("dev")) {
            webView.setDebugMode(true)
        }

        webView.apply {
            settings.apply {
                builtInZoomControls = true
                displayZoomControls = false
                setSupportZoom(false)
            }

            // The view model is registered on the WebView as its authorization listener.
            setAuthorizationListener(viewModel)
        }

        payProcessData.let { data ->
            when (val response = data.proceedPaymentResponse) {
                null -> {
                    with(data.doPaymentResponse) {
                        webView.postPaRequest(acsUrl, mdOrder, paReq, termUrl)
                    }
                }
                else -> {
                    with(response) {
                        webView.postCreqRequest(acsUrl, mdOrder, cReq, notificationUrl)
                    }
                }
            }
        }

        // The onPageStarted check in this client is what ends the WebView step and starts
        // registration.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Log.d("PayProcessFragment", "onPageStarted: $url")

                // stop on about:blank and let the view model continue the payment
                if (url?.contains("about:blank") == true) {
                    webView?.stopLoading()
                    viewModel.startRegistration()
                } else {
                    super.onPageStarted(view, url, favicon)
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Log.d("PayProcessFragment", "onReceivedSslError: error: $error")
                if (BuildConfig.FLAVOR.contains("dev")) {
                    handler?.proceed()
                } else {
                    super.onReceivedSslError(view, handler, error)
                }
            }
        }
    }

    /**
     * Both branches run only inside PayActivity. A null or empty paid list shows the not-completed
     * dialog and returns. Otherwise SessionStore gets the sum of all amounts plus all commissions;
     * for example, amounts 100 and 50 with commissions 2 and 1 give 153. In any other activity,
     * navigation goes ahead with no check.
     */
    private fun navigateToPaySuccess(data: PaySuccessData) {
        if (activity is PayActivity) {
            if (data.paid.isNullOrEmpty()) {
                MessageDialog.newInstance(
                    message = getString(R.string.pay_not_completed),
                    positiveText = getString(R.string.payment_dialog_ok)
                )
                    .show(childFragmentManager, TAG_NOT_PROCEED)

                return
            }
        }

        if (activity is PayActivity) {
            val paidEntry = data.paid
            SessionStore.setEnabled(true)
            SessionStore.setScale(
                paidEntry.sumOf { paidStatus ->
                    paidStatus.historyStatus.amount
                } + paidEntry.sumOf { paidEntryList ->
                    paidEntryList.historyStatus.commission
                }
            )
        }

        // The success fragment replaces this screen with a slide animation.
        parentFragmentManager.resetFragment(
            PaySuccessFragment.newInstance(data),
            NavAnim.SLIDE
        )
    }

    private fun showMessageDialog(message: String) {
        MessageDialog.newInstance(
            message = message,
            tag = TAG_MESSAGE
        )
            .show(childFragmentManager, TAG_MESSAGE)
    }

    private fun exit() {
        parentFragmentManager.popBackStack()
    }

    /**
     * Dismissing the not-completed dialog finishes the whole activity. Any other tag asks the view
     * model to exit, which comes back through exitEvent and pops this fragment.
     */
    override fun onDialogDismissed(tag: String) {
        when (tag) {
            TAG_NOT_PROCEED -> {
                activity?.finish()
            }
            else -> viewModel.notifyExit()
        }
    }

    /**
     * Cancelling uses the same tag rules as dismissing.
     */
    override fun onDialogCancelled(tag: String) {
        when (tag) {
            TAG_NOT_PROCEED -> {
                activity?.finish()
            }
            else -> viewModel.notifyExit()
        }
    }
}
