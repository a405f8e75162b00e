/*
 * Static setter that gives a ChatSharingBroadcastReceiver its EventReporter through the
 * package-private field.
 */
package ru.telralor.app.support;

import app.feedback.EventReporter;

public final class ChatSharingReceiverInjector {

    public static void injectAnalytics(ChatSharingBroadcastReceiver receiver, EventReporter analytics) {
        receiver.analytics = analytics;
    }

}
