/*
 * Assigns WebViewActivity's web view and no-connection card by id from its layout. Each lookup
 * throws if the view is missing or of another type, and no listeners are attached.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class WebViewActivity_ViewBinding implements Unbinder {

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity activity, View view) {
        activity.webView = Utils.findRequiredViewAsType(view, R.id.activity_webView_web, "field 'webView'", WebView.class);
        activity.noConnectionView = Utils.findRequiredViewAsType(view, R.id.view_no_connection, "field 'noConnectionView'", CardView.class);
    }

    @Override
    public void unbind() {
    }
}
