/*
 * Model for chat widgets holding their child collections. The list reference is stored as given,
 * and the expanded flag is not kept.
 */
package app.presentation.chat.widget;

import java.util.List;

import app.card.model.CardCollection;

public class ChatWidgetData {
    private List<CardCollection<?>> items;

    public ChatWidgetData(List<CardCollection<?>> items, boolean expanded) {
        this.items = items;
    }

    public List<CardCollection<?>> getItems() {
        return items;
    }
}
