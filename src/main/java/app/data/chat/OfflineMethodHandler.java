/*
 * Answers socket events from local caches: respond looks up a cached value for the event and sends
 * it, or an error event, through the callback given to setCallback. Chat lists come from
 * ChatListRepository and message history from ChatHistoryCache, and handleChatList writes a
 * received chat list into that same repository.
 */
package app.data.chat;

import app.chat.factory.SocketEvent;
import app.chat.factory.SocketEventHandler;
import app.chat.repository.ChatListRepository;
import app.domain.chat.ChatHistoryCache;

import java.io.Serializable;

import ru.telralor.app.execution.websocket.response.ChatListResponse;

public class OfflineMethodHandler {

    private ChatListRepository chatRepository;
    private ChatHistoryCache historyCache;
    private SocketEventHandler callback;

    public OfflineMethodHandler(ChatListRepository chatRepository, ChatHistoryCache historyCache) {
        this.chatRepository = chatRepository;
        this.historyCache = historyCache;
    }

    /**
     * Only GET_ALL_CHATS and GET_MESSAGE_HISTORY have a cached answer, and any other event falls
     * through to null. History is read at offset 0; a missing chat_id or null payload is caught,
     * printed and turned into null.
     */
    private Serializable buildOfflineResult(SocketEvent event, org.json.JSONObject payload) {
        switch (event) {
            case GET_ALL_CHATS:
                return chatRepository.getCachedChatList(null);
            case GET_MESSAGE_HISTORY:
                try {
                    String chatId = payload.getString("chat_id");
                    return historyCache.getCachedHistory(chatId, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
        }

        return null;
    }

    /**
     * setCallback must have been called first. A null result becomes an EXCEPTION event whose JSON
     * names the event and carries error_code 404.
     */
    public void respond(SocketEvent event, org.json.JSONObject payload) {
        Serializable response = buildOfflineResult(event, payload);
        if (response != null) {
            callback.dispatch(event, response);
        } else {
            callback.dispatch(SocketEvent.EXCEPTION,
                "{\"error_msg\":\"No cached result for offline method "+event+"\", \"error_code\":404}");
        }

    }

    public void handleChatList(ChatListResponse chatListResponse) {
        chatRepository.cacheChatList(chatListResponse);
    }

    public OfflineMethodHandler setCallback(SocketEventHandler callback) {
        this.callback = callback;
        return this;
    }
}
