/*
 * Broadcast receiver that, given a non-null intent, reads its payload string extra and does
 * nothing else.
 */
package ru.telralor.app.app.environment.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class SilentPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            intent.getStringExtra(".extra.payload");
        }

    }
}
