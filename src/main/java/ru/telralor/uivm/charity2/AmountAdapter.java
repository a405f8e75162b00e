/*
 * Supplies a RecyclerView with suggested donation amounts as whole numbers. Each row is bound to
 * the amount at its position, and every view holder is created with the same click callback.
 */
package ru.telralor.uivm.charity2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ru.telralor.uivm.viewholder.AmountSuggestionViewHolder;

public final class AmountAdapter extends RecyclerView.Adapter<AmountSuggestionViewHolder> {
    /**
     * Kept as the reference passed in, so changes to this list reach the screen only after the
     * adapter is notified.
     */
    private final List<Integer> amounts;

    private final Function1<Integer, Unit> onAmountClick;

    public AmountAdapter(List<Integer> items, Function1<? super Integer, Unit> amountClickListener) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(amountClickListener, "amountClickListener");
        this.amounts = items;
        // The cast narrows the wildcard type so the callback can be handed to the view holder
        // factory as it is.
        this.onAmountClick = (Function1<Integer, Unit>) amountClickListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.amounts.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(AmountSuggestionViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Unboxes the amount at this position; a null element would throw here.
        holder.bindAmount(this.amounts.get(position).intValue());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public AmountSuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // All holders share one callback, so a click on any row reaches the same handler.
        return AmountSuggestionViewHolder.FACTORY.create(parent, this.onAmountClick);
    }
}
