/*
 * Wires MapInfoActivity's views when ButterKnife.bind is called on it. It finds the toolbar and
 * the rules text by id, casts them, then attaches click listeners that forward to onLegalClicked
 * and onRecommendClicked.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class MapInfoActivity_ViewBinding implements Unbinder {

    @UiThread
    public MapInfoActivity_ViewBinding(final MapInfoActivity activity, View view) {
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The rules view is looked up once and serves both as the mRules field and as the click
        // target for onLegalClicked.
        View v = Utils.findRequiredView(view, R.id.lbl_map_rules, "field 'mRules' and method 'onLegalClicked'");
        activity.mRules = Utils.castView(v, R.id.lbl_map_rules, "field 'mRules'", TextView.class);
        // Debounced listener: a repeated tap arriving before the first one has been handled is
        // dropped.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onLegalClicked();
            }
        });
        Utils.findRequiredView(view, R.id.btn_recommend, "method 'onRecommendClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onRecommendClicked();
            }
        });
    }

    /**
     * Clears nothing; fields and listeners stay in place.
     */
    @Override
    public void unbind() {
    }
}
