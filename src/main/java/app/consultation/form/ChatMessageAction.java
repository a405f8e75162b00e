/*
 * Holds a chat id, a message text and a button action read from JSON, with value equality over all
 * three. The chat id has no getter and is read only by equals and hashCode.
 */
package app.consultation.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import app.message.button.action.ButtonAction;

public class ChatMessageAction implements Serializable {

    @SerializedName("chat_id")
    private String chatId;

    @SerializedName("message_text")
    private String messageText;

    @SerializedName("action")
    private ButtonAction action;

    /**
     * An explicit no-argument constructor for Gson and other reflective creators; all fields start
     * null.
     */
    public ChatMessageAction() {
    }

    public ButtonAction getAction() {
        return action;
    }

    public String getMessageText() {
        return messageText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatMessageAction that = (ChatMessageAction) o;
        // equals and hashCode use the same three fields, so equal instances hash alike. The action
        // is compared through ButtonAction.equals.
        return Objects.equals(chatId, that.chatId) && Objects.equals(messageText, that.messageText) && Objects.equals(action, that.action);
    }

    @Override
    public int hashCode() {
        return Objects.hash(chatId, messageText, action);
    }
}
