// Stand-in for the Yandex Mobile Ads SDK (not served; an ad service): every request answers
// that no ad is available.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestError;

public class NativeAdLoader {
    private NativeAdLoadListener listener;
    private boolean cancelled;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!cancelled && listener != null) {
                listener.onAdFailedToLoad(new AdRequestError("No ad for " + configuration.getAdUnitId()));
            }
        });
    }

    public void cancelLoading() {
        cancelled = true;
    }
}
