/*
 * Binds the title, description, date and image views and the photo corner radius of a
 * WeblinkChatMessageView, after the base binding has filled the shared chat message fields.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.emoji.widget.EmojiAppCompatTextView;

import butterknife.internal.Utils;

import ru.telralor.app.R;

public class WeblinkChatMessageView_ViewBinding extends ChatMessageView_ViewBinding {

    @UiThread
    public WeblinkChatMessageView_ViewBinding(WeblinkChatMessageView target, View source) {
        super(target, source);
        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_title, "field 'title'", EmojiAppCompatTextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_description, "field 'description'", EmojiAppCompatTextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_date, "field 'date'", EmojiAppCompatTextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_image, "field 'image'", ImageView.class);
        // The dimension is resolved to whole pixels.
        target.radius = source.getContext().getResources().getDimensionPixelSize(R.dimen.photo_corner_radius);
    }
}
