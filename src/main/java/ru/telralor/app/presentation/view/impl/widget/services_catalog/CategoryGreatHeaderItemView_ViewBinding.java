/*
 * Looks up the large category header's title view and stores it in the target when
 * ButterKnife.bind constructs this binding.
 */
package ru.telralor.app.presentation.view.impl.widget.services_catalog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class CategoryGreatHeaderItemView_ViewBinding implements Unbinder {
    @UiThread
    public CategoryGreatHeaderItemView_ViewBinding(CategoryGreatHeaderItemView target, View source) {
        // Throws if source has no TextView with id title, naming the field.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        // Bound views are not released.
    }
}
