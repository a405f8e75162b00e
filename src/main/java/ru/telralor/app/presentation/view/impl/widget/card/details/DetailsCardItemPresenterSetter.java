/*
 * Static hook that assigns a NotificationView as the presenter of a DetailsCardItemView by writing
 * its package-private field directly.
 */
package ru.telralor.app.presentation.view.impl.widget.card.details;

import app.presenter.view.NotificationView;

public final class DetailsCardItemPresenterSetter {

    public static void setPresenter(DetailsCardItemView view, NotificationView presenter) {
        view.presenter = presenter;
    }

}
