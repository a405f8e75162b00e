/*
 * Turns a broadcast into one analytics click event. The broadcast carries a function name and an
 * optional flat key/value list, and it is reported under a chat id or else under a screen name.
 * The reporter is injected on every receive, since the receiver holds no other setup.
 */
package ru.telralor.app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.feedback.EventReporter;

import ru.telralor.app.app.environment.MosruApp;

public class ChatSharingBroadcastReceiver extends BroadcastReceiver {

    EventReporter analytics;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run before the report below, which dereferences analytics.
        MosruApp.getAppComponent().inject(this);
        Map<String, String> params = new HashMap<>();
        String chatId = intent.getStringExtra("chatId");
        String screenName = intent.getStringExtra("screenName");
        // For ["a","1","b","2","c"] the loop yields {a=1, b=2}: a trailing unpaired item is
        // dropped, and a repeated key keeps its last value.
        ArrayList<String> sourceParams = intent.getStringArrayListExtra("params");
        // the list holds keys and values in turn
        if (sourceParams != null && !sourceParams.isEmpty())
            for (int i = 0; i + 1 < sourceParams.size(); i += 2)
                params.put(sourceParams.get(i), sourceParams.get(i + 1));
        // A non-empty chat id takes priority over the screen name; when both are empty or absent,
        // nothing is reported.
        if (!TextUtils.isEmpty(chatId))
            analytics.reportChatEvent(chatId, intent.getStringExtra("funcName"), params, "click");
        else if (!TextUtils.isEmpty(screenName))
            analytics.reportEventWithParams(screenName, intent.getStringExtra("funcName"), params, "click");
    }

}
