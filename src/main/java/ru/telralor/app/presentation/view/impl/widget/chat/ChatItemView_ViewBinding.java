/*
 * Looks up five child views of the source view by resource id and stores each one, cast to its
 * expected widget type, into the matching field of a ChatItemView. Utils.findRequiredViewAsType
 * fails when an id is missing or the view has another type. The inflated layout must therefore
 * hold all five views before this constructor runs.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.emoji.widget.EmojiAppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class ChatItemView_ViewBinding implements Unbinder {

    @UiThread
    public ChatItemView_ViewBinding(ChatItemView target, View source) {
        target.counter = Utils.findRequiredViewAsType(source, R.id.view_chatItem_counter, "field 'counter'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.view_chatItem_date, "field 'date'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.view_chatItem_image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.view_chatItem_title, "field 'title'", EmojiAppCompatTextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.view_chatItem_text, "field 'text'", EmojiAppCompatTextView.class);
    }

    @Override
    public void unbind() {

    }
}
