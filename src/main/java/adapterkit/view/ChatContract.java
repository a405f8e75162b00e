package adapterkit.view;

/**
 * A list view that shows a model and reports its events (an int code and a payload) to a listener.
 */
public interface ChatContract<T> extends ModelBindable<T> {

    void setListener(Listener listener);

    interface Listener {

        void onEvent(int code, Object data);

        default void onAction(int code, Object data) {
            onEvent(code, data);
        }

        default void onResult(int code, Object data) {
            onEvent(code, data);
        }

        default void onModelAction(int code, Object data) {
            onEvent(code, data);
        }

        default void onViewEvent(int code, Object data) {
            onEvent(code, data);
        }
    }
}
