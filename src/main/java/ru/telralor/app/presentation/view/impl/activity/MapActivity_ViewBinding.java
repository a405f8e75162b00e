/*
 * Fills MapActivity's toolbar and title fields by looking up their required views by id in a root
 * view. unbind is empty, so the references are kept.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class MapActivity_ViewBinding implements Unbinder {
    @UiThread
    public MapActivity_ViewBinding(MapActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
