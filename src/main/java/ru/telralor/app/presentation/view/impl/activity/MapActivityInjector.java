/*
 * Single static setter that stores an EventReporter in a MapActivity's analytics field and
 * replaces any earlier value.
 */
package ru.telralor.app.presentation.view.impl.activity;

import app.feedback.EventReporter;

public final class MapActivityInjector {

    public static void injectAnalytics(final MapActivity mapActivity, final EventReporter analytics) {
        mapActivity.analytics = analytics;
    }
}
