/*
 * Entity store for user profile metadata that signals a unit event after each effective change.
 * load() always reads from the JSON model, keyed by the class name, and caches the result in
 * value. save() compares the new object with a fresh load and writes and signals only when they
 * differ. Both methods are synchronized, so the compare-then-write runs as one step per instance.
 */
package app.chat.repository.impl;

import java.util.Objects;

import app.chat.repository.UserProfileRepository;
import app.events.UnitSignal;
import core.storage.EntityStore;
import core.storage.JsonModel;
import ru.telralor.app.data.entity.impl.profile.UserProfileMetadata;

public class UserProfileRepositoryImpl extends EntityStore<UserProfileMetadata> implements UserProfileRepository {
    private final UnitSignal sideEffectConsumer;
    public UserProfileRepositoryImpl(JsonModel jsonModel, UnitSignal sideEffectConsumer) {
        super(jsonModel);
        this.sideEffectConsumer = sideEffectConsumer;
    }

    @Override
    protected Class<UserProfileMetadata> getEntityClass() {
        return UserProfileMetadata.class;
    }

    @Override
    public synchronized UserProfileMetadata load() {
        // Reads storage on every call instead of using a cached value, so a save always compares
        // against the stored data.
        value = jsonModel.read(getEntityClass().getName(), getEntityClass());
        if (value == null) {
            // With nothing stored, the default becomes value and is what save compares against.
            value = createDefault();
        }
        return value;
    }

    /**
     * Call side effects only when a real object is written with real changes.
     *
     * @param object the real object (see {@link UserProfileRepositoryImpl#load()})
     */
    @Override
    public synchronized void save(UserProfileMetadata object) {
        final UserProfileMetadata storedData = load();
        // The equality test relies on UserProfileMetadata's equals. Saving an equal object writes
        // nothing and sends no signal.
        if (!Objects.equals(storedData, object)) {
            super.save(object);
            // Sent only after the write, so a listener that loads sees the new data.
            sideEffectConsumer.accept(kotlin.Unit.INSTANCE);
        }
    }
}
