// Stand-in for the Yandex Mobile Ads SDK (not served): a loaded ad (the stand-in loader makes none).
package com.yandex.mobile.ads.nativeads;

public interface NativeAd {
    String getInfo();

    void setNativeAdEventListener(NativeAdEventListener listener);

    void bindNativeAd(NativeAdViewBinder binder);
}
