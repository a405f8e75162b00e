/*
 * Assigns MapLocationInfoActivity's map popup view and styled toolbar from the layout by id. It
 * attaches no click listeners; the share action comes from the options menu.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.chat.StyledToolbar;
import ru.telralor.app.presentation.view.impl.widget.dialog.MapPopupView;

public class MapLocationInfoActivity_ViewBinding implements Unbinder {

    @UiThread
    public MapLocationInfoActivity_ViewBinding(MapLocationInfoActivity activity, View view) {
        activity.mapPopupView = Utils.findRequiredViewAsType(view, R.id.view_map, "field 'mapPopupView'", MapPopupView.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.activity_map_toolbar, "field 'toolbar'", StyledToolbar.class);
    }

    /**
     * Clears nothing; both fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
