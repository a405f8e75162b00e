/*
 * Describes how to open a chat for a catalog item: the chat id, whether authorization is needed,
 * and the message action to send. It is Serializable and compares by value over all three fields.
 */
package app.network.catalog.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import app.consultation.form.ChatMessageAction;

public class ChatAction implements Serializable {

    @SerializedName("chat_id")
    private String chatId;

    @SerializedName("need_authorization")
    private boolean needAuthorization;

    @SerializedName("open_chat_data")
    private ChatMessageAction openChatData;

    /**
     * Leaves needAuthorization false; with no setter, only Gson can set it from JSON.
     */
    public ChatAction(String chatId, ChatMessageAction action) {
        this.chatId = chatId;
        openChatData = action;
    }

    public String getChatId() {
        return chatId;
    }

    public ChatMessageAction getOpenChatData() {
        return openChatData;
    }

    /**
     * Through Objects.equals, two null ids or two null actions count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatAction that = (ChatAction) o;
        return needAuthorization == that.needAuthorization &&
                Objects.equals(chatId, that.chatId) &&
                Objects.equals(openChatData, that.openChatData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(chatId, needAuthorization, openChatData);
    }
}
