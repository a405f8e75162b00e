/*
 * Shows a web page inside a bottom sheet dialog, with a toolbar close action and a reload action.
 * Factory.create stores the URL in the fragment arguments under "arg_url", and the url delegate
 * reads it back when onViewCreated loads the page. A WebViewClient tracks whether the main frame
 * failed. onPageStarted clears that flag and hides both the web view and the no-connection card,
 * onReceivedError sets it, and onPageCommitVisible reveals exactly one of the two. The dialog
 * window gets transparent system bars at creation, and disableFitsSystemWindows is applied on each
 * resume.
 */
package ru.telralor.uivm.webview

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ext.FragmentArgumentDelegate
import app.ext.applyBottomPadding
import app.ext.applyTopPadding
import app.ext.disableFitsSystemWindows
import app.ext.makeSystemBarsTransparent
import app.ext.setSheetDraggable
import app.ext.setVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.telralor.app.R

class WebViewSheet : BottomSheetDialogFragment() {

    // Reads the "arg_url" argument; fails when it is missing or not a String
    private val url: String by FragmentArgumentDelegate { thisRef: Fragment ->
        val key = "arg_url"
        val value = thisRef.arguments?.get(key)
        // A value that is not a String fails here, with a message naming the key. A missing value
        // passes this check and fails at the cast below instead, since null cannot be cast to a
        // non-null String.
        if (value != null && value !is String) {
            throw ClassCastException("Property $key has different class type")
        }
        value as String
    }

    private fun onCloseMenuItemClick(item: MenuItem): Boolean {
        dismiss()
        return true
    }

    private fun onReloadClick(view: View) {
        // Reload runs only from a click on a view inside this fragment's layout, so requireView
        // has a view to return here.
        this.requireView().findViewById<WebView>(R.id.webView).reload()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.makeSystemBarsTransparent()
        (dialog as? BottomSheetDialog)?.apply {
            setSheetDraggable()
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater
                .inflate(R.layout.fragment_bottom_sheet_web_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and casts the dialog to BottomSheetDialog. A dialog of any other
        // type would throw ClassCastException here.
        with(dialog) {
            (this as BottomSheetDialog).disableFitsSystemWindows()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.toolbar_bottom_sheet_web_view)
                .apply {
                    applyTopPadding()
                    inflateMenu(R.menu.close)
                    setOnMenuItemClickListener(::onCloseMenuItemClick)
                }

        view.findViewById<FrameLayout>(R.id.content)
                .applyBottomPadding()

        view.findViewById<TextView>(R.id.textView_bottom_sheet_web_view_reload)
                .setOnClickListener(::onReloadClick)

        view.findViewById<WebView>(R.id.webView)
                .apply {
                    webViewClient = object : WebViewClient() {

                        // Each client has one flag, shared by the three callbacks below during a
                        // page load.
                        private var isError = false

                        override fun onPageCommitVisible(view: WebView?, url: String?) {
                            super.onPageCommitVisible(view, url)
                            // Callbacks can arrive after the fragment's view is gone. In that case
                            // view is null and nothing is touched.
                            val root = this@WebViewSheet.view ?: return
                            root.findViewById<WebView>(R.id.webView)
                                    .setVisible(!isError)
                            root.findViewById<CardView>(R.id.view_no_connection)
                                    .setVisible(isError)
                        }

                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            super.onPageStarted(view, url, favicon)
                            // Resetting the flag first keeps an error from the previous load from
                            // carrying into this one. The page stays hidden until it commits.
                            isError = false
                            val root = this@WebViewSheet.view ?: return
                            root.findViewById<WebView>(R.id.webView)
                                    .setVisible(false)
                            root.findViewById<CardView>(R.id.view_no_connection)
                                    .setVisible(false)
                        }

                        override fun onReceivedError(
                            view: WebView?,
                            request: WebResourceRequest?,
                            error: WebResourceError?
                        ) {
                            super.onReceivedError(view, request, error)
                            // Failures of subresources such as images or scripts leave the flag
                            // unset. Only a main-frame failure switches the display to the
                            // no-connection card.
                            if (request?.isForMainFrame == true) {
                                isError = true
                            }
                        }
                    }

                    // The client is assigned before loading, so the first page's callbacks already
                    // go through it.
                    loadUrl(this@WebViewSheet.url)
                }

    }

    companion object Factory {
        fun create(url: String): WebViewSheet {
            return WebViewSheet().apply {
                arguments = bundleOf("arg_url" to url)
            }
        }
    }
}
