// Stand-in for the Yandex Mobile Ads SDK (not served): which views show an ad.
package com.yandex.mobile.ads.nativeads;

public class NativeAdViewBinder {
    private final NativeAdView adView;
    private final MediaView mediaView;

    private NativeAdViewBinder(NativeAdView adView, MediaView mediaView) {
        this.adView = adView;
        this.mediaView = mediaView;
    }

    public NativeAdView getNativeAdView() {
        return adView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    /**
     * Takes the media view alone; the SDK builder also takes title, body and icon views.
     */
    public static class Builder {
        private final NativeAdView adView;
        private MediaView mediaView;

        public Builder(NativeAdView adView) {
            this.adView = adView;
        }

        public Builder setMediaView(MediaView mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(adView, mediaView);
        }
    }
}
