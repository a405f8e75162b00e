/*
 * Assigns AppServicesActivity's toolbar and app container from the inflated layout by id. There
 * are no click bindings, because the cards get their listeners in code. A missing or mistyped view
 * throws during lookup.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class AppServicesActivity_ViewBinding implements Unbinder {
	@UiThread
	public AppServicesActivity_ViewBinding(AppServicesActivity activity, View view) {
		activity.toolbar = Utils.findRequiredViewAsType(view, R.id.activity_settings_toolbar, "field 'toolbar'", Toolbar.class);
		activity.mFriendlyAppsContainer = Utils.findRequiredViewAsType(view, R.id.container_friendly_apps, "field 'mFriendlyAppsContainer'", ViewGroup.class);
	}

	@Override
	@CallSuper
	public void unbind() {
	}
}
