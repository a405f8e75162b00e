/*
 * Renders the checkout list in a RecyclerView: a header text row, one row per payment and a final
 * checkout row, all built from PayItem values. ListAdapter holds the current list and uses
 * DiffCallback to decide which rows to insert, remove, move or rebind when a new list arrives.
 * getItemViewType maps each item class to a number, onCreateViewHolder turns that number into the
 * matching holder with its click callbacks, and onBindViewHolder pushes the item's data into it.
 * All three must agree on the same 1/2/3 mapping, because binding casts the holder to the type
 * created for that number.
 */
package ru.telralor.uivm.pay.checkout;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ru.telralor.uivm.viewholder.PayCheckoutViewHolder;
import ru.telralor.uivm.viewholder.PaymentHolder;
import ru.telralor.uivm.viewholder.TextHolder;
import ru.telralor.uivm.pay.PaymentData2;

public final class PayAdapter extends ListAdapter<PayItem, RecyclerView.ViewHolder> {
    /**
     * The callbacks reach holders only when they are created, so a recycled holder keeps calling
     * the same functions; onChargeClick is the only one that takes an argument, a PaymentData2.
     */
    private final Function0<Unit> onReceiptClick;
    private final Function1<PaymentData2, Unit> onChargeClick;
    private final Function0<Unit> onCommissionHintClick;
    private final Function0<Unit> onPayClick;
    private final Function0<Unit> onGooglePayClick;
    private final Function0<Unit> onAgreementClick;

    public PayAdapter(Function0<Unit> onReceiptClickListener,
                      Function1<? super PaymentData2, Unit> onChargeClickListener,
                      Function0<Unit> onCommissionHintClickListener,
                      Function0<Unit> onPayClickListener,
                      Function0<Unit> onGooglePayClickListener,
                      Function0<Unit> onAgreementClickListener) {
        // DiffCallback decides row identity and content equality for every new list the adapter
        // receives.
        super(new DiffCallback());

        this.onReceiptClick = onReceiptClickListener;
        this.onChargeClick = (Function1<PaymentData2, Unit>) onChargeClickListener;
        this.onCommissionHintClick = onCommissionHintClickListener;
        this.onPayClick = onPayClickListener;
        this.onGooglePayClick = onGooglePayClickListener;
        this.onAgreementClick = onAgreementClickListener;
    }

    /**
     * Header is 1, payment row 2 and checkout row 3, the same numbers onCreateViewHolder switches
     * on. Any other class throws, though PayItem's private constructor limits subclasses to its
     * nested classes.
     */
    @Override public int getItemViewType(int position) {
        PayItem item = getItem(position);
        int viewType;

        if (item instanceof PayItem.HeaderItem) {
            viewType = 1;
        } else if (item instanceof PayItem.PaymentInfoItem) {
            viewType = 2;
        } else if (item instanceof PayItem.CheckoutItem) {
            viewType = 3;
        } else {
            throw new NoWhenBranchMatchedException();
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast relies on the holder having been created for this position's view type; for
        // example, a header row gets the TextHolder made for view type 1.
        PayItem item = getItem(position);
        if (item instanceof PayItem.HeaderItem) {
            ((TextHolder) holder).bindText(((PayItem.HeaderItem) item).getText());
        } else if (item instanceof PayItem.PaymentInfoItem) {
            ((PaymentHolder) holder).bind(((PayItem.PaymentInfoItem) item).getPaymentData());
        } else if (item instanceof PayItem.CheckoutItem) {
            PayCheckoutViewHolder payHolder = (PayCheckoutViewHolder) holder;
            PayItem.CheckoutItem checkoutItem = (PayItem.CheckoutItem) item;
            // The checkout row receives the whole payment list and both flags, so a change to any
            // of them makes DiffCallback report new contents and this bind runs again.
            payHolder.bind(checkoutItem.getPayReceiptData(), checkoutItem.getPaymentDataList(), checkoutItem.isProcessing(), checkoutItem.isGooglePayAvailable());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // An unknown number throws; that happens only if getItemViewType returns a value not
        // handled here.
        switch (viewType) {
            case 1:
                holder = TextHolder.Companion.create(parent);
                break;
            case 2:
                holder = PaymentHolder.Companion.create(parent, onChargeClick);
                break;
            case 3:
                holder = PayCheckoutViewHolder.FACTORY.create(parent, onReceiptClick, onCommissionHintClick, onPayClick, onGooglePayClick, onAgreementClick);
                break;
            default:
                throw new RuntimeException("unknown view type");
        }

        return holder;
    }

    public static final class DiffCallback extends DiffUtil.ItemCallback<PayItem> {

        @Override
        public boolean areItemsTheSame(PayItem oldItem, PayItem newItem) {
            // Any two headers count as the same row, as do any two checkout rows. Payment rows
            // match only on equal payment ids, so ids 7 and 7 match even if other fields differ,
            // and areContentsTheSame then decides whether to rebind.
            if (oldItem instanceof PayItem.HeaderItem && newItem instanceof PayItem.HeaderItem) {
                return true;
            }

            if (oldItem instanceof PayItem.PaymentInfoItem && newItem instanceof PayItem.PaymentInfoItem) {
                return Intrinsics.areEqual(((PayItem.PaymentInfoItem) oldItem).getPaymentData().getPaymentId(), ((PayItem.PaymentInfoItem) newItem).getPaymentData().getPaymentId());
            }

            return (oldItem instanceof PayItem.CheckoutItem && newItem instanceof PayItem.CheckoutItem);
        }

        @Override
        public boolean areContentsTheSame(PayItem oldItem, PayItem newItem) {
            // Compares the header text, the payment data, or the whole checkout item through
            // CheckoutItem.equals; a pair of different types is never equal. Intrinsics.areEqual
            // treats two nulls as equal and a single null as unequal.
            Object oldValue = null, newValue = null;
            if (oldItem instanceof PayItem.HeaderItem && newItem instanceof PayItem.HeaderItem) {
                oldValue = ((PayItem.HeaderItem) oldItem).getText();
                newValue = ((PayItem.HeaderItem) newItem).getText();
            } else if (oldItem instanceof PayItem.PaymentInfoItem && newItem instanceof PayItem.PaymentInfoItem) {
                oldValue = ((PayItem.PaymentInfoItem) oldItem).getPaymentData();
                newValue = ((PayItem.PaymentInfoItem) newItem).getPaymentData();
            } else if (oldItem instanceof PayItem.CheckoutItem && newItem instanceof PayItem.CheckoutItem) {
                oldValue = oldItem;
                newValue = newItem;
            } else {
                return false;
            }

            return Intrinsics.areEqual(oldValue, newValue);
        }
    }
}
