/*
 * Pairs a card list of message bodies with a CardInfo used for paging. It has no SerializedName
 * keys and is filled only through its constructor. The getters return the same references that
 * were passed in.
 */
package app.chat.model2;

import java.io.Serializable;

import app.card.model.CardInfo;
import app.card.model.CardListItem;
import app.chat.message.ChatMessage.MessageBody;

public class MessagePage implements Serializable {
    private CardListItem<MessageBody> messages;
    private CardInfo pagination;

    public MessagePage(CardListItem<MessageBody> messages, CardInfo pagination) {
        this.messages = messages;
        this.pagination = pagination;
    }

    public CardInfo getPagination() {
        return pagination;
    }

    public CardListItem<MessageBody> getMessages() {
        return messages;
    }
}
