/*
 * Chat widget that hands a list of child collections to a ChatWidgetProxyView. Unlike the flow
 * widget, it exposes those children through getChildren, and it has no button items.
 */
package app.presentation.chat.widget;

import androidx.annotation.NonNull;

import java.util.List;

import app.card.model.CardCollection;
import app.button.model.Button2;
import app.chat.message.ChatMessage;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.message.ChatWidgetProxyView;

public class ChatProxyWidget extends ChatWidgetAdapter<ChatWidgetData, ChatWidgetProxyView> {

    public ChatProxyWidget(List<CardCollection<?>> items) {
        super(new ChatWidgetData(items, true));
    }

    @Override
    public List<CardCollection<?>> getChildren() {
        // This returns the same list that was passed to the constructor, because ChatWidgetData
        // keeps the reference as given.
        return getModel().getItems();
    }

    @Override
    public List<Button2> getItems() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_chat_widget_proxy;
    }

    @Override
    @NonNull
    public ChatMessage getCardConfig() {
        return null;
    }
}
