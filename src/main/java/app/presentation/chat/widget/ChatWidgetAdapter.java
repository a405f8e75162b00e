/*
 * Abstract base for chat widgets that act both as a list item bound to a view and as a
 * CardCollection. The view type must be a View that can bind the model and handle actions.
 * Filtering, counting and the expanded and empty checks all pass this widget to CardFilters, so
 * subclasses only supply the model, layout, children, items and card config.
 */
package app.presentation.chat.widget;

import android.view.View;

import java.util.List;

import adapterkit.item.AbstractViewItem;
import adapterkit.item.ViewHolder;
import adapterkit.view.ActionHandler;
import adapterkit.view.ModelBindable;
import app.card.model.CardCollection;
import app.card.model.CardFilters;
import app.button.model.ButtonStyle.ButtonType;

public abstract class ChatWidgetAdapter<T, V extends View & ModelBindable<T> & ActionHandler> extends AbstractViewItem<T, V> implements CardCollection<ViewHolder<V>> {

    public ChatWidgetAdapter() {
    }

    public ChatWidgetAdapter(T model) {
        super(model);
    }

    @Override
    public List findItems(ButtonType... buttonTypes) {
        return CardFilters.filterMatching(this, buttonTypes);
    }

    @Override
    public int countItems(ButtonType... buttonTypes) {
        return CardFilters.countMatching(this, buttonTypes);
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
