/*
 * Binds the title view of a TextChatMessageView after the base binding has filled the shared chat
 * message fields; the lookup throws if the layout lacks that view.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.emoji.widget.EmojiAppCompatTextView;

import butterknife.internal.Utils;

import ru.telralor.app.R;

public class TextChatMessageView_ViewBinding extends ChatMessageView_ViewBinding {

    @UiThread
    public TextChatMessageView_ViewBinding(TextChatMessageView target, View source) {
        super(target, source);
        target.title = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_title, "field 'title'", EmojiAppCompatTextView.class);
    }
}
