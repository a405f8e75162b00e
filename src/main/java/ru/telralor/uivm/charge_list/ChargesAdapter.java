/*
 * RecyclerView adapter that shows a list of payments and sends a tap on any row to one selection
 * callback. The adapter owns its own ArrayList of items, which changes only through updateItems.
 * updateItems snapshots the old contents, copies in the new data, and lets DiffUtil, driven by
 * PaymentsDiffCallback, send fine-grained change notifications. Rows count as the same item when
 * their PaymentInfo is equal, and are redrawn when the Payment objects differ.
 */
package ru.telralor.uivm.charge_list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ru.telralor.ext.ui.fragment.payments.model.Payment;
import ru.telralor.uivm.viewholder.PaymentViewHolder;

public final class ChargesAdapter extends RecyclerView.Adapter<PaymentViewHolder> {
    /**
     * The adapter's own list, which is read by position in onBindViewHolder and is replaced only
     * by updateItems.
     */
    private final ArrayList<Payment> items;
    private final Function1<Payment, Unit> onPaymentSelectListener;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Payment payment = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(payment, "items[position]");
        holder.bind(payment);
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Every holder gets the same listener instance, so one callback handles selections from
        // all rows.
        return PaymentViewHolder.FACTORY.create(parent, this.onPaymentSelectListener);
    }

    public ChargesAdapter(Function1<? super Payment, Unit> onPaymentSelectListener) {
        Intrinsics.checkNotNullParameter(onPaymentSelectListener, "onPaymentSelectListener");
        // The cast narrows the wildcard type so the field can be handed straight to the view
        // holder factory; the adapter starts with no items.
        this.onPaymentSelectListener = (Function1<Payment, Unit>) onPaymentSelectListener;
        this.items = new ArrayList<>();
    }

    public final void updateItems(List<Payment> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // This snapshot must be taken before clearing, because the callback compares it with the
        // live list. Without the copy, old and new would be the same list and no changes would be
        // dispatched.
        List<Payment> oldList = CollectionsKt.toList(this.items);
        this.items.clear();
        this.items.addAll(data);
        // The diff runs on the calling thread and then notifies this adapter with insert, remove,
        // move and change events instead of one full refresh.
        DiffUtil.calculateDiff(new PaymentsDiffCallback(oldList, this.items)).dispatchUpdatesTo(this);
    }

    public static final class PaymentsDiffCallback extends DiffUtil.Callback {
        private final List<Payment> newList;
        private final List<Payment> oldList;

        public PaymentsDiffCallback(List<Payment> oldList, List<Payment> newList) {
            Intrinsics.checkNotNullParameter(oldList, "oldList");
            Intrinsics.checkNotNullParameter(newList, "newList");
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }

        @Override
        public int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Two payments count as the same row when their PaymentInfo objects are equal, so two
            // payments with null info also match.
            return Intrinsics.areEqual(this.oldList.get(oldItemPosition).getPaymentInfo(), this.newList.get(newItemPosition).getPaymentInfo());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // A matching row is rebound only when the whole Payment differs by equals.
            return Intrinsics.areEqual(this.oldList.get(oldItemPosition), this.newList.get(newItemPosition));
        }
    }
}
