/*
 * Shows a photo message: an optional caption and an image loaded with Picasso. The caption and the
 * image are each hidden when their data is absent. The corner rounding of the image depends on
 * whether a caption is shown.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.emoji.widget.EmojiAppCompatTextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.chat.message.ChatMessage;
import app.feedback.TextHelper;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.decor.RoundedCornersTransformation;

public class PhotoChatMessageView extends ChatMessageView<ChatMessage> {

    @BindView(R.id.view_chatMessage_title) EmojiAppCompatTextView title;
    @BindView(R.id.view_chatMessage_image) ImageView image;

    @BindDimen(R.dimen.photo_corner_radius) int radius;

    public PhotoChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setModel(ChatMessage model) {
        super.setModel(model);
        // Null text and empty text both count as no caption; the title is then GONE and keeps
        // whatever text it had.
        boolean empty = model.message.text == null || model.message.text.isEmpty();
        title.setVisibility(empty ? GONE : VISIBLE);
        if (!empty) {
            title.setText(model.message.text);
            TextHelper.enableLinkOpening(title);
        }
        // A missing photo, a null URL or an empty URL each hide the image without starting a load.
        if (model.message.photo == null || model.message.photo.url == null || model.message.photo.url.isEmpty()) {
            image.setVisibility(GONE);
        } else {
            image.setVisibility(VISIBLE);
            RequestCreator creator = Picasso.get().load(model.message.photo.url);
            creator.placeholder(R.drawable.ic_image_loader);
            // Without a caption, all four corners are rounded by radius pixels; with a caption,
            // only the top corners are.
            creator.transform(empty
                    ? new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)
                    : new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP));
            creator.into(image);
        }
    }
}
