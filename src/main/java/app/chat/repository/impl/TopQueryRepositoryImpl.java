/*
 * Entity store for the top query response. It only names the stored class, and all persistence
 * comes from the base store.
 */
package app.chat.repository.impl;

import app.chat.repository.TopQueryRepository;
import core.storage.EntityStore;
import core.storage.JsonModel;
import ru.telralor.app.execution.network.api.search.response.TopQueryResponse;

public class TopQueryRepositoryImpl extends EntityStore<TopQueryResponse> implements TopQueryRepository {
    public TopQueryRepositoryImpl(JsonModel jsonModel) {
        super(jsonModel);
    }

    @Override
    protected Class<TopQueryResponse> getEntityClass() {
        return TopQueryResponse.class;
    }
}
