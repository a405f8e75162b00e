/*
 * Entity store contract for the temporary event list wrapper, with no extra methods.
 */
package app.chat.repository;

import core.storage.EntityRepository;
import ru.telralor.app.execution.network.api.common_rx.response.TemporaryEventListWrapper;

public interface TemporaryEventsRepository extends EntityRepository<TemporaryEventListWrapper> { }
