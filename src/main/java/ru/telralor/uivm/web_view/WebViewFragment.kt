/*
 * Hosts a WebView that opens the URL from the fragment's arguments, with toolbar navigation
 * through the page history and a bridge for the page's file uploads. When a page asks for files,
 * the chrome client keeps the page's callback in fileCallback and starts a chooser from the
 * activity. The chooser result comes back through viewModel.results, which is subscribed on each
 * resume, and handleFileChooserResult passes it to the kept callback and clears it. Play Store
 * detail links go to an outside activity, and all other URLs load in the WebView.
 */
package ru.telralor.uivm.web_view

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ext.applyInsetPadding
import app.ext.applyNavBarPadding
import com.google.android.material.appbar.AppBarLayout
import kotlin.properties.ReadOnlyProperty
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.uivm.mvi.ui.BaseFragment

/** Request code of the file chooser started from the web page. */
private const val REQUEST_CODE = 9056

/** Reads the fragment argument [key], falling back to [defaultValue]; fails if it has another type. */
private inline fun <reified T> argument(key: String, defaultValue: T? = null): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { thisRef, _ ->
        val value: Any? = thisRef.arguments?.get(key) ?: defaultValue
        if (value != null && value !is T) {
            throw ClassCastException("Property $key has different class type")
        }
        value as T
    }

class WebViewFragment : BaseFragment(R.layout.activity_webview_layout) {

    companion object WebViewFragmentFactory {

        fun newInstance(url: String) =
            WebViewFragment().apply {
                this.arguments = Bundle().apply {
                    this.putString("argUrl", url)
                }
            }
    }

    private val urlToOpen by argument<String>("argUrl")

    private val viewModel by viewModels<WebViewViewModel> { MosruApp.appComponent.webViewViewModel() }

    /**
     * Holds at most one pending upload callback from the page. It is set when the chooser opens
     * and set back to null once an answer is sent.
     */
    var fileCallback: ValueCallback<Array<Uri>>? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppBarLayout>(R.id.app_bar_layout).apply {
            applyInsetPadding()
        }

        view.findViewById<View>(R.id.btm_view).apply {
            applyNavBarPadding()
        }

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener {
                // Back goes one step back in the web history while there is one, and closes the
                // host activity otherwise.
                if (view.findViewById<WebView>(R.id.web_view)?.canGoBack() == true) {
                    view.findViewById<WebView>(R.id.web_view).goBack()
                } else {
                    activity?.finish()
                }
            }
            inflateMenu(R.menu.close)
            // The close menu item ends the activity whatever the web history, and returns true to
            // mark the click as handled.
            setOnMenuItemClickListener {
                activity?.finish()
                true
            }
        }

        view.findViewById<WebView>(R.id.web_view).apply {
            settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true
                builtInZoomControls = true
                displayZoomControls = false
                userAgentString =
                    "Mozilla/5.0 (Linux; U; Android 4.4.2; en-us; SCH-I535 Build/KOT49H) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30"
            }
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Play Store detail links open in an outside activity. If no app can take the
                    // intent, returning false makes the WebView load the link itself.
                    return if (url.contains("play.google.com/store/apps/details?")) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            // NEW_TASK starts the store page in its own task, apart from this
                            // activity.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.data = Uri.parse(url)
                            startActivity(intent)
                            return true
                        } catch (e: ActivityNotFoundException) {
                            return false
                        }
                    } else {
                        false
                    }
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // An earlier request still waiting is answered with null first, which cancels
                    // it, since each callback must get exactly one answer.
                    fileCallback?.onReceiveValue(null)
                    fileCallback = filePathCallback
                    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "*/*"
                    }
                    // The chooser starts from the activity, so its result goes to the activity
                    // rather than to this fragment.
                    activity?.startActivityForResult(
                        Intent.createChooser(intent, getString(R.string.choose_files)),
                        REQUEST_CODE
                    )
                    // Returning true tells the WebView that the fragment will answer
                    // filePathCallback later.
                    return true
                }
            }
            // This WebView accepts third-party cookies, so embedded pages that set cookies from
            // other domains keep their sessions.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            loadUrl(urlToOpen)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Subscribes again on every resume and hands each subscription to addDisposable.
        viewModel.results
            .subscribe {
                handleFileChooserResult(it.requestCode, it.data)
            }
            .let(::addDisposable)
    }

    private fun handleFileChooserResult(requestCode: Int, data: Intent?) {
        // Results with other request codes are ignored and leave any pending callback in place.
        if (requestCode == REQUEST_CODE) {
            fileCallback?.onReceiveValue(
                data?.dataString?.let { arrayOf(Uri.parse(it)) }
            )
            fileCallback = null
        }
    }


}
