/*
 * Builds the text message list item and, from the message's embedded content, its child items.
 * getChildren looks at embeddedMessageGroups first and only falls back to embeddedMessages when
 * that is null. Each embedded body is wrapped in a new ChatMessage together with the parent model
 * and turned into a renderer by ChatMessage.createRenderer. Subclasses choose the view through T
 * and may swap the layout.
 */
package app.chat.message.item;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.card.model.CardCollection;
import app.button.model.Button2;
import app.chat.message.ChatMessage;
import app.chat.model2.MessageList;
import app.presentation.chat.widget.ChatProxyWidget;
import app.presentation.chat.widget.ChatWidgetAdapter;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.message.TextChatMessageView;

public class TextMessageItem<T extends TextChatMessageView> extends ChatWidgetAdapter<ChatMessage, T> {

    /**
     * Set only by the three-argument constructor and read through getEmbedded; the other
     * constructors leave it false.
     */
    private boolean embedded = false;

    public TextMessageItem() {
        super();
    }

    public TextMessageItem(ChatMessage model) {
        super(model);
    }

    public TextMessageItem(ChatMessage model, boolean embedded) {
        super(model);
        this.embedded = embedded;
    }

    public boolean getEmbedded() {
        return embedded;
    }

    @Override
    public List<CardCollection<?>> getChildren() {
        // Groups take precedence: when both groups and plain embedded messages are set, only the
        // groups are rendered.
        if (getModel().message.embeddedMessageGroups != null) {
            List embedded = new ArrayList<>();
            // Each group becomes one ChatProxyWidget holding that group's renderers, so two groups
            // of three bodies give two children with three renderers each.
            for (List<ChatMessage.MessageBody> group : getModel().message.embeddedMessageGroups.getMessageGroups()) {
                List messages = new ArrayList<>();
                for (ChatMessage.MessageBody m : group) {
                    messages.add(ChatMessage.createRenderer(new ChatMessage(m, getModel())));
                }
                embedded.add(new ChatProxyWidget(messages));
            }
            return embedded;
        }
        if (getModel().message.embeddedMessages != null) {
            List embedded = new ArrayList<>();
            // ONE_BY_ONE puts all bodies into a single proxy child.
            if (getModel().message.embeddedMessages.getDisplayType() == MessageList.DisplayType.ONE_BY_ONE) {
                List messages = new ArrayList<>();
                for (ChatMessage.MessageBody m : getModel().message.embeddedMessages.getMessages()) {
                    messages.add(ChatMessage.createRenderer(new ChatMessage(m, getModel())));
                }
                embedded.add(new ChatProxyWidget(messages));
            } else {
                // In any display type other than ONE_BY_ONE, each body becomes its own child, so
                // three bodies give three top-level children.
                for (ChatMessage.MessageBody m : getModel().message.embeddedMessages.getMessages()) {
                    embedded.add(ChatMessage.createRenderer(new ChatMessage(m, getModel())));
                }
            }

            return embedded;
        }
        // Returns null rather than an empty list when neither embedded field is set.
        return null;
    }

    @Nullable
    @Override
    public List<Button2> getItems() {
        try {
            return getModel().message.replyMarkup.getButtons();
        } catch (Exception e) {
            return null;
        }
    }

    @LayoutRes
    @Override
    public int getLayoutRes() {
        return R.layout.view_chat_message_text;
    }

    @NonNull
    @Override
    public ChatMessage getCardConfig() {
        return getModel();
    }

}
