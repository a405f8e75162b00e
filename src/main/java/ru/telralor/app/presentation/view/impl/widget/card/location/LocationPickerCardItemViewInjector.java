/*
 * Writes the given LocationView straight into a LocationPickerCardItemView's presenter field, so
 * the view receives its presenter from outside.
 */
package ru.telralor.app.presentation.view.impl.widget.card.location;

import app.presenter.view.LocationView;

// Field injection for LocationPickerCardItemView dependencies
public final class LocationPickerCardItemViewInjector {
    public static void injectPresenter(LocationPickerCardItemView view, LocationView presenter) {
        view.presenter = presenter;
    }
}
