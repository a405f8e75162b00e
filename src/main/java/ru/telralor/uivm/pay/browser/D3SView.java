package ru.telralor.uivm.pay.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implementation of {@link WebView} customised for 3-D Secure authentication.<br/>
 * One can create this view with methods of auth-feature withing xml-config or in java code
 * in the way that allows to use this view in your application.
 */
public class D3SView extends WebView {
    /**
     * redirectHandled and termReached keep the term page from being processed twice, since both
     * onPageStarted and shouldOverrideUrlLoading can detect it.
     */
    private boolean redirectHandled = false;
    private boolean debugMode = false;

    /**
     * Replaced by any non-empty termUrl passed to a post method. A URL counts as the term page
     * when it contains this value, ignoring case.
     */
    private String termUrl = "https://www.google.com";
    private boolean termReached = false;

    /**
     * With DOTALL and a reluctant prefix, these capture the first whole input tag named MD or
     * PaRes, even across line breaks. The name must be in double quotes.
     */
    private static Pattern MD_INPUT_PATTERN = Pattern.compile(
            ".*?(<input[^<>]* name=\\\"MD\\\"[^<>]*>).*?",
            Pattern.DOTALL);
    private static Pattern PARES_INPUT_PATTERN = Pattern.compile(
            ".*?(<input[^<>]* name=\\\"PaRes\\\"[^<>]*>).*?",
            Pattern.DOTALL);
    /**
     * Captures the first double-quoted value attribute, up to the next double quote.
     */
    private static Pattern VALUE_PATTERN = Pattern.compile(
            ".*? value=\\\"(.*?)\\\"",
            Pattern.DOTALL);

    private AuthorizationListener authorizationListener = null;
    /**
     * Name of the bridge object in the page. The injected script calls window.D3SJS.processHTML.
     */
    private static String JS_INTERFACE_NAME = "D3SJS";

    /**
     * Custom web-view for 3-D Secure authentication. It extends standard {@link WebView}
     * <p>
     * Ceate the instance of this view in code or layout-file of your activity.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public D3SView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    /**
     * Runs on the WebView's JavaScript bridge thread, not the UI thread, so the listener is called
     * on that thread too.
     */
    private void parseHtml(String html) {
        Matcher mdInput = MD_INPUT_PATTERN.matcher(html);
        Matcher paresInput = PARES_INPUT_PATTERN.matcher(html);

        String md = mdInput.find() ? mdInput.group(1) : "";
        String pares = paresInput.find() ? paresInput.group(1) : "";

        if (!TextUtils.isEmpty(md)) {
             Matcher mdValue = VALUE_PATTERN.matcher(md);
             md = mdValue.find() ? mdValue.group(1) : md;
        }

        if (!TextUtils.isEmpty(pares)) {
            Matcher paresValue = VALUE_PATTERN.matcher(pares);
            pares = paresValue.find() ? paresValue.group(1) : pares;
        }

        // Both flags are cleared before the callback so that a later post can detect its term page
        // again. With no listener set, the flags stay set.
        if (authorizationListener != null) {
            this.redirectHandled = false;
            this.termReached = false;
            authorizationListener.onFormParsed(md, pares);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView() {
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setBuiltInZoomControls(true);

        addJavascriptInterface(new JsBridge(), JS_INTERFACE_NAME);

        this.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (redirectHandled || termReached) {
                    return;
                }

                // This is a substring match. A URL counts as the term page when the term URL
                // appears anywhere in it, for example with query parameters appended.
                if (url.toLowerCase().contains(termUrl.toLowerCase())) {
                    termReached = true;
                    // Injects a script that passes the page's inner HTML through the bridge to
                    // parseHtml.
                    view.loadUrl(String.format("javascript:window.%s.processHTML(document.getElementsByTagName('html')[0].innerHTML);", JS_INTERFACE_NAME));
                    redirectHandled = true;
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Uses a case-sensitive prefix test. A failure to load a URL starting with the
                // term URL never reaches the listener.
                if (!failingUrl.startsWith(termUrl) && authorizationListener != null) {
                    authorizationListener.onReceivedError(errorCode, description, failingUrl);
                }
            }

            // Defers to the default handling, which cancels the load on any SSL error.
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels navigation to the term URL, so the injected script reads
                // the page that is still shown.
                if (!termReached && url.toLowerCase().contains(termUrl.toLowerCase())) {
                    termReached = true;
                    view.loadUrl(String.format("javascript:window.%s.processHTML(document.getElementsByTagName('html')[0].innerHTML);", JS_INTERFACE_NAME));
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        // Forwards progress in the range 0..100 to the listener when one is set.
        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (authorizationListener != null) {
                    authorizationListener.onProgressChanged(newProgress);
                }
            }
        });
    }

