/*
 * A list of message bodies read from JSON, together with the layout in which they are to be shown.
 */
package app.chat.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.chat.message.ChatMessage.MessageBody;

public class MessageList implements Serializable {
    @SerializedName("messages")
    private List<MessageBody> messages;
    @SerializedName("display_type")
    private DisplayType displayType;

    public DisplayType getDisplayType() {
        return displayType;
    }

    public List<MessageBody> getMessages() {
        return messages;
    }

    /**
     * Read from display_type. The field has no default, so getDisplayType returns null when the
     * key is missing.
     */
    public enum DisplayType {
        @SerializedName("horizontal_scroll")
        HORIZONTAL_SCROLL,
        @SerializedName("one_by_one")
        ONE_BY_ONE,
    }
}
