/*
 * Single static setter that stores a RouteView in a MapLocationInfoActivity's presenter field and
 * overwrites whatever was there.
 */
package ru.telralor.app.presentation.view.impl.activity;

import app.presenter.view.RouteView;

public final class MapLocationInfoActivityInjector {

    public static void injectPresenter(final MapLocationInfoActivity mapLocationInfoActivity, final RouteView presenter) {
        mapLocationInfoActivity.presenter = presenter;
    }
}
