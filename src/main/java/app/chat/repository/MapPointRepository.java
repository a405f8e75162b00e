/*
 * Entity store contract for the dataset list response, with no extra methods.
 */
package app.chat.repository;

import core.storage.EntityRepository;
import ru.telralor.app.data.entity.impl.map.DatasetListResponse;

public interface MapPointRepository extends EntityRepository<DatasetListResponse> { }
