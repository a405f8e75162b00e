// Stand-in for AppMetrica (analytics, a host service): the served SDK refuses the placeholder key
// the app ships with. Events go to the log; nothing is sent.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class YandexMetrica {
    private static String userProfileId;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        Log.i("AppMetrica", "activated for " + config.apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void setUserProfileID(String id) {
        userProfileId = id;
    }

    public static void reportEvent(String eventName, String eventJson) {
        Log.i("AppMetrica", userProfileId + ": " + eventName + " " + eventJson);
    }
}