    /**
     * Post the PaReq and holder to authorize the payment from entered card.
     *
     * @param linkLocation - the link to PaReq
     * @param holderLocation - MD
     * @param requestLocation - PaReq
     * @param termUrl - TermUrl
     */
    public void postPaRequest(String linkLocation, String holderLocation, String requestLocation, String termUrl) {
        if (authorizationListener != null) {
            authorizationListener.onLoadStart(this);
        }
        // A null or empty termUrl keeps the previous term URL.
        if(!TextUtils.isEmpty(termUrl)) {
            this.termUrl = termUrl;
        }

        // Only redirectHandled is cleared here. termReached is cleared in parseHtml.
        this.redirectHandled = false;

        String postContent;

        try {
            // Each value is URL-encoded as UTF-8, so an MD of "a b/c" is sent as "a+b%2Fc". A null
            // holderLocation or requestLocation throws NullPointerException.
            postContent = String.format(
                    Locale.US,
                    "MD=%1$s&TermUrl=%2$s&PaReq=%3$s",
                    URLEncoder.encode(holderLocation, "UTF-8"),
                    URLEncoder.encode(this.termUrl, "UTF-8"),
                    URLEncoder.encode(requestLocation, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e); // never happens
        }

        // The encoded body is plain ASCII, so getBytes gives the same bytes under any
        // ASCII-compatible default charset.
        this.postUrl(linkLocation, postContent.getBytes());
    }

    /**
     * Post the CReq request to the server.
     *
     * @param linkLocation - the URL for the request
     * @param holderLocation - the holder location
     * @param requestLocation - the CReq
     * @param termUrl - the TermUrl, aka return URL
     */
    public void postCreqRequest(String linkLocation, String holderLocation, String requestLocation, String termUrl) {
        if (authorizationListener != null) {
            authorizationListener.onLoadStart(this);
        }
        if(!TextUtils.isEmpty(termUrl)) {
            this.termUrl = termUrl;
        }

        this.redirectHandled = false;

        String postContent;

        try {
            // Same body layout as postPaRequest, but the fields are named notificationUrl and
            // creq.
            postContent = String.format(
                    Locale.US,
                    "MD=%1$s&notificationUrl=%2$s&creq=%3$s",
                    URLEncoder.encode(holderLocation, "UTF-8"),
                    URLEncoder.encode(this.termUrl, "UTF-8"),
                    URLEncoder.encode(requestLocation, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        this.postUrl(linkLocation, postContent.getBytes());
    }

    /**
     * Event listeners
     * @param l - instance of {@link AuthorizationListener}
     */
    public void setAuthorizationListener(AuthorizationListener l) {
        authorizationListener = l;
    }

    /**
     * Set debug mode
     * @param debug - set to <code>true</code> for debug mode
     */
    public void setDebugMode(boolean debug) {
        this.debugMode = debug;
    }

    class JsBridge {

        JsBridge() {
        }

        @JavascriptInterface
        public void processHTML(String html) {
            parseHtml(html);
        }
    }
}
