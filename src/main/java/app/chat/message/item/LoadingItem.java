/*
 * A progress-bar list item that takes part in the card collection contract without content of its
 * own: it has no children, no buttons and an empty chat message as its card config. Filtering,
 * counting and the expanded and empty flags are all passed to CardFilters with this item as the
 * argument.
 */
package app.chat.message.item;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.button.model.Button2;
import app.button.model.ButtonStyle;
import app.card.model.CardCollection;
import app.card.model.CardFilters;
import app.chat.message.ChatMessage;
import adapterkit.item.AbstractViewItem;
import adapterkit.item.ViewHolder;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.message.LoadingProgressBarView;

public class LoadingItem extends AbstractViewItem<Object, LoadingProgressBarView> implements CardCollection<ViewHolder<LoadingProgressBarView>> {

    /**
     * Created for each item from ChatMessage.empty(), so getCardConfig has a value to return
     * without any model being supplied.
     */
    private ChatMessage message = ChatMessage.empty();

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
        return R.layout.view_loading_progress_bar;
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
