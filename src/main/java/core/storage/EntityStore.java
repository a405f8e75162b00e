package core.storage;

/**
 * An EntityRepository kept in a JsonModel under the entity class's name.
 */
public abstract class EntityStore<T> implements EntityRepository<T> {

    protected final JsonModel jsonModel;

    /**
     * The entity as last loaded.
     */
    protected T value;

    public EntityStore(JsonModel jsonModel) {
        this.jsonModel = jsonModel;
    }

    protected abstract Class<T> getEntityClass();

    /**
     * What load gives when nothing is stored.
     */
    protected T createDefault() {
        return null;
    }

    protected String getKey() {
        return getEntityClass().getName();
    }

    /**
     * The stored text under a key, unparsed; null when nothing is stored.
     */
    protected String getCached(String key) {
        return jsonModel.getString(key);
    }

    protected JsonModel getJsonModel() {
        return jsonModel;
    }

    @Override
    public synchronized T load() {
        value = jsonModel.read(getKey(), getEntityClass());
        if (value == null) {
            value = createDefault();
        }
        return value;
    }

    @Override
    public synchronized void save(T entity) {
        jsonModel.write(getKey(), entity);
    }

    @Override
    public void handle(T entity) {
        if (entity != null) {
            save(entity);
        }
    }

    @Override
    public synchronized void clear() {
        jsonModel.write(getKey(), null);
    }
}
