/*
 * Shows the current step's options in a RecyclerView list and hands each holder the click
 * callback. Updates are diffed by option id, and option equality decides whether an item is
 * rebound.
 */
package ru.telralor.uivm.multiselect;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection.OptionMS;
import ru.telralor.uivm.viewholder.MultiSelectHolder;

public final class OptionsAdapter extends ListAdapter<OptionMS, MultiSelectHolder> {

    /**
     * Passed to every holder, which invokes it with the clicked option; in this package it is
     * expected to reach onOptionClicked.
     */
    private final Function1<OptionMS, Unit> onOptionClickListener;

    public OptionsAdapter(Function1<? super OptionMS, Unit> onOptionClickListener) {
        super(new OptionDiffCallback());
        Intrinsics.checkNotNullParameter(onOptionClickListener, "onOptionClickListener");
        // The cast only narrows the wildcard type; the same function object is stored.
        this.onOptionClickListener = (Function1<OptionMS, Unit>) onOptionClickListener;
    }

    @Override
    public void onBindViewHolder(MultiSelectHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        OptionMS item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        holder.bind(item);
    }

    @Override
    public MultiSelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return MultiSelectHolder.FACTORY.create(parent, onOptionClickListener);
    }

    /**
     * Copies made by the view model keep the option id, so a toggled option counts as the same
     * item with changed contents.
     */
    public static final class OptionDiffCallback extends DiffUtil.ItemCallback<OptionMS> {

        @Override
        public boolean areItemsTheSame(OptionMS oldItem, OptionMS newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(OptionMS oldItem, OptionMS newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Equality of the whole option, including its selected flag, decides whether an item
            // is rebound.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public Object getChangePayload(OptionMS oldItem, OptionMS newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // A non-null payload lets the default item animator reuse the existing holder instead
            // of cross-fading. Only the two-argument onBindViewHolder is overridden, so the item
            // is still fully bound again.
            return new Object();
        }
    }
}
