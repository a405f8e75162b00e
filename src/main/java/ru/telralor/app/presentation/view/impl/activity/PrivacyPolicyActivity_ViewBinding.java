/*
 * Assigns PrivacyPolicyActivity's five views by id: the collapsing toolbar, toolbar, policy text,
 * scroll view and placeholder. No click listeners are attached. Each lookup throws if the layout
 * lacks the id or the view has a different type. The activity's later use of these fields relies
 * on them being found here.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.telralor.app.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity activity, View view) {
        activity.collapsingToolbar = Utils.findRequiredViewAsType(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.privacyPolicy = Utils.findRequiredViewAsType(view, R.id.text_privacy_policy, "field 'privacyPolicy'", TextView.class);
        activity.scroll = Utils.findRequiredViewAsType(view, R.id.scroll, "field 'scroll'", NestedScrollView.class);
        activity.placeholder = Utils.findRequiredViewAsType(view, R.id.privacy_policy_placeholder, "field 'placeholder'", LinearLayout.class);
    }

    /**
     * Clears nothing; the fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
