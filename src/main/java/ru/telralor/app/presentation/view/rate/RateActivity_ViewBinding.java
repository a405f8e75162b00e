/*
 * Created by ButterKnife.bind on a RateActivity. It looks up the toolbar and both buttons in the
 * given view, fails fast if any is absent, routes their clicks to the activity's handlers, and
 * reads the dialog width as whole pixels.
 */
package ru.telralor.app.presentation.view.rate;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class RateActivity_ViewBinding implements Unbinder {
    @UiThread
    public RateActivity_ViewBinding(final RateActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_settings_toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_like, "method 'onLikeBtnPressed'");
        // The debouncing listener ignores rapid repeat taps, so one burst of clicks opens a single
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLikeBtnPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dislike, "method 'openFeedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openFeedback();
            }
        });
        // getDimensionPixelSize rounds the dimension to whole pixels, as setLayout expects.
        target.dialogWidth = source.getContext().getResources().getDimensionPixelSize(R.dimen.like_dialog_width);
    }

    @Override
    public void unbind() {
    }
}
