/*
 * Fills every view field of BaseProfileActivity by looking up its id in the given source view and
 * casting it to the field's type. Each Butterknife lookup throws if the id is missing or the view
 * has another type, and the quoted field name appears in that error. The binding keeps no state of
 * its own.
 */
package ru.telralor.app.presentation.view.impl.activity.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.telralor.app.R;

public class BaseProfileActivity_ViewBinding implements Unbinder {
  @UiThread
  public BaseProfileActivity_ViewBinding(BaseProfileActivity target, View source) {
    // The order of these lookups does not matter, because each one is independent and writes its
    // own field.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.activity_settings_list, "field 'list'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_settings_toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.activity_settings_appBar, "field 'appBar'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.activity_settings_collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.activity_settings_description, "field 'description'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
  }

  /**
   * Does nothing, so the fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
