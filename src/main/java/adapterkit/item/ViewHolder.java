package adapterkit.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a single typed row view.
 */
public class ViewHolder<V extends View> extends RecyclerView.ViewHolder {

    public ViewHolder(V view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) itemView;
    }
}
