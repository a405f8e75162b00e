/*
 * Static setters that store an AppLinks object as an AppServicesActivity's appEnvironment and a
 * PlayerView as its presenter. Each call overwrites one field and returns nothing.
 */
package ru.telralor.app.presentation.view.impl.activity;

import app.presenter.view.PlayerView;

import ru.telralor.app.app.environment.AppLinks;

public final class AppServicesActivityInjector {

    public static void injectAppEnvironment(final AppServicesActivity appServicesActivity, final AppLinks appEnvironment) {
        appServicesActivity.appEnvironment = appEnvironment;
    }

    public static void injectPresenter(final AppServicesActivity appServicesActivity, final PlayerView presenter) {
        appServicesActivity.presenter = presenter;
    }
}
