/*
 * Writes the given NotificationView straight into a DetailsCardItemView's presenter field, so the
 * view receives its presenter from outside.
 */
package ru.telralor.app.presentation.view.impl.widget.card.details;

import app.presenter.view.NotificationView;

// Field injection for DetailsCardItemView dependencies
public final class DetailsCardItemViewInjector {
    public static void injectPresenter(DetailsCardItemView view, NotificationView presenter) {
        view.presenter = presenter;
    }
}
