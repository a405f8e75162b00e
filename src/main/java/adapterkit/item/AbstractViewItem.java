/*
 * Stores one model of type M for a list row, wraps the row's inflated view in a typed ViewHolder,
 * and on bind gives the view the adapter's listener and then the model, each only if the view
 * implements the matching interface. Two rows are equal when they are the same class and hold
 * equal models.
 */
package adapterkit.item;

import android.view.View;

import java.util.Objects;

import adapterkit.view.ChatContract;
import adapterkit.view.ModelBindable;

/**
 * A row that inflates getLayoutRes() and hands its model (and the adapter's listener) to the view.
 */
public abstract class AbstractViewItem<M, V extends View> implements AdapterItem<ViewHolder<V>> {

    protected M model;

    public AbstractViewItem() {
    }

    public AbstractViewItem(M model) {
        this.model = model;
    }

    public M getModel() {
        return model;
    }

    public void setModel(M model) {
        this.model = model;
    }

    /**
     * A row overrides this or getLayoutId.
     */
    @Override
    public int getLayoutRes() {
        return getLayoutId();
    }

    /**
     * Each of these two methods returns the other, so whichever one a subclass overrides answers
     * both.
     */
    public int getLayoutId() {
        return getLayoutRes();
    }

    @SuppressWarnings("unchecked")
    @Override
    public ViewHolder<V> createViewHolder(View view) {
        // The cast is unchecked because of erasure, so a view of the wrong type only fails later,
        // where the holder's view is used as a V.
        return new ViewHolder<>((V) view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindViewHolder(ViewHolder<V> holder, ChatContract.Listener listener) {
        V view = holder.getView();
        // The listener is set before the model, so a view that reacts in setModel already has its
        // listener.
        if (view instanceof ChatContract) {
            ((ChatContract<M>) view).setListener(listener);
        }
        if (view instanceof ModelBindable) {
            ((ModelBindable<M>) view).setModel(model);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(model, ((AbstractViewItem<?, ?>) o).model);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(model);
    }
}
