package app.chat.repository;

import java.util.List;

import app.chat.model.Chat;
import app.chat.model.ChatKeywords;
import core.storage.EntityRepository;
import ru.telralor.app.execution.websocket.response.ChatListResponse;

/**
 * Chat list store with lookup by chat id, search and access to the keyword lists.
 */
public interface ChatListRepository extends EntityRepository<ChatListResponse> {

    Chat findItemById(String q);

    List<Chat> searchItems(String q);

    List<ChatKeywords> getKeywords();

    /**
     * The stored list as text, marked as cached; null when none is stored.
     */
    String getCachedChatList(String query);

    void cacheChatList(ChatListResponse response);
}
