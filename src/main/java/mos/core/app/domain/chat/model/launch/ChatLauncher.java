package mos.core.app.domain.chat.model.launch;

import android.net.Uri;

import app.chat.model.Chat;
import app.chat.repository.ChatListRepository;
import core.storage.DataStorage;

/**
 * Makes launch events for the chats of the stored chat list.
 */
public class ChatLauncher {

    private final ChatListRepository chats;
    private final DataStorage storage;

    public ChatLauncher(ChatListRepository chats, DataStorage storage) {
        this.chats = chats;
        this.storage = storage;
    }

    /**
     * @param url a chat link with a chatId parameter, or the chat id itself
     * @return null when no known chat has that id
     */
    public ChatLaunchEvent createEvent(String url) {
        if (url == null) return null;
        String chatId = Uri.parse(url).getQueryParameter("chatId");
        Chat chat = chats.findItemById(chatId != null ? chatId : url);
        return chat != null ? new ChatLaunchEvent(chat, storage) : null;
    }
}
