/*
 * Immutable holder that pairs a native ad object with a text color int and a non-null title. The
 * constructor rejects a null ad or title, and equality, hashing and toString all cover the three
 * fields in that order.
 */
package ru.telralor.uivm.banner;

import com.yandex.mobile.ads.nativeads.NativeAd;

import kotlin.jvm.internal.Intrinsics;

public final /* data */ class YandexBannerAd {
    private final NativeAd nativeAd;
    private final int textColor;
    private final String title;

    public YandexBannerAd(NativeAd nativeAd, int textColor, String title) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        Intrinsics.checkNotNullParameter(title, "title");
        this.nativeAd = nativeAd;
        this.textColor = textColor;
        this.title = title;
    }

    public final NativeAd getNativeAd() {
        return this.nativeAd;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final String getTitle() {
        return this.title;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof YandexBannerAd)) {
            return false;
        }
        YandexBannerAd yandexBannerAd = (YandexBannerAd) obj;

        // Equal only when all three fields match; the ad and the title are compared with their own
        // equals.
        if (!Intrinsics.areEqual(this.nativeAd, yandexBannerAd.nativeAd)) {
            return false;
        }
        if (this.textColor != yandexBannerAd.textColor) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, yandexBannerAd.title)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the three field hashes with multiplier 31, wrapping on int overflow; for ad hash
        // 1, color 2 and title hash 3 it gives (1*31+2)*31+3 = 1026.
        return (((this.nativeAd.hashCode() * 31) + this.textColor) * 31) + this.title.hashCode();
    }

    public String toString() {
        return "YandexBannerAd(nativeAd=" + this.nativeAd + ", textColor=" + this.textColor + ", title=" + this.title + ")";
    }
}
