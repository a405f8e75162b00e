package app.chat.repository;

import core.network.ApiServiceFactory;
import core.storage.EntityRepository;
import ru.telralor.app.data.entity.impl.common.WebsocketSession;

/**
 * Stores the websocket session and also serves as an ApiServiceFactory.
 */
public interface WebsocketSessionRepository extends EntityRepository<WebsocketSession>, ApiServiceFactory {

}
