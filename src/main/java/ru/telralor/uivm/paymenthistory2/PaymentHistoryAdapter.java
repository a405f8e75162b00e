/*
 * Renders a payment history screen as a RecyclerView list that mixes four kinds of rows: a header,
 * dividers, charge info rows and file rows. The owner submits a list of PaymentHistoryItem, and
 * ItemDiffCallback decides which rows keep their identity and which must be rebound.
 * getItemViewType maps each item class to a code from 1 to 4, onCreateViewHolder turns that code
 * into a holder wired with the six click callbacks given at construction, and onBindViewHolder
 * casts the holder back by item class, so the three methods must agree on the same class-to-code
 * pairing.
 */
package ru.telralor.uivm.paymenthistory2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ru.telralor.ext.ui.fragment.payments.model.ChargeElement;
import ru.telralor.ext.ui.fragment.payments.model.PaymentHistory;
import ru.telralor.uivm.viewholder.ChargeDividerViewHolder;
import ru.telralor.uivm.viewholder.ChargePaymentInfoViewHolder;
import ru.telralor.uivm.viewholder.FileListViewHolder;
import ru.telralor.uivm.viewholder.FileListViewHolder.Item;
import ru.telralor.uivm.viewholder.PaymentHeaderHolder;

public final class PaymentHistoryAdapter extends ListAdapter<PaymentHistoryItem, RecyclerView.ViewHolder> {
    /**
     * Callbacks are handed to holders once, when each holder is created, not on every bind, so a
     * recycled holder keeps the same callback instances.
     */
    private final Function1<ChargeElement, Unit> onPaymentInfoClickListener;
    private final Function1<Item, Unit> onFileCancelClickListener;
    private final Function1<Item, Unit> onFileDownloadClickListener;
    private final Function1<Item, Unit> onFileOpenClickListener;
    private final Function1<String, Unit> onPhotoClickListener;
    private final Function1<PaymentHistory, Unit> onStatusHintClickListener;

    public static final class ItemDiffCallback extends DiffUtil.ItemCallback<PaymentHistoryItem> {
        @Override
        public boolean areItemsTheSame(PaymentHistoryItem oldItem, PaymentHistoryItem newItem) {
            // Any two headers count as the same row, so a changed history rebinds the header in
            // place instead of removing and reinserting it.
            if ((oldItem instanceof PaymentHistoryItem.Header) && (newItem instanceof PaymentHistoryItem.Header)) {
                return true;
            }
            if ((oldItem instanceof PaymentHistoryItem.Divider) && (newItem instanceof PaymentHistoryItem.Divider)) {
                // Dividers are identified only by their type code; the view model builds them with
                // codes 1 and 2.
                return ((PaymentHistoryItem.Divider) oldItem).getType() == ((PaymentHistoryItem.Divider) newItem).getType();
            } else if ((oldItem instanceof PaymentHistoryItem.ChargeInfo) && (newItem instanceof PaymentHistoryItem.ChargeInfo)) {
                // Charge rows are identified by whole-element equality, so an edited element shows
                // up as a removal plus an insertion rather than an in-place change.
                return Intrinsics.areEqual(((PaymentHistoryItem.ChargeInfo) oldItem).getChargeElement(), ((PaymentHistoryItem.ChargeInfo) newItem).getChargeElement());
            } else {
                if ((oldItem instanceof PaymentHistoryItem.FileItem) && (newItem instanceof PaymentHistoryItem.FileItem)) {
                    // File rows are identified by the underlying file alone, not its download
                    // status, so a status change keeps the row and lets areContentsTheSame trigger
                    // a rebind.
                    return Intrinsics.areEqual(((PaymentHistoryItem.FileItem) oldItem).getFileItem().getData(), ((PaymentHistoryItem.FileItem) newItem).getFileItem().getData());
                }
                // Items of different kinds are never the same row, so a header replaced by a
                // divider at one position is treated as a removal plus an insertion.
                return false;
            }
        }

