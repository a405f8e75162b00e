/*
 * Pending send-message request lists per string key: append one request, read the list, or drop it
 * whole.
 */
package app.domain.chat;

import java.util.List;

import app.chat.model2.BaseMessage;
import app.chat.request.SendMessageRequest;

public interface PendingRequestCache {
    void removeByKey(String key);

    List<SendMessageRequest<BaseMessage>> getRequests(String key);

    void addRequest(String key, SendMessageRequest<BaseMessage> request);
}
