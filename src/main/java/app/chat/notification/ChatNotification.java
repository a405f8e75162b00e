/*
 * Links a chat id to the notification to show for that chat, read from the JSON keys "chat_id" and
 * "chat_notification".
 */
package app.chat.notification;

import com.google.gson.annotations.SerializedName;

public class ChatNotification {

    @SerializedName("chat_id")
    private String chatId;

    @SerializedName("chat_notification")
    private Notification notification;

    public String getChatId() {
        return chatId;
    }

    public Notification getNotification() {
        return notification;
    }

}
