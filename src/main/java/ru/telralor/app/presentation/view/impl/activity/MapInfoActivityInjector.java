/*
 * Static setters for a MapInfoActivity: one stores the EventReporter as analytics, and the other
 * stores an AppLinks object in the field named shareHelper.
 */
package ru.telralor.app.presentation.view.impl.activity;

import app.feedback.EventReporter;

import ru.telralor.app.app.environment.AppLinks;

public final class MapInfoActivityInjector {

    public static void injectAnalytics(final MapInfoActivity mapInfoActivity, final EventReporter analytics) {
        mapInfoActivity.analytics = analytics;
    }

    public static void injectShareHelper(final MapInfoActivity mapInfoActivity, final AppLinks shareHelper) {
        mapInfoActivity.shareHelper = shareHelper;
    }
}
