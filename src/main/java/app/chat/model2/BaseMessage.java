/*
 * Common fields of a chat message as mapped from JSON. Equality and hashing depend only on text,
 * message context and send time.
 */
package app.chat.model2;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.telralor.app.data.entity.impl.profile.UserIdentity;

public class BaseMessage {
    @SerializedName("from")
    public UserIdentity from;
    @SerializedName("date")
    public Date date;
    @SerializedName("chat_id")
    public String chatId;
    @SerializedName("text")
    public String text;
    @SerializedName("message_id")
    public int messageId;

    @SerializedName("message_context")
    public String messageContext;

    /**
     * from, chatId and messageId are ignored, so two copies of one message with different ids
     * compare equal. text and messageContext are compared with this side's equals, so both must be
     * non-null here, and both dates must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof BaseMessage) {
            BaseMessage other = (BaseMessage) obj;
            return (this.text.equals(other.text)
                    && this.messageContext.equals(other.messageContext)
                    && this.date.getTime() == other.date.getTime());
        }
        return false;
    }

    /**
     * Hashes the same three fields as equals and uses 0 for null. Date.hashCode is derived from
     * getTime, so equal timestamps give equal hashes.
     */
    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (messageContext != null ? messageContext.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        return result;
    }
}
