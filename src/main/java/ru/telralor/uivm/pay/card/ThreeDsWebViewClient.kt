package ru.telralor.uivm.pay.card

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Watches the 3-D Secure method page: when it posts back to [postBackUrl], the card screen's
 * view model sends the prepared payment/proceed request.
 */
class ThreeDsWebViewClient(
    private val postBackUrl: String,
    private val fragment: Fragment
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (request.url.toString().startsWith(postBackUrl)) {
            ViewModelProvider(fragment)[PayWithCardViewModel::class.java].onThreeDsMethodFinished()
            return true
        }
        return false
    }
}
