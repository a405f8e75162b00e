/*
 * Finds the close button in MapTutorialAcivity's layout and forwards its debounced clicks to
 * onCloseClicked; no fields are assigned.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class MapTutorialAcivity_ViewBinding implements Unbinder {

    @UiThread
    public MapTutorialAcivity_ViewBinding(final MapTutorialAcivity activity, View view) {
        // Throws if the layout has no btn_close view.
        View v = Utils.findRequiredView(view, R.id.btn_close, "method 'onCloseClicked'");
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onCloseClicked();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
