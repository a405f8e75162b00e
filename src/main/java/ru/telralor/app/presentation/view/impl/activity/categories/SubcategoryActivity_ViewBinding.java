/*
 * Extends the base binder: super binds the nine shared views, then the description TextView is
 * looked up the same way and throws if the layout lacks it.
 */
package ru.telralor.app.presentation.view.impl.activity.categories;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ru.telralor.app.R;

public class SubcategoryActivity_ViewBinding extends BaseCategoryActivity_ViewBinding {

    @UiThread
    public SubcategoryActivity_ViewBinding(SubcategoryActivity target, View source) {
        super(target, source);
        target.description = Utils.findRequiredViewAsType(source, R.id.activity_settings_description, "field \'description\'", TextView.class);
    }
}
