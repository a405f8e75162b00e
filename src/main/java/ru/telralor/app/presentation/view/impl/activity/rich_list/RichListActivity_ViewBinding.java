/*
 * Binds RichListActivity's toolbar, share and list fields to views found in source by id, each
 * required to exist with the given type. The share view also gets a click listener that calls
 * onShareClick.
 */
package ru.telralor.app.presentation.view.impl.activity.rich_list;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class RichListActivity_ViewBinding implements Unbinder {

    @UiThread
    public RichListActivity_ViewBinding(final RichListActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // One lookup serves both the share field and its click listener.
        View view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onShareClick'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
        // The debouncing listener ignores further clicks until its reset is posted on the main
        // thread, so a double tap starts only one share chooser.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Bound views are not released
    }

}
