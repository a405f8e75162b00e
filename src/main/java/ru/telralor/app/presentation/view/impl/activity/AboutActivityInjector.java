/*
 * Static helpers that write ready-made objects into an AboutActivity's presenter, analytics and
 * appEnvironment fields. Each call overwrites one field and keeps no state of its own, so the
 * calls can run in any order.
 */
package ru.telralor.app.presentation.view.impl.activity;

import app.feedback.EventReporter;
import app.presenter.view.BaseView;

import ru.telralor.app.app.environment.AppLinks;

public final class AboutActivityInjector {

    /**
     * Stores a BaseView as the activity's presenter and replaces any earlier value.
     */
    public static void injectPresenter(final AboutActivity aboutActivity, final BaseView presenter) {
        aboutActivity.presenter = presenter;
    }

    /**
     * The analytics field is the event reporter.
     */
    public static void injectAnalytics(final AboutActivity aboutActivity, final EventReporter analytics) {
        aboutActivity.analytics = analytics;
    }

    public static void injectAppEnvironment(final AboutActivity aboutActivity, final AppLinks appEnvironment) {
        aboutActivity.appEnvironment = appEnvironment;
    }
}
