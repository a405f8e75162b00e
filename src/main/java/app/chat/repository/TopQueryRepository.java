/*
 * Entity store contract for the top query response, with no extra methods.
 */
package app.chat.repository;

import core.storage.EntityRepository;
import ru.telralor.app.execution.network.api.search.response.TopQueryResponse;

public interface TopQueryRepository extends EntityRepository<TopQueryResponse> {
}
