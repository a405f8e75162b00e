/*
 * Shows search results as rows with a title and a short address, each row calling the listener
 * with its SearchData when clicked. onCreateViewHolder inflates item_search_result and gives the
 * holder the adapter's listener; onBindViewHolder binds the item at the given position.
 */
package ru.telralor.uivm.map2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.map.SearchData;

public final class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {
    private final List<SearchData> items;
    private final Function1<SearchData, Unit> onResultClick;

    /**
     * Static, since it needs only its listener and never touches adapter state.
     */
    public static final class SearchResultViewHolder extends RecyclerView.ViewHolder {

        private final Function1<SearchData, Unit> listener;


        public SearchResultViewHolder(View itemView, Function1<? super SearchData, Unit> listener) {
            super(itemView);
            this.listener = (Function1<SearchData, Unit>) listener;
        }

        public void bind(SearchData data) {
            ((TextView) itemView.findViewById(R.id.title)).setText(data.getTitle());
            ((TextView) itemView.findViewById(R.id.address)).setText(data.getShortAddress());
            // The click listener is replaced on every bind, so a recycled row reports the data it
            // currently shows rather than an earlier item.
            itemView.setOnClickListener(v -> listener.invoke(data));
        }


    }

    public SearchResultAdapter(List<SearchData> items, Function1<? super SearchData, Unit> listener) {
        this.items = items;
        this.onResultClick = (Function1<SearchData, Unit>) listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        SearchData item = items.get(position);
        holder.bind(item);
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_result, parent, false);
        return new SearchResultViewHolder(itemView, onResultClick);
    }
}
