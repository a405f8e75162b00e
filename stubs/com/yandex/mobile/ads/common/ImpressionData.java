// Stand-in for the Yandex Mobile Ads SDK (not served): impression report (never made).
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
