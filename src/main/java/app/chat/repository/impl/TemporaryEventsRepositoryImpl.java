/*
 * Entity store for the temporary event list wrapper. It only names the stored class; load and save
 * come from the base store, which is given the JSON model.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import app.chat.repository.TemporaryEventsRepository;
import core.storage.EntityStore;
import core.storage.JsonModel;
import ru.telralor.app.execution.network.api.common_rx.response.TemporaryEventListWrapper;

public class TemporaryEventsRepositoryImpl extends EntityStore<TemporaryEventListWrapper> implements TemporaryEventsRepository {

    public TemporaryEventsRepositoryImpl(SharedPreferences prefs, JsonModel jsonModel) {
        super(jsonModel);
    }

    @Override
    protected Class<TemporaryEventListWrapper> getEntityClass() {
        return TemporaryEventListWrapper.class;
    }
}
