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

    /**
     * Loads the entity, lets block change it and saves it back.
     */
    default void update(kotlin.jvm.functions.Function1<? super T, kotlin.Unit> block) {
        T entity = load();
        block.invoke(entity);
        save(entity);
    }
}
