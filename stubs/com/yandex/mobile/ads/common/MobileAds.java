// Stand-in for the Yandex Mobile Ads SDK (not served; an ad service): initializes at once and
// serves no ads.
package com.yandex.mobile.ads.common;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        if (listener != null) {
            listener.onInitializationCompleted();
        }
    }
}
