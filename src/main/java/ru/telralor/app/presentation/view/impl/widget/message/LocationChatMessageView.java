/*
 * Shows a location message. After the base class handles the inline buttons, the location title
 * and description are formatted as HTML with clickable links, and the map preview is loaded from
 * the location's label with a placeholder.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.emoji.widget.EmojiAppCompatTextView;

import butterknife.BindView;

import app.chat.message.ChatMessage;
import app.feedback.TextHelper;
import app.ui.html.HtmlFormatter;
import ru.welveria.ovsa.tool.UiUtils;
import ru.telralor.app.R;

public class LocationChatMessageView extends ChatMessageView<ChatMessage> {

    @BindView(R.id.view_chatMessage_mapImage)
    ImageView map;
    @BindView(R.id.view_chatMessage_title)
    EmojiAppCompatTextView title;
    @BindView(R.id.view_chatMessage_description)
    EmojiAppCompatTextView description;

    public LocationChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setModel(ChatMessage model) {
        super.setModel(model);
        title.setText(HtmlFormatter.getInstance().format(model.message.location.title));
        description.setText(HtmlFormatter.getInstance().format(model.message.location.description));
        TextHelper.enableLinkOpening(title);
        TextHelper.enableLinkOpening(description);
        // Requires model.message.location to be set, since every line after super.setModel reads
        // it.
        UiUtils.loadImage(getContext(), model.message.location.getLabel(), R.drawable.ic_photo_placeholder, map);
    }
}
