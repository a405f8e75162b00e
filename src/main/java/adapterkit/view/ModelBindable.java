package adapterkit.view;

/**
 * A view that shows one model object.
 */
public interface ModelBindable<T> {

    T getModel();

    void setModel(T model);
}
