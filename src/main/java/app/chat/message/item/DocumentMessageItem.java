/*
 * Wraps a chat message as a list item in the document layout with no children. Its buttons come
 * from the message's reply markup when that markup is present.
 */
package app.chat.message.item;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.card.model.CardCollection;
import app.button.model.Button2;
import app.chat.message.ChatMessage;
import app.presentation.chat.widget.ChatWidgetAdapter;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.message.DocumentChatMessageView;

public class DocumentMessageItem extends ChatWidgetAdapter<ChatMessage, DocumentChatMessageView> {

    public DocumentMessageItem(ChatMessage model) {
        super(model);
    }

    @Override
    public List<CardCollection<?>> getChildren() {
        return null;
    }

    @Nullable
    @Override
    public List<Button2> getItems() {
        try {
            // Any exception thrown along this chain, such as a null message or a null reply
            // markup, is swallowed and returned as null, which callers see as no buttons.
            return getModel().message.replyMarkup.getButtons();
        } catch (Exception e) {
            return null;
        }
    }

    @LayoutRes
    @Override
    public int getLayoutRes() {
        return R.layout.view_chat_message_document;
    }

    @NonNull
    @Override
    public ChatMessage getCardConfig() {
        return getModel();
    }

}
