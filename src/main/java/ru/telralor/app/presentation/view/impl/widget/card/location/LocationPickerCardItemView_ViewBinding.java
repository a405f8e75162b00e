/*
 * Butter Knife binding that finds the address field, the title and the map of
 * LocationPickerCardItemView by id and assigns them to its package-private fields. The lookup
 * fails when a view is missing or has the wrong type.
 */
package ru.telralor.app.presentation.view.impl.widget.card.location;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yandex.mapkit.mapview.MapView;

import ru.telralor.app.R;

public class LocationPickerCardItemView_ViewBinding implements Unbinder {

    @UiThread
    public LocationPickerCardItemView_ViewBinding(LocationPickerCardItemView target, View source) {
        target.address = Utils.findRequiredViewAsType(source, R.id.view_card_location_address, "field 'address'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.view_card_location_title, "field 'title'", TextView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.view_card_location_map, "field 'mapView'", MapView.class);
    }

    /**
     * Does nothing, so the fields stay bound after unbind.
     */
    @Override
    public void unbind() {
    }
}
