/*
 * Wraps a receiver so that each event first updates the chat list or keyword repository on the
 * calling thread and is then delivered to the inner receiver through a Handler. Equality and hash
 * follow the inner receiver, which lets ChatSocketClient find and remove a stored wrapper using a
 * freshly built one.
 */
package app.chat.factory;

import android.os.Handler;

import java.io.Serializable;

import app.chat.repository.ChatListRepository;
import app.chat.repository.KeywordsRepository;
import app.domain.chat.ChatHistoryCache;

import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.execution.websocket.response.ChatKeywordsResponse;
import ru.telralor.app.execution.websocket.response.ChatListResponse;

public class MainThreadReceiver implements ChatSocket.ChatSocketReceiver {

    private Handler handler;
    private ChatSocket.ChatSocketReceiver receiver;

    private ChatListRepository listCache;
    private KeywordsRepository keywordCache;
    private ChatHistoryCache historyCache;

    /**
     * new Handler() binds to the Looper of the constructing thread, so the wrapper must be built
     * on a thread with a Looper, and delivery later runs on that thread.
     */
    public MainThreadReceiver(ChatSocket.ChatSocketReceiver receiver) {
        this.handler = new Handler();
        this.listCache = MosruApp.getAppComponent().getChatListRepository();
        keywordCache = MosruApp.getAppComponent().paymentCoordinator();
        historyCache = MosruApp.getAppComponent().paymentCardSource();
        this.receiver = receiver;
    }

    @Override
    public void onEvent(SocketEvent event, Serializable response) {
        // Caching runs before the post, so the repositories are updated before the receiver itself
        // runs.
        cacheResponse(event, response);
        handler.post(() -> notifyReceiver(event, response));
    }

    private void cacheResponse(SocketEvent event, Serializable response) {
        // Other events are not cached here. The casts expect the payload type registered for each
        // event, and a null payload passes the cast.
        switch (event) {
            case GET_ALL_CHATS:
                listCache.handle((ChatListResponse) response);
                break;
            case GET_CHAT_KEYWORDS:
                keywordCache.handle((ChatKeywordsResponse) response);
                break;
            default:
                break;
        }
    }

    private void notifyReceiver(SocketEvent event, Serializable response) {
        receiver.onEvent(event, response);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MainThreadReceiver that = (MainThreadReceiver) o;

        return receiver != null ? receiver.equals(that.receiver) : that.receiver == null;
    }

    @Override
    public int hashCode() {
        return receiver != null ? receiver.hashCode() : 0;
    }
}
