package ru.telralor.uivm.pay.card

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

/** The hidden 3-D Secure WebView's console goes to the log. */
class PayWebChromeClient : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Log.d("PayWebChromeClient", consoleMessage.message())
        return true
    }
}
