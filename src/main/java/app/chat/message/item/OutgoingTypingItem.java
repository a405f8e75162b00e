/*
 * A list item over a ChatTimeout model that binds the outgoing typing layout. It joins the card
 * collection contract with no content: no children, no buttons, and a fixed empty message as its
 * card config. Filtering, counting and the expanded and empty flags all go through CardFilters
 * with this item as the argument.
 */
package app.chat.message.item;

import java.util.List;

import app.button.model.Button2;
import app.button.model.ButtonStyle;
import app.card.model.CardCollection;
import app.card.model.CardFilters;
import app.chat.message.ChatMessage;
import app.chat.model2.ChatTimeout;
import adapterkit.item.AbstractViewItem;
import adapterkit.item.ViewHolder;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.message.OutgoingTypingChatMessageView;

public final class OutgoingTypingItem extends AbstractViewItem<ChatTimeout, OutgoingTypingChatMessageView> implements CardCollection<ViewHolder<OutgoingTypingChatMessageView>> {

    /**
     * Final and built once from ChatMessage.empty(), so every call to getCardConfig on one item
     * returns the same instance.
     */
    private final ChatMessage message = ChatMessage.empty();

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

    @Override
    public List<CardCollection<?>> getChildren() {
        return null;
    }

    @Override
    public List<Button2> getItems() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_outgoing_typing;
    }

    @Override
    public List findItems(ButtonStyle.ButtonType... styles) {
        return CardFilters.filterMatching(this, styles);
    }

    @Override
    public int countItems(ButtonStyle.ButtonType... styles) {
        return CardFilters.countMatching(this, styles);
    }
}
