/*
 * RecyclerView adapter for review options. Submitted lists are diffed by OptionDiffCallback, every
 * created holder receives the same click callback, and getSelectedOptions reads back whichever
 * options in the current list are marked selected.
 */
package ru.telralor.uivm.consultation;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.consultation.form.review.ReviewOption;

import ru.telralor.uivm.viewholder.ReviewOptionViewHolder;

public final class ConsultationOptionsAdapter extends ListAdapter<ReviewOption, ReviewOptionViewHolder> {
    /**
     * Callback taking an Integer, handed unchanged to every view holder this adapter creates.
     */
    private final Function1<Integer, Unit> onOptionClickListener;

    public ConsultationOptionsAdapter(Function1<? super Integer, Unit> onOptionClickListener) {
        super(new OptionDiffCallback());
        this.onOptionClickListener = (Function1<Integer, Unit>) onOptionClickListener;
    }

    @Override
    public int getItemCount() {
        return getCurrentList().size();
    }

    /**
     * Builds a new list in current-list order; an empty or all-unselected list yields an empty
     * result, never null.
     */
    public final List<ReviewOption> getSelectedOptions() {
        List<ReviewOption> selected = new ArrayList<>();
        for (ReviewOption option : getCurrentList()) {
            if (option.isSelected()) {
                selected.add(option);
            }
        }
        return selected;
    }

    @Override
    public void onBindViewHolder(ReviewOptionViewHolder holder, int position) {
        // The holder gets both the option and its adapter position.
        holder.bind(getItem(position), position);
    }

    @Override
    public ReviewOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ReviewOptionViewHolder.Companion.create(parent, onOptionClickListener);
    }

    public static final class OptionDiffCallback extends DiffUtil.ItemCallback<ReviewOption> {
        @Override
        public boolean areContentsTheSame(ReviewOption oldItem, ReviewOption newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(ReviewOption oldItem, ReviewOption newItem) {
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }
    }
}
