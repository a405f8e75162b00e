/*
 * Chat widget that lays out child card collections in a horizontal flow view, with the children
 * held in ChatWidgetData. It keeps the parent collection and takes its card config from it.
 * updateMessages marks the model's buttons as selected according to message bodies. appendLinks
 * replaces the whole model with renderers for a response's embedded messages. Both getChildren and
 * getItems return null.
 */
package app.presentation.chat.widget;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.ext.ChatButtonsKt;
import app.card.model.CardCollection;
import app.button.model.Button2;
import app.chat.message.ChatMessage;
import app.chat.message.ChatMessage.MessageBody;
import app.chat.model2.MessageResponse;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.message.ChatWidgetHorizontalFlowView;

public class ChatFlowWidget extends ChatWidgetAdapter<ChatWidgetData, ChatWidgetHorizontalFlowView> {
    /**
     * The parent collection supplies the card config both for getCardConfig and for the
     * ChatMessages built in appendLinks.
     */
    private CardCollection<?> parentPresenter;

    public ChatFlowWidget(CardCollection<?> collection, List<CardCollection<?>> items, boolean expanded) {
        super(new ChatWidgetData(items, expanded));
        this.parentPresenter = collection;
    }

    public void updateMessages(List<MessageBody> messageBodies) {
        ChatButtonsKt.setButtonsSelected(model.getItems(), messageBodies);
    }

    // Replaces the widget's content with renderers for the embedded messages
    public void appendLinks(MessageResponse messageResponse) {
        // If there are no embedded messages, the current model is left unchanged.
        if (messageResponse.getMessage().embeddedMessages != null) {
            List items = new ArrayList();
            for (MessageBody messageBody : messageResponse.getMessage().embeddedMessages.getMessages()) {
                // Each embedded body is wrapped in a ChatMessage that carries the parent's card
                // config, then turned into a renderer.
                items.add(ChatMessage.createRenderer(new ChatMessage(messageBody, this.parentPresenter.getCardConfig())));
            }
            setModel(new ChatWidgetData(items, false));
        }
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
    public int getLayoutId() {
        return R.layout.view_chat_widget_horizontal_flow;
    }

    @Override
    @NonNull
    public ChatMessage getCardConfig() {
        return this.parentPresenter.getCardConfig();
    }
}
