package app.chat.repository;

import app.base.lib.core.remote.api.ApiServiceFactory;
import core.storage.EntityRepository;
import ru.telralor.app.data.entity.impl.common.WebsocketSession;

/**
 * Stores the websocket session and also serves as an ApiServiceFactory.
 */
public interface WebsocketSessionRepository extends EntityRepository<WebsocketSession>, ApiServiceFactory {

    /**
     * The id of the stored session, null when none is stored.
     */
    default String getSession() {
        return getSessionId();
    }

    default void setSession(WebsocketSession session) {
        save(session);
    }

}
