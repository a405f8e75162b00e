/*
 * Represents one chat message as a card item. An outer record with its own id, display count,
 * enable flag and place wraps a JSON-mapped MessageBody, which holds the text, the metadata and
 * any optional attachments, keyboard or embedded messages. A static factory chooses the renderer
 * from the attachment the body holds. The interface methods read the id, date, chat id and summary
 * from the body, and accepts lets the tracking layer put in a new body.
 */
package app.chat.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import app.card.model.CardCollection;
import app.card.model.CardListItem;
import app.chat.content.EventStatsData;
import app.chat.content.FileData;
import app.chat.content.LocationData;
import app.chat.content.UrlData;
import app.chat.content.WebLinkData;
import app.chat.message.item.DocumentMessageItem;
import app.chat.message.item.EmbeddedTextMessageItem;
import app.chat.message.item.LocationMessageItem;
import app.chat.message.item.PhotoMessageItem;
import app.chat.message.item.TextMessageItem;
import app.chat.message.item.WeblinkMessageItem;
import app.chat.model2.MessageGroups;
import app.chat.model2.MessageList;
import app.keyboard.config.ReplyKeyboard;
import app.schedule.Place;
import app.ui.html.HtmlFormatter;
import app.ui.registry.ContentHolder;
import app.ui.registry.Tracked;
import app.ui.registry.ValueHolder;
import ru.telralor.app.data.entity.impl.profile.UserIdentity;

public class ChatMessage implements Serializable, CardListItem<ChatMessage.MessageBody>, Tracked<ChatMessage.MessageBody> {

    /**
     * Outer id, used by equals, hashCode and getName. It is separate from the body's messageId,
     * which is what getItemId reports.
     */
    @SerializedName("id")
    public long messageId;

    /**
     * Starts at 1. Gson can use the no-argument constructor, so the value stays 1 when the key is
     * missing from the JSON.
     */
    @SerializedName("exposeCount")
    protected int exposeCount = 1;
    @SerializedName("message")
    public MessageBody message;

    public int sortOrder;

    private boolean enabled = true;

    @SerializedName("locationDescriptor")
    protected Place locationDescriptor;

    /**
     * Set to true by the parent constructor and reported by isActive. Text-only messages with this
     * flag are rendered by the embedded text item.
     */
    @SerializedName("isEmbedded")
    private boolean embedded;

    private transient ContentHolder itemState;


    public ChatMessage() {
    }

    public ChatMessage(String text) {
        this.message = new MessageBody();
        this.message.text = text;
    }

    public ChatMessage(MessageBody message) {
        this.message = message;
    }

    /**
     * Used for nested messages: it links the body back to its parent and marks this message as
     * embedded. The body passed in must not be null.
     */
    public ChatMessage(MessageBody message, ChatMessage parent) {
        this.message = message;
        this.message.setParent(parent);
        this.embedded = true;
    }

    public static CardCollection<?> createRenderer(ChatMessage message) {
        // Attachments are checked in a fixed order and the first non-null one wins, so a body with
        // both a photo and a web link renders as a photo. A null body goes straight to the text
        // cases.
        if (message.message != null) {
            if (message.message.photo != null) {
                return new PhotoMessageItem(message);
            }

            if (message.message.document != null) {
                return new DocumentMessageItem(message);
            }

            if (message.message.weblink != null) {
                return new WeblinkMessageItem(message);
            }

            if (message.message.location != null) {
                return new LocationMessageItem(message);
            }

        }

        // Embedded messages without an attachment get the embedded text renderer. All other
        // messages fall back to plain text.
        if (message.isActive()) {
            return new EmbeddedTextMessageItem(message);
        }

        return new TextMessageItem<>(message);
    }

    public static ChatMessage empty() {
        MessageBody m = new MessageBody();
        // Only the body id is set to -1, so getItemId returns -1 while the outer messageId stays
        // 0.
        m.messageId = -1;
        return new ChatMessage(m);
    }


