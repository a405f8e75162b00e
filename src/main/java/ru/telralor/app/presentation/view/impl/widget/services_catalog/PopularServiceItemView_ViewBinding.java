/*
 * Looks up the popular service row's title, chat icon and separator in the inflated layout and
 * stores them in the target, all when ButterKnife.bind constructs this binding.
 */
package ru.telralor.app.presentation.view.impl.widget.services_catalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class PopularServiceItemView_ViewBinding implements Unbinder {
    @UiThread
    public PopularServiceItemView_ViewBinding(PopularServiceItemView target, View source) {
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Each lookup throws if the view is missing or has the wrong type.
        target.chatIcon = Utils.findRequiredViewAsType(source, R.id.icon_chat, "field 'chatIcon'", ImageView.class);
        // Separator is fetched as a plain View because only its visibility is changed.
        target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    }

    @Override
    public void unbind() {
        // Bound views are not released.
    }
}
