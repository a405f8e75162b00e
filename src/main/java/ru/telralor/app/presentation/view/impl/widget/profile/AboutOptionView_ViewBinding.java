/*
 * Fills AboutOptionView's title and icon fields by finding each id in source and casting the view
 * to the field's type. unbind leaves both references in place.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.emoji.widget.EmojiAppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class AboutOptionView_ViewBinding implements Unbinder {
    @UiThread
    public AboutOptionView_ViewBinding(AboutOptionView target, View source) {
        // The lookup throws, naming the field in its message, when the id is missing or the view
        // has another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.view_aboutOption_title, "field 'title'", EmojiAppCompatTextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.view_aboutOption_icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
    }

}