        /**
         * Headers compare the whole item, so any change in the history rebinds the header. File
         * rows compare the whole Item, including its download status, which is what
         * refreshes progress on each timer tick.
         */
        @Override
        public boolean areContentsTheSame(PaymentHistoryItem oldItem, PaymentHistoryItem newItem) {
            if ((oldItem instanceof PaymentHistoryItem.Header) && (newItem instanceof PaymentHistoryItem.Header)) {
                return Intrinsics.areEqual((PaymentHistoryItem.Header) oldItem, (PaymentHistoryItem.Header) newItem);
            }
            if ((oldItem instanceof PaymentHistoryItem.Divider) && (newItem instanceof PaymentHistoryItem.Divider)) {
                // A divider carries nothing but its type and binds nothing, so matching type is
                // enough for equal contents.
                return ((PaymentHistoryItem.Divider) oldItem).getType() == ((PaymentHistoryItem.Divider) newItem).getType();
            } else if ((oldItem instanceof PaymentHistoryItem.ChargeInfo) && (newItem instanceof PaymentHistoryItem.ChargeInfo)) {
                // This uses the same test as areItemsTheSame, so a matched pair of charge rows is
                // never rebound.
                return Intrinsics.areEqual(((PaymentHistoryItem.ChargeInfo) oldItem).getChargeElement(), ((PaymentHistoryItem.ChargeInfo) newItem).getChargeElement());
            } else {
                if ((oldItem instanceof PaymentHistoryItem.FileItem) && (newItem instanceof PaymentHistoryItem.FileItem)) {
                    return Intrinsics.areEqual(((PaymentHistoryItem.FileItem) oldItem).getFileItem(), ((PaymentHistoryItem.FileItem) newItem).getFileItem());
                }
                return false;
            }
        }
    }

    /**
     * The casts only narrow the static type from the wildcard form; each callback is stored as
     * passed.
     */
    public PaymentHistoryAdapter(Function1<? super String, Unit> onPhotoClickListener, Function1<? super PaymentHistory, Unit> onStatusHintClickListener, Function1<? super ChargeElement, Unit> onPaymentInfoClickListener, Function1<? super Item, Unit> onFileDownloadClickListener, Function1<? super Item, Unit> onFileOpenClickListener, Function1<? super Item, Unit> onFileCancelClickListener) {
        super(new ItemDiffCallback());
        this.onPhotoClickListener = (Function1<String, Unit>) onPhotoClickListener;
        this.onStatusHintClickListener = (Function1<PaymentHistory, Unit>) onStatusHintClickListener;
        this.onPaymentInfoClickListener = (Function1<ChargeElement, Unit>) onPaymentInfoClickListener;
        this.onFileDownloadClickListener = (Function1<Item, Unit>) onFileDownloadClickListener;
        this.onFileOpenClickListener = (Function1<Item, Unit>) onFileOpenClickListener;
        this.onFileCancelClickListener = (Function1<Item, Unit>) onFileCancelClickListener;
    }

    /**
     * Codes: Header 1, Divider 2, ChargeInfo 3, FileItem 4; an item of any other subclass throws
     * NoWhenBranchMatchedException.
     */
    @Override
    public int getItemViewType(int position) {
        PaymentHistoryItem item = getItem(position);
        if (item instanceof PaymentHistoryItem.Header) {
            return 1;
        }
        if (item instanceof PaymentHistoryItem.Divider) {
            return 2;
        }
        if (item instanceof PaymentHistoryItem.ChargeInfo) {
            return 3;
        }
        if (item instanceof PaymentHistoryItem.FileItem) {
            return 4;
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // For example, a FileItem row reports code 4 and gets a FileListViewHolder wired to the
        // download, open and cancel callbacks.
        if (viewType == 1) {
            return PaymentHeaderHolder.Companion.create(viewGroup, this.onPhotoClickListener, this.onStatusHintClickListener);
        } else if (viewType == 2) {
            return ChargeDividerViewHolder.factory.create(viewGroup);
        } else {
            if (viewType == 3) {
                return ChargePaymentInfoViewHolder.FACTORY.create(viewGroup, this.onPaymentInfoClickListener);
            }
            if (viewType == 4) {
                return FileListViewHolder.factory.create(viewGroup, this.onFileDownloadClickListener, this.onFileOpenClickListener, this.onFileCancelClickListener);
            }
            // Only codes 1 to 4 are produced by getItemViewType, so this is reached only if the
            // two methods fall out of step.
            throw new RuntimeException("unknown view type");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaymentHistoryItem item = getItem(position);
        // The casts rely on onCreateViewHolder having built the matching holder for this item's
        // view type.
        if (item instanceof PaymentHistoryItem.Header) {
            ((PaymentHeaderHolder) holder).bind(((PaymentHistoryItem.Header) item).getPaymentHistory());
        } else if (!(item instanceof PaymentHistoryItem.Divider)) {
            if (item instanceof PaymentHistoryItem.ChargeInfo) {
                ((ChargePaymentInfoViewHolder) holder).bind(((PaymentHistoryItem.ChargeInfo) item).getChargeElement());
            } else if (item instanceof PaymentHistoryItem.FileItem) {
                ((FileListViewHolder) holder).bind(((PaymentHistoryItem.FileItem) item).getFileItem());
            }
        }
    }
}
