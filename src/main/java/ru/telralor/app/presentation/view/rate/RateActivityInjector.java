/*
 * Static setters that assign RateActivity's package-private analytics and link fields, so that
 * code outside the class can supply its dependencies.
 */
package ru.telralor.app.presentation.view.rate;

import app.feedback.EventReporter;

import ru.telralor.app.app.environment.AppLinks;

public final class RateActivityInjector {

    public static void setAnalytics(RateActivity rateActivity, EventReporter analytics) {
        rateActivity.analytics = analytics;
    }

    public static void setAppEnvironment(RateActivity rateActivity, AppLinks appEnvironment) {
        rateActivity.appEnvironment = appEnvironment;
    }

}
