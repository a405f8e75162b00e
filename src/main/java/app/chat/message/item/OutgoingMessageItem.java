/*
 * Wraps a chat message as a list item in the outgoing message layout. It offers no children and no
 * buttons, and its card config is simply its model, which makes it the plainest of the message
 * items.
 */
package app.chat.message.item;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.button.model.Button2;
import app.card.model.CardCollection;
import app.chat.message.ChatMessage;
import app.presentation.chat.widget.ChatWidgetAdapter;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.message.OutgoingChatMessageView;

public class OutgoingMessageItem extends ChatWidgetAdapter<ChatMessage, OutgoingChatMessageView> {

    public OutgoingMessageItem() {
        super();
    }

    public OutgoingMessageItem(ChatMessage model) {
        super(model);
    }

    @Override
    public List<CardCollection<?>> getChildren() {
        return null;
    }

    @Nullable
    @Override
    public List<Button2> getItems() {
        return null;
    }

    @LayoutRes
    @Override
    public int getLayoutRes() {
        return R.layout.view_chat_message_outgoing;
    }

    @NonNull
    @Override
    public ChatMessage getCardConfig() {
        return getModel();
    }

}
