/*
 * Holds one chat as read from JSON by Gson, with each field bound to the key in its SerializedName
 * annotation, and is Serializable so the object can be passed whole. Sorting goes by title in
 * reverse order. The list preview comes from the last message when there is one and from the
 * description otherwise. After parsing, only the unread counter and the last message are changed,
 * through clearUnread and setLastMessage.
 */
package app.chat.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.chat.message.ChatMessage;

/**
 * Чат
 */
public class Chat implements Comparable<Chat>, Serializable {

    /**
     * Gson maps the JSON strings "media" and "service" to these constants through their
     * SerializedName annotations.
     */
    public enum ChatType {

        @SerializedName("media")
        MEDIA,

        @SerializedName("service")
        SERVICE

    }

    /**
     * Идентификатор чата
     */
    @SerializedName("chat_id")
    private String chatId;

    /**
     * Название чата для отображения
     */
    @SerializedName("title")
    private String title;

    /**
     * Короткое описание чата
     */
    @SerializedName("description")
    private String description;

    /**
     * Сообщение для запуска чата
     */
    @SerializedName("activation_msg")
    private String activationMessage;

    /**
     * URL большого аватара для чата
     */
    @SerializedName("avatar_url")
    private String avatarUrl;

    /**
     * URL маленького аватара для чата
     */
    @SerializedName("avatar_small_url")
    private String avatarSmallUrl;

    /**
     * URL миниатюрного аватара для чата
     */
    @SerializedName("avatar_miniature_url")
    private String avatarMiniatureUrl;

    /**
     * true - если для чата требуется авторизация, false - иначе
     */
    @SerializedName("need_auth")
    private boolean needAuth;

    /**
     * Признак, что чат доступен для использования
     */
    @SerializedName("allowed")
    private boolean allowed;

    /**
     * Тип чата
     */
    @SerializedName("chat_type")
    private ChatType chatType;

    @SerializedName("position")
    private Integer position;

    @SerializedName("unread_msg")
    private int unreadCount;

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("can_be_disabled")
    private boolean canBeDisabled;

    /**
     * Последнее сообщение чата
     */
    @SerializedName("last_msg")
    private ChatMessage lastMessage;

    /**
     * Стили чата
     */
    @SerializedName("chat_style")
    private ChatStyle chatStyle;

    @SerializedName("abtest")
    private boolean abtest;

    /**
     * Compares the other chat's title against this one, so an ascending sort puts titles in
     * reverse order: with "Alpha" and "Beta", Beta comes first. Both titles must be non-null,
     * because String.compareTo is called on one and given the other.
     */
    @Override
    public int compareTo(@NonNull Chat another) {
        return another.getTitle().compareTo(getTitle());
    }

    public String getTitle() {
        return title;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getDescription() {
        return description;
    }

    public ChatStyle getChatStyle() {
        return chatStyle;
    }

    public String getChatId() {
        return chatId;
    }

    public boolean isNeedAuth() {
        return needAuth;
    }

    public String getActivationMessage() {
        return activationMessage;
    }

    public String getAvatarSmallUrl() {
        return avatarSmallUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Sets the counter to zero in this object only, so getUnreadCount returns 0 afterwards.
     */
    public void clearUnread() {
        this.unreadCount = 0;
    }

    public boolean isAbtest() {
        return abtest;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public ChatMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(ChatMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * Prefers the last message's plain text. With no last message the description is returned, and
     * that may itself be null.
     */
    public String getPreview() {
        if (getLastMessage() != null) {
            return getLastMessage().getPlainText();
        }
        return getDescription();
    }
}
