/*
 * Holds message bodies read from the messageGroups key as a list of groups, each group itself a
 * list. The order is kept as in the JSON.
 */
package app.chat.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.chat.message.ChatMessage.MessageBody;

public class MessageGroups implements Serializable {
    @SerializedName("messageGroups")
    private List<List<MessageBody>> messageGroups;

    public List<List<MessageBody>> getMessageGroups() {
        return messageGroups;
    }
}
