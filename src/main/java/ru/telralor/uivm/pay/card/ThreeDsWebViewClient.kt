package ru.telralor.uivm.pay.card

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Watches the 3-D Secure method page: when it posts back to [postBackUrl], the card screen's
 * view model sends the prepared payment/proceed request. The post-back is a form post, which
 * shouldOverrideUrlLoading never sees, so the page start is watched.
 */
class ThreeDsWebViewClient(
    private val postBackUrl: String,
    private val fragment: Fragment
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        if (url.startsWith(postBackUrl)) {
            ViewModelProvider(fragment)[PayWithCardViewModel::class.java].onThreeDsMethodFinished()
        }
    }
}
