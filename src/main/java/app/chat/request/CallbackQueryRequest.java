/*
 * Request carrying a callback query for a chat, and a StepSource that turns the message meta
 * attached to the query into an outgoing chat item. Its fields are public and mapped by
 * @SerializedName, so Gson reads and writes them directly.
 */
package app.chat.request;

import app.card.model.CardCollection;
import app.chat.message.ChatMessage;
import app.chat.message.TextMessage;
import app.chat.message.item.OutgoingMessageItem;
import app.chat.request.base.UserRequestBase;
import app.domain.step.StepSource;
import com.google.gson.annotations.SerializedName;
import ru.telralor.app.data.entity.impl.profile.UserIdentity;

public class CallbackQueryRequest extends UserRequestBase implements StepSource {

    @SerializedName("chat_id")
    public String chatId;

    @SerializedName("callback_query")
    public CallbackQuery callbackQuery;

    public static class CallbackQuery {

        @SerializedName("id")
        public String id;

        @SerializedName("data")
        public String data;

        @SerializedName("message")
        public ChatMessage.MessageMeta message;

        @SerializedName("from")
        public UserIdentity from;

        /**
         * Kept apart from the top-level "chat_id"; the two values are not synchronised.
         */
        @SerializedName("chat_id")
        public String chatId;
    }

    public static class EmbeddedCallbackQuery extends CallbackQuery {

        /**
         * Boxed Long, so the value can be null when the key is absent.
         */
        @SerializedName("embedded_message_id")
        public Long embeddedMessageId;
    }

    @Override
    public CardCollection<?> getItem() {
        // Builds the item from the text, date and chat id of callbackQuery.message; callbackQuery
        // and its message must both be non-null, otherwise this throws NullPointerException.
        TextMessage message = new TextMessage(callbackQuery.message.text,
                callbackQuery.message.date,
                callbackQuery.message.chatId);
        return new OutgoingMessageItem(message);
    }
}
