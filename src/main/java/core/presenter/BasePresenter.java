package core.presenter;

/**
 * Presenter contract bound to a view of type V; the view drives its lifecycle.
 */
public interface BasePresenter<V> {

    void attachView(V view);

    void onStart();

    void onStop();

    void onDestroy();
}
