/*
 * Single static setter that stores a SettingsView in a PrivacyPolicyActivity's presenter field and
 * overwrites whatever was there.
 */
package ru.telralor.app.presentation.view.impl.activity;

import app.presenter.view.SettingsView;

public final class PrivacyPolicyActivityInjector {

    public static void injectPresenter(final PrivacyPolicyActivity privacyPolicyActivity, final SettingsView presenter) {
        privacyPolicyActivity.presenter = presenter;
    }
}
