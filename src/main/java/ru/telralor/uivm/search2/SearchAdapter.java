/*
 * Shows (suggestion, query) pairs in a RecyclerView, handing each row's Choice and query to a
 * SuggestionViewHolder whose clicks go to the listener given at construction; the diff callback
 * lets each submitted list update rows in place.
 */
package ru.telralor.uivm.search2;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import app.data.feed.Choice;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ru.telralor.uivm.viewholder.SuggestionViewHolder;

public final class SearchAdapter extends ListAdapter<Pair<? extends Choice, ? extends String>, SuggestionViewHolder> {

    private final Function1<Choice, Unit> clickListener;

    public SearchAdapter(Function1<? super Choice, Unit> clickListener) {
        super(new DiffCallback());
        this.clickListener = (Function1<Choice, Unit>) clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionViewHolder holder, int position) {
        Pair<? extends Choice, ? extends String> item = getItem(position);
        holder.bind(item.component1(), item.component2());
    }

    @NonNull
    @Override
    public SuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return SuggestionViewHolder.factory.create(parent, clickListener);
    }

    public static final class DiffCallback extends DiffUtil.ItemCallback<Pair<? extends Choice, ? extends String>> {

        @Override
        public boolean areItemsTheSame(@NonNull Pair<? extends Choice, ? extends String> oldItem, @NonNull Pair<? extends Choice, ? extends String> newItem) {
            // Rows are matched by Choice name only, so two suggestions with the same name count as
            // the same row.
            return Intrinsics.areEqual(oldItem.getFirst().getName(), newItem.getFirst().getName());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Pair<? extends Choice, ? extends String> oldItem, @NonNull Pair<? extends Choice, ? extends String> newItem) {
            // Contents also compare the query, so the same suggestion under a new query, such as
            // "pa" then "par", keeps its row but is rebound with the new text.
            return Intrinsics.areEqual(oldItem.getFirst().getName(), newItem.getFirst().getName()) && Intrinsics.areEqual(oldItem.getSecond(), newItem.getSecond());
        }
    }
}
