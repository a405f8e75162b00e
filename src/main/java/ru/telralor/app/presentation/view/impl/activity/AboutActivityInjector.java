package ru.telralor.app.presentation.view.impl.activity;

import common.app.main.presentation.presenter.impl.BaseView;
import common.core.ui.navigation.routing.Router;

import ru.telralor.app.app.environment.AppLinks;

/**
 * Static setters that assign AboutActivity's fields directly, so those fields must stay visible to
 * this package.
 */
public final class AboutActivityInjector {

    /**
     * The presenter field is typed as BaseView here; the argument is stored as given.
     */
    public static void injectPresenter(final AboutActivity aboutActivity, final BaseView presenter) {
        aboutActivity.presenter = presenter;
    }

    /**
     * The analytics field is typed as Router, not an event reporter.
     */
    public static void injectAnalytics(final AboutActivity aboutActivity, final Router analytics) {
        aboutActivity.analytics = analytics;
    }

    public static void injectAppEnvironment(final AboutActivity aboutActivity, final AppLinks appEnvironment) {
        aboutActivity.appEnvironment = appEnvironment;
    }
}
