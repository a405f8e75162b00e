/*
 * Describes one notification for a chat: its texts, link target, type, style and chat action. Gson
 * fills every field from JSON, and most fields have read-only getters. The type is an enum whose
 * constants are matched against the JSON strings in their SerializedName annotations.
 */
package app.chat.notification;

import com.google.gson.annotations.SerializedName;

import app.network.catalog.response.ChatAction;
import ru.telralor.app.execution.network.api.common_rx.response.NotificationStyle;

public class Notification {

    /**
     * Each constant's SerializedName gives the exact JSON value it is read from; for example,
     * "va_promo_in_chats" maps to PROMO_VA.
     */
    public enum NotificationType {

        @SerializedName("error")
        ERROR,

        @SerializedName("warning")
        WARNING,

        @SerializedName("revision")
        REVISION,

        @SerializedName("va_promo_in_chats")
        PROMO_VA

    }

    @SerializedName("text")
    private String text;

    @SerializedName("title")
    private String title;

    @SerializedName("header_text")
    private String headerText;

    @SerializedName("url")
    private String url;

    @SerializedName("type")
    private NotificationType type;

    @SerializedName("style")
    private NotificationStyle style;

    @SerializedName("deeplink")
    private String deeplink;

    @SerializedName("priority")
    private String priority;

    @SerializedName("chat_action")
    private ChatAction chatAction;

    /**
     * Carries a chat id of its own, separate from the id in the ChatNotification that wraps this
     * object.
     */
    @SerializedName("chat_id")
    private String chatId;

    public String getText() {
        return text;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public NotificationType getType() {
        return type;
    }

    public NotificationStyle getStyle() {
        return style;
    }

    public ChatAction getChatAction() {
        return chatAction;
    }

    public String getChatId() {
        return chatId;
    }

}
