// Stand-in for AppMetrica Push's Firebase bridge (not served; push delivery is a host service):
// AppMetrica's own pushes are not processed.
package com.yandex.metrica.push.firebase;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public class MetricaMessagingService {
    public void processPush(Context context, RemoteMessage message) {
    }
}
