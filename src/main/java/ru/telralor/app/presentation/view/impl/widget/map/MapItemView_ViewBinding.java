/*
 * Fills the three child view fields of a MapItemView by looking up each id in source and checking
 * the found view's class.
 */
package ru.telralor.app.presentation.view.impl.widget.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class MapItemView_ViewBinding implements Unbinder {

    @UiThread
    public MapItemView_ViewBinding(MapItemView target, View source) {

        // Each lookup is required, so a missing id or a view of another class fails here instead
        // of leaving a null field.
        target.image = Utils.findRequiredViewAsType(source, R.id.view_chatItem_image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.view_chatItem_title, "field 'title'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.view_chatItem_text, "field 'text'", TextView.class);

    }

    @Override
    public void unbind() {
        
    }
}
