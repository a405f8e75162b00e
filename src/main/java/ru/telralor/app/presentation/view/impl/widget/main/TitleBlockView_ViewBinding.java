/*
 * Binding class for TitleBlockView that fills its title field from the given source view when
 * constructed.
 */
package ru.telralor.app.presentation.view.impl.widget.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class TitleBlockView_ViewBinding implements Unbinder {
    @UiThread
    public TitleBlockView_ViewBinding(TitleBlockView target, View source) {
        // Looks up R.id.view_list_title in source, so that id must be in the bound tree.
        target.title = Utils.findRequiredViewAsType(source, R.id.view_list_title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
