/*
 * Looks up each bound view of a BaseCategoryActivity in the given source view by resource id,
 * checks its type and assigns it to the matching field. Butter Knife's
 * Utils.findRequiredViewAsType throws IllegalStateException, naming the quoted field, when an id
 * is missing or has the wrong type. Any layout bound through this class must therefore contain all
 * nine ids. SubcategoryActivity_ViewBinding extends it to add one more view.
 */
package ru.telralor.app.presentation.view.impl.activity.categories;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.telralor.app.R;

public class BaseCategoryActivity_ViewBinding implements Unbinder {

    @UiThread
    public BaseCategoryActivity_ViewBinding(BaseCategoryActivity target, View source) {
        // Taking the raw BaseCategoryActivity type lets one binder serve each subclass whatever
        // its P.
        target.list = Utils.findRequiredViewAsType(source, R.id.activity_settings_list, "field \'list\'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_settings_toolbar, "field \'toolbar\'", Toolbar.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.activity_settings_appBar, "field \'appBar\'", AppBarLayout.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.activity_settings_collapsingToolbar, "field \'collapsingToolbar\'",
                CollapsingToolbarLayout.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field \'search\'", EditText.class);
        target.searchBtn = Utils.findRequiredViewAsType(source, R.id.icon_search, "field \'searchBtn\'", ImageView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field \'progress\'", ImageView.class);
        target.emptyList = Utils.findRequiredViewAsType(source, R.id.empty_list, "field \'emptyList\'", LinearLayout.class);
        target.placeholder = Utils.findRequiredViewAsType(source, R.id.activity_settings_placeholder, "field \'placeholder\'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
