/*
 * Keeps an ordered list of rows and serves it to a RecyclerView. Each row's getLayoutRes() is its
 * view type. onCreateViewHolder inflates that layout and lets a row with the same layout make the
 * holder. onBindViewHolder asks the row at the position to bind itself with the listener given to
 * the constructor. The add, insert and remove methods change the list and then send the matching
 * notify call. setItems and its three aliases replace the whole list and report a full change.
 */
package adapterkit.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import adapterkit.view.ChatContract;
import app.list.ListItem;

/**
 * RecyclerView adapter over ListItem rows: the view type is the row's layout, and each bound view
 * reports its events to the listener given here.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CardAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Each element is cast to ListItem where it is used, so an element that is not a ListItem
    // throws ClassCastException when the adapter reaches it.
    private final List<T> items = new ArrayList<>();
    private final ChatContract.Listener listener;

    /**
     * Called with the item view and its position when an item is tapped; set by the list's owner.
     */
    public ItemClickListener clickListener;

    public interface ItemClickListener {
        boolean onItemClick(View view, int position);
    }

    public CardAdapter(ChatContract.Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return ((ListItem) items.get(position)).getLayoutRes();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // The first row whose layout matches makes the holder. If no row matches, a plain
        // ViewHolder wraps the view.
        for (T item : items) {
            if (((ListItem) item).getLayoutRes() == viewType) {
                return ((ListItem) item).createViewHolder(view);
            }
        }
        return new ViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ListItem) items.get(position)).bindViewHolder(holder, listener);
        if (clickListener != null) {
            // The position is read when the click happens, not at bind time, so it follows later
            // inserts and removals. The boolean the listener returns is ignored.
            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public List<T> getItems() {
        // Returns the live list. Changes made through it send no notify call, so the RecyclerView
        // is not told about them.
        return items;
    }

    public List<T> getItemList() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public T getItemAt(int position) {
        return items.get(position);
    }

    public void addItem(T item) {
        items.add(item);
        // Example: with 3 rows, the new row lands at index 3, which is size - 1 after the add.
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(Collection<? extends T> list) {
        // start is read before addAll. Example: with 3 rows and 2 added, positions 3 and 4 are
        // reported as inserted.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addItems(int position, Collection<? extends T> list) {
        insertItems(position, list);
    }

    public void insertItem(int position, T item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void insertItems(int position, Collection<? extends T> list) {
        // position must be between 0 and size. Otherwise List.addAll throws before any notify call
        // is made.
        items.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    public T removeItem(int position) {
        T item = items.remove(position);
        notifyItemRemoved(position);
        return item;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItems(Collection<? extends T> list) {
        items.clear();
        // A null list leaves the adapter empty instead of throwing.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void updateItems(Collection<? extends T> list) {
        setItems(list);
    }

    public void replaceItems(Collection<? extends T> list) {
        setItems(list);
    }

    public void updateDataSet(Collection<? extends T> list) {
        setItems(list);
    }
}
