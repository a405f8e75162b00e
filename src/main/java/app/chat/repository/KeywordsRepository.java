/*
 * Entity store contract for the chat keyword response, with no extra methods.
 */
package app.chat.repository;

import core.storage.EntityRepository;
import ru.telralor.app.execution.websocket.response.ChatKeywordsResponse;

public interface KeywordsRepository extends EntityRepository<ChatKeywordsResponse> { }
