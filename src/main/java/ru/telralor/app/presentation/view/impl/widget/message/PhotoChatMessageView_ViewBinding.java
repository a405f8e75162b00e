/*
 * Binds the caption title, the image and the corner radius of a PhotoChatMessageView after the
 * base chat message binding runs.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.emoji.widget.EmojiAppCompatTextView;

import butterknife.internal.Utils;

import ru.telralor.app.R;

public class PhotoChatMessageView_ViewBinding extends ChatMessageView_ViewBinding {

    @UiThread
    public PhotoChatMessageView_ViewBinding(PhotoChatMessageView target, View source) {
        super(target, source);
        target.title = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_title, "field 'title'", EmojiAppCompatTextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_image, "field 'image'", ImageView.class);
        // The radius is read in whole pixels and later passed to the rounded corner
        // transformation.
        target.radius = source.getContext().getResources().getDimensionPixelSize(R.dimen.photo_corner_radius);
    }
}
