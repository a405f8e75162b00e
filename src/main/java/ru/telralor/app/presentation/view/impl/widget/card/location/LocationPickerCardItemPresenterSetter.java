/*
 * Static hook that assigns a LocationView as the presenter of a LocationPickerCardItemView through
 * its package-private field.
 */
package ru.telralor.app.presentation.view.impl.widget.card.location;

import app.presenter.view.LocationView;

public final class LocationPickerCardItemPresenterSetter {

    public static void setPresenter(LocationPickerCardItemView view, LocationView presenter) {
        view.presenter = presenter;
    }

}
