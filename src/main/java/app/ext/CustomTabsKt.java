/*
 * Opens a web link in a Custom Tab, bound to the given session when one is supplied, after making
 * sure the url starts with an http or https scheme. Before each launch it sets the static flag
 * SecurityRepositoryImpl.sKeyGuard to true.
 */
package app.ext;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

import app.chat.repository.impl.SecurityRepositoryImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CustomTabsKt {
    /**
     * Opens the url in Custom Tabs, prefixing "https://" when it has no http(s) scheme.
     */
    public static final void openCustomTab(Context receiver, String url, CustomTabsSession customTabsSession) {
        CustomTabsIntent.Builder builder;

        // A null session leads to the no-argument builder, so the tab opens without a session.
        if(customTabsSession == null) {
            builder = null;
        }
        else {
            builder = new CustomTabsIntent.Builder(customTabsSession);
        }
        if(builder == null) {
            builder = new CustomTabsIntent.Builder();
        }
        String fullUrl = url;
        if(!StringsKt.startsWith(fullUrl, "https:", false)) {
            if(!StringsKt.startsWith(fullUrl, "http:", false)) {
                fullUrl = Intrinsics.stringPlus("https://", url);
            }
        }
        CustomTabsIntent customTabsIntent = builder.build();
        // Set before launchUrl, so the flag is already true when the tab starts.
        SecurityRepositoryImpl.sKeyGuard = true;
        customTabsIntent.launchUrl(receiver, Uri.parse(fullUrl));
    }

    public static void openCustomTabWithDefaults(Context receiver, String url, CustomTabsSession session, int mask, Object marker) {
        // When the bit with value 2 is set in mask, the session is replaced by null and a plain
        // builder is used; marker is never read.
        openCustomTab(receiver, url, (mask & 2) != 0 ? null : session);
    }
}
