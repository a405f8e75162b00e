/*
 * Builds the same children and reply-markup buttons as TextMessageItem, but binds the message to
 * the embedded text layout instead of the plain text one.
 */
package app.chat.message.item;

import app.chat.message.ChatMessage;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.message.EmbeddedTextChatMessageView;

public class EmbeddedTextMessageItem extends TextMessageItem<EmbeddedTextChatMessageView> {

    public EmbeddedTextMessageItem() {
        super();
    }

    public EmbeddedTextMessageItem(ChatMessage model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_chat_message_text_embedded;
    }
}
