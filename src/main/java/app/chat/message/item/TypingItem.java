/*
 * A list item over a ChatTimeout model that binds the typing layout and takes part in the card
 * collection contract with no content of its own. Because the constructor is private, instances
 * come only from create(). Filtering, counting and the expanded and empty flags are passed to
 * CardFilters. Equality adds the held message to the superclass check.
 */
package app.chat.message.item;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

import app.button.model.Button2;
import app.button.model.ButtonStyle;
import app.card.model.CardCollection;
import app.card.model.CardFilters;
import app.chat.message.ChatMessage;
import app.chat.model2.ChatTimeout;
import adapterkit.item.AbstractViewItem;
import adapterkit.item.ViewHolder;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.message.TypingChatMessageView;

public final class TypingItem extends AbstractViewItem<ChatTimeout, TypingChatMessageView> implements CardCollection<ViewHolder<TypingChatMessageView>> {

    /**
     * Each instance gets its own message from ChatMessage.empty(), and whether two such messages
     * are equal decides the result of equals below.
     */
    private ChatMessage message = ChatMessage.empty();

    private TypingItem() {
    }

    public static TypingItem create() {
        return new TypingItem();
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

    @Override
    public int getLayoutRes() {
        return R.layout.view_typing;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Both the superclass state and the message must match. hashCode combines the same two
        // parts so that equal items hash alike.
        if (!super.equals(o)) return false;
        TypingItem that = (TypingItem) o;
        return Objects.equals(message, that.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), message);
    }

    @Override
    public List findItems(ButtonStyle.ButtonType... styles) {
        return CardFilters.filterMatching(this, styles);
    }

    @Override
    public int countItems(ButtonStyle.ButtonType... styles) {
        return CardFilters.countMatching(this, styles);
    }

    @NonNull
    @Override
    public ChatMessage getCardConfig() {
        return message;
    }

    @Override
    public boolean isExpanded() {
        return CardFilters.canDelete(this);
    }

    @Override
    public boolean isEmpty() {
        return CardFilters.canSave(this);
    }

}
