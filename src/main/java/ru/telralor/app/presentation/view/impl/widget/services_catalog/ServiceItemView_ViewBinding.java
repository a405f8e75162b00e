/*
 * Stores the search result row's title and chat icon in the target when ButterKnife.bind
 * constructs this binding.
 */
package ru.telralor.app.presentation.view.impl.widget.services_catalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class ServiceItemView_ViewBinding implements Unbinder {
    @UiThread
    public ServiceItemView_ViewBinding(ServiceItemView target, View source) {
        // Throws if source lacks a TextView with id title.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Throws if source has no ImageView with id icon_chat.
        target.chatIcon = Utils.findRequiredViewAsType(source, R.id.icon_chat, "field 'chatIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Bound views are not released.
    }
}