    @Override
    public String getChatId() {
        // A null body makes this field access throw, and the catch turns that into a null chat id.
        try {
            return this.message.chatId;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public CharSequence getSummary() {
        return HtmlFormatter.getInstance().format(this.message == null ? null : this.message.text);
    }

    @Override
    public ChatMessage getState() {
        return this;
    }

    @Override
    public boolean isActive() {
        return embedded;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatMessage that = (ChatMessage) o;
        // The bodies are compared with MessageMeta.equals, which looks only at messageId and
        // chatId, so two messages that differ only in text are equal. The getClass check keeps
        // subclasses such as TextMessage apart.
        return messageId == that.messageId && Objects.equals(message, that.message);
    }

    @Override
    public String getName() {
        // An outer id of 42 gives message_42.
        return String.format("message_%d", messageId);
    }

    @Override
    public boolean accepts(ValueHolder<MessageBody> holder) {
        this.message = holder.getValue();
        return true;
    }


    @Override
    public long getItemId() {
        return this.message == null ? 0 : this.message.messageId;
    }

    @NonNull
    @Override
    public ValueHolder<MessageBody> getHolder() {
        // Created on first use and reused afterwards, so all callers share one holder per message.
        // The field is transient, so the holder is rebuilt here after deserialization.
        if (itemState == null) {
            itemState = new ContentHolder();
        }
        return itemState;
    }

    @Override
    public int hashCode() {
        return Objects.hash(messageId, message);
    }

    @Override
    public Date getDate() {
        // Falls back to the current time only when the body is null. A body that has no date
        // returns null.
        try {
            return this.message.date;
        }catch (Exception e)
        {return new Date();}
    }

    public int getExposeCount() {
        return this.exposeCount;
    }

    public Place getLocationDescriptor() {
        return this.locationDescriptor;
    }

    @Nullable
    public String getPlainText() {
        if (message == null) {
            return null;
        }

        // The checks run in order: the body's own non-empty text, then the first embedded
        // message's text, then the first message of the first group, then the web link preview
        // title.
        if (this.message.text != null && !this.message.text.isEmpty()) {
            return this.message.text;
        }


        // The first embedded message's text ends the search even when that text is null.
        if (this.message.embeddedMessages != null && this.message.embeddedMessages.getMessages() != null && !this.message.embeddedMessages.getMessages().isEmpty()) {
            return this.message.embeddedMessages.getMessages().get(0).text;
        }

        if (this.message.embeddedMessageGroups != null && this.message.embeddedMessageGroups.getMessageGroups() != null && !this.message.embeddedMessageGroups.getMessageGroups().isEmpty()
                && !this.message.embeddedMessageGroups.getMessageGroups().get(0).isEmpty()) {
            return this.message.embeddedMessageGroups.getMessageGroups().get(0).get(0).text;
        }

        if (message.weblink != null && message.weblink.preview != null) {
            return message.weblink.preview.title;
        }

        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExposeCount(int exposeCount) {
        this.exposeCount = exposeCount;
    }

    /**
     * JSON metadata that every body carries: sender, ids, context, date and text. Equality and
     * hashing use only messageId and chatId.
     */
    public static class MessageMeta implements Serializable {

        @SerializedName("from")
        public UserIdentity sender;

        @SerializedName("message_id")
        public long messageId;

        @SerializedName("chat_id")
        public String chatId;

        @SerializedName("message_context")
        public String messageContext;

        @SerializedName("date")
        public Date date;

        @SerializedName("text")
        public String text;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MessageMeta that = (MessageMeta) o;
            return messageId == that.messageId && Objects.equals(chatId, that.chatId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(messageId, chatId);
        }
    }

    /**
     * Full message payload with attachments, keyboard and embedded content. The parent link is
     * transient, so serialization does not follow it back to the containing message.
     */
    public static class MessageBody extends MessageMeta implements Serializable {

        public ChatMessage getParent() {
            return parent;
        }

        private transient ChatMessage parent;

        @SerializedName("scenario_title")
        public String  scenarioTitle;

        @SerializedName("show_rate")
        public Boolean showRate;

        @SerializedName("rate_trigger")
        public String rateTrigger;

        @SerializedName("text_for_voice")
        public String textForVoice;

        //ReplyMarkup
        @SerializedName("reply_markup")
        public ReplyKeyboard replyMarkup;
        @SerializedName("embedded_messages")
        public MessageList embeddedMessages;
        //grouped
        @SerializedName("embedded_message_groups")
        public MessageGroups embeddedMessageGroups;
        // media
        @SerializedName("photo")
        public UrlData photo;
        // file
        @SerializedName("document")
        public FileData document;
        // loc
        @SerializedName("location")
        public LocationData location;

        @SerializedName("weblink")
        public WebLinkData weblink;

        /**
         * Boxed, so a missing key leaves it null, unlike the outer message's int exposeCount.
         */
        @SerializedName("exposeCount")
        public Integer exposeCount;

        @SerializedName("group_id")
        public long groupId;

        @SerializedName("stats_data")
        @Nullable
        public EventStatsData statsData;


        protected void setParent(ChatMessage parent) {
            this.parent = parent;
        }
    }
}
