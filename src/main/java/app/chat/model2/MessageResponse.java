/*
 * Server response wrapping one message body.
 */
package app.chat.model2;

import com.google.gson.annotations.SerializedName;

import app.chat.message.ChatMessage.MessageBody;
import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class MessageResponse extends BaseResponse {
    @SerializedName("message")
    private MessageBody message;

    public MessageBody getMessage() {
        return message;
    }

    /**
     * Builds a key from the message id, so id 42 gives message_42. message must be set, or the
     * call throws NullPointerException.
     */
    public String getMessageKey() {
        return String.format("message_%d", message.messageId);
    }
}
