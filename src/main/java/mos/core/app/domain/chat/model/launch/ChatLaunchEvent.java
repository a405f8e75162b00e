package mos.core.app.domain.chat.model.launch;

import app.chat.model.Chat;
import core.storage.DataStorage;

/**
 * Opening of one chat: posted as a sticky event to the chat screen, which is started after
 * prepare() has made the chat the current one.
 */
public class ChatLaunchEvent {

    private final Chat chat;
    private final DataStorage storage;

    public ChatLaunchEvent(Chat chat, DataStorage storage) {
        this.chat = chat;
        this.storage = storage;
    }

    public void prepare() {
        storage.put(chat);
    }

    public String getChatName() {
        return chat.getTitle();
    }
}
