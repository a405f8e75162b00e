/*
 * Generic request that sends one message of any BaseMessage subtype to a chat, serialized as
 * "chat_id" and "message". As a StepSource, getItem turns the message's text, date and chat id
 * into an outgoing text item; equality compares the chat id and the message.
 */
package app.chat.request;

import app.card.model.CardCollection;
import app.chat.message.TextMessage;
import app.chat.message.item.OutgoingMessageItem;
import app.chat.model2.BaseMessage;
import app.chat.request.base.UserRequestBase;
import app.domain.step.StepSource;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class SendMessageRequest<T extends BaseMessage> extends UserRequestBase implements StepSource {

    @SerializedName("chat_id")
    private String chatId;

    @SerializedName("message")
    private T message;

    public SendMessageRequest(String chatId, T message) {
        this.chatId = chatId;
        this.message = message;
    }

    @Override
    public CardCollection<?> getItem() {
        // Only text, date and chatId are copied, so fields of a message subtype do not reach the
        // item.
        TextMessage message = new TextMessage(this.message.text,
                this.message.date,
                this.message.chatId);
        return new OutgoingMessageItem(message);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The check ignores the type argument and the runtime subclass, so a SendLocationRequest
        // can equal a plain SendMessageRequest with the same chat id and message.
        if (!(obj instanceof SendMessageRequest<?>)) return false;

        SendMessageRequest<?> that = (SendMessageRequest<?>) obj;
        // chatId and message must be non-null on this side, whereas Objects.hash in hashCode
        // accepts nulls.
        if (!this.chatId.equals(that.chatId)) return false;
        if (!this.message.equals(that.message)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(chatId, message);
    }
}
