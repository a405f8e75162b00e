/*
 * Binds RichListImagesActivity's toolbar, title, view pager, subject and file name fields to views
 * found in source by id, each required to exist with the given type. The share view gets only a
 * debouncing click listener that calls onShareClick.
 */
package ru.telralor.app.presentation.view.impl.activity.rich_list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.ViewPagerFixed;

public class RichListImagesActivity_ViewBinding implements Unbinder {

    @UiThread
    public RichListImagesActivity_ViewBinding(final RichListImagesActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerFixed.class);
        target.subjectName = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subjectName'", TextView.class);
        target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
        // The share view is required for its listener but is not stored in any field of the
        // activity.
        View view = Utils.findRequiredView(source, R.id.share, "method 'onShareClick'");
        // Clicks that arrive before the listener's reset is posted on the main thread are ignored,
        // so a double tap opens one chooser.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Bound views are not released
    }

}
