package core.storage;

/**
 * Holds one stored entity of type T.
 */
public interface EntityRepository<T> {

    T load();

    void save(T entity);

    /**
     * Takes a fresh entity from the server and stores it.
     */
    void handle(T entity);

    void clear();
}
