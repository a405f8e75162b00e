/*
 * Assigns PhotoViewActivity's toolbar and photo view by id and attaches a debounced click listener
 * to the share view that calls onShareClick. Each lookup throws if the id is missing from the
 * layout, so the layout must contain all three views.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

import ru.telralor.app.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {

    @UiThread
    public PhotoViewActivity_ViewBinding(final PhotoViewActivity activity, View view) {
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.photoView = Utils.findRequiredViewAsType(view, R.id.photo_view, "field 'photoView'", PhotoView.class);
        View v = Utils.findRequiredView(view, R.id.share, "method 'onShareClick'");
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onShareClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
