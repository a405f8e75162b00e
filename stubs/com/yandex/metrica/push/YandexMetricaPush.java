// Stand-in for AppMetrica Push (not served; push delivery is a host service): delivers nothing.
package com.yandex.metrica.push;

import android.content.Context;

public class YandexMetricaPush {
    public static void init(Context context) {
    }
}
