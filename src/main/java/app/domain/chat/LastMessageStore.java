/*
 * Contract for a chat-id to last-message-id map: set one entry, save from chats, clear or read.
 */
package app.domain.chat;

import app.chat.model.Chat;

import java.util.List;
import java.util.Map;

public interface LastMessageStore {
    void putLastMessage(String chatId, long messageId);

    void saveLastMessages(List<Chat> lastMessages);

    void clear();

    Map<String, Long> getMap();
}
