package app.chat.repository;

import app.base.lib.core.remote.api.ApiServiceFactory;
import core.storage.EntityRepository;
import ru.telralor.app.data.entity.impl.common.WebsocketSession;

/**
 * Stores the websocket session and also serves as an ApiServiceFactory.
 */
public interface WebsocketSessionRepository extends EntityRepository<WebsocketSession>, ApiServiceFactory {

    default WebsocketSession getSession() {
        return load();
    }

    default void setSession(WebsocketSession session) {
        save(session);
    }

}
