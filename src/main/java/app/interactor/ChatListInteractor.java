/*
 * Requests the chat list over a chat socket and completes the chats in the reply. getAllChats
 * sends a GET_ALL_CHATS event whose ChatSyncRequest carries the LastMessageStore's current map,
 * and delivers the Boolean outcome on the ui scheduler. processChatList then hands the reply's
 * items to that same store. For every chat with no last message, it fills one in from the first
 * message ChatMessageStore returns.
 */
package app.interactor;

import com.google.gson.Gson;

import io.reactivex.Single;

import java.util.List;

import app.chat.factory.ChatSocket;
import app.chat.factory.SocketEvent;
import app.chat.message.ChatMessage;
import app.chat.model.Chat;
import app.chat.repository.ChatListRepository;
import app.chat.repository.ChatSettingsRepository;
import app.chat.request.ChatSyncRequest;
import app.domain.chat.LastMessageStore;
import app.ext.RxKt;
import base.core.app.feedback.schedulers.SchedulerProvider;
import base.core.app.feedback.resources.StringProvider;
import app.chat.storage.ChatMessageStore;

import ru.telralor.app.execution.websocket.response.ChatListResponse;

public final class ChatListInteractor {
    private final LastMessageStore chatLastMessagesRepository;

    private final SchedulerProvider schedulers;

    private final ChatListRepository chatsRepository;

    private final ChatSettingsRepository chatSettingsRepository;

    private final StringProvider resourceManager;

    public ChatListInteractor(final SchedulerProvider schedulers,
                              final SessionInteractor sessionInteractor,
                              final ChatListRepository chatsRepository,
                              final LastMessageStore chatLastMessagesRepository,
                              final ChatSettingsRepository chatSettingsRepository,
                              final StringProvider resourceManager,
                              final Gson gson) {
        this.schedulers = schedulers;
        this.chatsRepository = chatsRepository;
        this.chatLastMessagesRepository = chatLastMessagesRepository;
        this.chatSettingsRepository = chatSettingsRepository;
        this.resourceManager = resourceManager;
    }

    /**
     * hide() keeps callers from casting to the concrete source. Only delivery is moved to ui here;
     * the thread the send runs on is left to RxKt.sendRequest.
     */
    public Single<Boolean> getAllChats(final ChatSocket connector) {
        return RxKt
                .sendRequest(connector, SocketEvent.GET_ALL_CHATS, new ChatSyncRequest(chatLastMessagesRepository.getMap()))
                .hide()
                .observeOn(schedulers.ui());
    }

    public void processChatList(final ChatListResponse allChatsResponse) {
        // The store gets the items before the loop below sets any missing last message.
        chatLastMessagesRepository.saveLastMessages(allChatsResponse.getItems());
        for (final Chat chat : allChatsResponse.getItems()) {
            if (chat.getLastMessage() == null) {
                // Only the first returned message is used. An empty list leaves the chat's last
                // message null.
                final List<ChatMessage> chatMessages = ChatMessageStore.loadMessages(chat.getChatId(), 1L, 1);
                if (!chatMessages.isEmpty()) {
                    chat.setLastMessage(chatMessages.get(0));
                }
            }
        }
    }
}
