/*
 * Walks chat message pages and message trees to find embedded child messages and to change the
 * state of their reply-keyboard buttons. getChildButtons returns the parent's embedded messages
 * when the page header marks a choose-child context. setButtonsSelected disables buttons on list
 * items whose messages are in a given list, and enableChildButtons marks every button of a message
 * and of its embedded messages as selected. These methods change the Button2 and ButtonStyle
 * objects in place, so every holder of the same messages sees the change.
 */
package app.ext;

import app.button.model.Button2;
import app.button.model.ButtonStyle;
import app.card.model.CardCollection;
import app.card.model.CardInfo;
import app.card.model.CardListItem;
import app.chat.message.ChatMessage;
import app.chat.message.item.EmbeddedTextMessageItem;
import app.chat.model2.MessageList;
import app.chat.model2.MessagePage;
import app.keyboard.config.ReplyKeyboard;
import app.message.button.action.ButtonAction;
import app.message.button.action.data.ActionData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ChatButtonsKt {
    /**
     * Returns the embedded messages of the parent message when the page context contains CHOOSE_CHILD_TRIGGER.
     */
    public static final List<ChatMessage.MessageBody> getChildButtons(MessagePage receiver) {
        MessageList embeddedMessages;
        CardInfo pagination = receiver.getPagination();
        ButtonAction action;
        ActionData data;
        String messageContext;
        // True only when pagination, its header action, the action data and the message context
        // are all non-null and the context contains "CHOOSE_CHILD_TRIGGER", matched
        // case-sensitively because ignoreCase is false. The assignments inside the condition
        // short-circuit, so each one runs only after the previous value was found non-null.
        boolean isChooseChild = !(pagination == null || (action = pagination.getHeader()) == null
                || (data = action.getData()) == null || (messageContext = data.getMessageContext()) == null
                || !StringsKt.contains(messageContext, "CHOOSE_CHILD_TRIGGER", false));
        List<ChatMessage.MessageBody> list = null;
        // The chain runs page messages, state, body, parent, parent body, embedded messages; a
        // null at any link leaves list null, so null does not tell a non-matching context apart
        // from a missing link.
        if(isChooseChild) {
            CardListItem<ChatMessage.MessageBody> messages = receiver.getMessages();
            if(messages != null) {
                ChatMessage state = messages.getState();
                if(state != null) {
                    ChatMessage.MessageBody message = state.message;
                    if(message != null) {
                        ChatMessage parent = message.getParent();
                        if(parent != null) {
                            // The result is the parent's embedded list, not the embedded list of
                            // the state message itself.
                            ChatMessage.MessageBody body = parent.message;
                            if(body != null) {
                                embeddedMessages = body.embeddedMessages;
                                if(embeddedMessages != null) {
                                    list = embeddedMessages.getMessages();
                                }
                            }
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * Disables the buttons of every item whose message is in items.
     * Does nothing if the list contains anything other than embedded text messages.
     */
    public static final void setButtonsSelected(List<? extends CardCollection<?>> receiver, List<? extends ChatMessage.MessageBody> items) {
        // Pre-sized to the receiver's size, or to 10 when the receiver is not a Collection.
        ArrayList<EmbeddedTextMessageItem> messageItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(receiver, 10));
        for(CardCollection<?> item : receiver) {
            if(item instanceof EmbeddedTextMessageItem) {
                messageItems.add((EmbeddedTextMessageItem) item);
            }
            else {
                // Returns at the first item that is not an EmbeddedTextMessageItem, before any
                // button is changed, so a mixed list is left untouched; an empty receiver also
                // changes nothing.
                return;
            }
        }
        Iterator<EmbeddedTextMessageItem> it = messageItems.iterator();
        while(it.hasNext()) {
            EmbeddedTextMessageItem embeddedTextMessageItem = it.next();
            ChatMessage chatMessage = (ChatMessage) embeddedTextMessageItem.getModel();
            ChatMessage.MessageBody body = chatMessage == null ? null : chatMessage.message;
            // Membership uses MessageBody equality; a null body passes if items contains null, but
            // the null checks below then skip that item.
            if(CollectionsKt.contains(items, body)) {
                ChatMessage model = (ChatMessage) embeddedTextMessageItem.getModel();
                if(model != null) {
                    ChatMessage.MessageBody message = model.message;
                    if(message != null) {
                        ReplyKeyboard replyKeyboard = message.replyMarkup;
                        if(replyKeyboard != null) {
                            Iterable<Button2> buttons = replyKeyboard.getButtons();
                            if(buttons != null) {
                                ArrayList<Unit> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(buttons, 10));
                                for(Button2 button : buttons) {
                                    // Null buttons and buttons without extras are skipped; the
                                    // disabled flag lives on ButtonStyle, not on the button.
                                    ButtonStyle extras = button != null ? button.getExtras() : null;
                                    if(extras != null) {
                                        extras.setDisabled(true);
                                    }
                                    arrayList.add(Unit.INSTANCE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks all buttons of the message and of its embedded messages as selected.
     */
    public static final ChatMessage enableChildButtons(ChatMessage receiver) {
        // Sets the selected flag rather than disabled; every button must be non-null, since each
        // is dereferenced directly.
        ChatMessage.MessageBody message = receiver.message;
        if(message != null) {
            ReplyKeyboard replyKeyboard = message.replyMarkup;
            if(replyKeyboard != null) {
                Iterable<Button2> buttons = replyKeyboard.getButtons();
                if(buttons != null) {
                    ArrayList<Unit> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(buttons, 10));
                    Iterator<Button2> it = buttons.iterator();
                    while(it.hasNext()) {
                        it.next().setSelected(Boolean.TRUE);
                        arrayList.add(Unit.INSTANCE);
                    }
                }
            }
        }
        // The second pass covers only the direct embedded messages, one level deep, so buttons of
        // their own embedded messages are not touched.
        ChatMessage.MessageBody receiverBody = receiver.message;
        if(receiverBody != null) {
            MessageList embeddedMessages = receiverBody.embeddedMessages;
            if(embeddedMessages != null) {
                Iterable<ChatMessage.MessageBody> messages = embeddedMessages.getMessages();
                if(messages != null) {
                   ArrayList<ArrayList<Unit>> results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(messages, 10));
                    for(ChatMessage.MessageBody messageBody : messages) {
                        ArrayList<Unit> units = null;
                        // Each embedded body must be non-null, because replyMarkup is read without
                        // a check; a body without a keyboard adds null to results and is otherwise
                        // skipped.
                        ReplyKeyboard replyKeyboard = messageBody.replyMarkup;
                        if(replyKeyboard != null) {
                            Iterable<Button2> buttons = replyKeyboard.getButtons();
                            if(buttons != null) {
                                units = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(buttons, 10));
                                for(Button2 button : buttons) {
                                    button.setSelected(Boolean.TRUE);
                                    units.add(Unit.INSTANCE);
                                }
                            }
                        }
                        results.add(units);
                    }
                }
            }
        }
        // Returns the same receiver, changed in place, so calls can be chained.
        return receiver;
    }
}
