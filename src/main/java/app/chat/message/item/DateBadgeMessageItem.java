/*
 * Adapts a chat message into a date badge list item bound to the date badge layout. It has no
 * children and no buttons. Two badges compare equal by their message date alone, so badges for the
 * same moment match even when the rest of the two messages differ.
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
import ru.telralor.app.presentation.view.impl.widget.message.DateBadgeChatMessageView;

public class DateBadgeMessageItem extends ChatWidgetAdapter<ChatMessage, DateBadgeChatMessageView> {

    public DateBadgeMessageItem() {
        super();
    }

    public DateBadgeMessageItem(ChatMessage model) {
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
        return R.layout.view_chat_message_date_badge;
    }

    /**
     * Two badges are equal when their messages' dates have the same millisecond value, or when
     * neither message has a date. No other field of the message is compared.
     */
    @Override
    public boolean equals(Object obj) {
        // When exactly one date is null, the ternary falls back to reference comparison, which
        // yields false and keeps getTime() from being called on null. Two separate Date objects
        // that both hold 1000 ms match, because only the millisecond values are compared.
        return obj instanceof DateBadgeMessageItem
                && (model.getDate() == null || ((DateBadgeMessageItem)obj).getCardConfig().getDate() == null
                        ? model.getDate() == ((DateBadgeMessageItem)obj).getCardConfig().getDate()
                        : model.getDate().getTime() == ((DateBadgeMessageItem)obj).getCardConfig().getDate().getTime());
    }

    @NonNull
    @Override
    public ChatMessage getCardConfig() {
        return model;
    }

}
