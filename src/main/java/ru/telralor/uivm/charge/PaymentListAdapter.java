/*
 * Shows PaymentListItem rows in a RecyclerView through a ListAdapter that diffs each submitted
 * list with ItemDiffCallback. getItemViewType maps each row subclass to an integer code.
 * onCreateViewHolder maps the same code to a holder factory and passes it the matching click
 * callbacks, and onBindViewHolder casts the holder back by row type, so these three mappings must
 * stay in step. The six callbacks are fixed at construction and shared by every holder created
 * afterwards.
 */
package ru.telralor.uivm.charge;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ru.telralor.ext.ui.fragment.payments.model.ChargeElement;
import ru.telralor.ext.ui.fragment.payments.model.Payment;
import ru.telralor.uivm.viewholder.ChargeDividerViewHolder;
import ru.telralor.uivm.viewholder.ChargeHeaderHolder;
import ru.telralor.uivm.viewholder.ChargePaymentInfoViewHolder;
import ru.telralor.uivm.viewholder.FileListViewHolder;
import ru.telralor.uivm.viewholder.PaymentViewHolder;

public final class PaymentListAdapter extends ListAdapter<PaymentListItem, RecyclerView.ViewHolder> {

    /**
     * Given only to the header holder factory.
     */
    private final Function1<String, Unit> photoClickListener;

    private final Function1<Payment, Unit> paymentClickListener;

    private final Function1<ChargeElement, Unit> paymentInfoClickListener;

    /**
     * The three file callbacks are always handed to the file holder factory together.
     */
    private final Function1<FileListViewHolder.Item, Unit> fileDownloadClickListener;

    private final Function1<FileListViewHolder.Item, Unit> fileOpenClickListener;

    private final Function1<FileListViewHolder.Item, Unit> fileCancelClickListener;

    public PaymentListAdapter(
            Function1<? super String, Unit> onPhotoClickListener,
            Function1<? super Payment, Unit> onPaymentClickListener,
            Function1<? super ChargeElement, Unit> onPaymentInfoClickListener,
            Function1<? super FileListViewHolder.Item, Unit> onFileDownloadClickListener,
            Function1<? super FileListViewHolder.Item, Unit> onFileOpenClickListener,
            Function1<? super FileListViewHolder.Item, Unit> onFileCancelClickListener) {
        super(new ItemDiffCallback());
        // The casts drop the wildcard. A function that accepts a supertype of the element type
        // accepts every element, so storing it as the exact type is sound for the calls made here.
        this.photoClickListener = (Function1<String, Unit>) onPhotoClickListener;
        this.paymentClickListener = (Function1<Payment, Unit>) onPaymentClickListener;
        this.paymentInfoClickListener = (Function1<ChargeElement, Unit>) onPaymentInfoClickListener;
        this.fileDownloadClickListener = (Function1<FileListViewHolder.Item, Unit>) onFileDownloadClickListener;
        this.fileOpenClickListener = (Function1<FileListViewHolder.Item, Unit>) onFileOpenClickListener;
        this.fileCancelClickListener = (Function1<FileListViewHolder.Item, Unit>) onFileCancelClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Codes 1 to 5 must match the cases in onCreateViewHolder. The final branch is reached
        // only by a PaymentListItem subclass that has no code assigned here.
        PaymentListItem currentList = getItem(position);
        if (currentList instanceof PaymentListItem.HeaderItem) {
            return 1;
        } else if (currentList instanceof PaymentListItem.DividerItem) {
            return 2;
        } else if (currentList instanceof PaymentListItem.PaymentItem) {
            return 3;
        } else if (currentList instanceof PaymentListItem.PaymentInfoItem) {
            return 4;
        } else if (currentList instanceof PaymentListItem.FileItem) {
            return 5;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast holds because onCreateViewHolder created the holder for the code
        // getItemViewType gave this row.
        PaymentListItem currentList = getItem(position);
        if (currentList instanceof PaymentListItem.HeaderItem) {
            ((ChargeHeaderHolder) holder).bind(((PaymentListItem.HeaderItem) currentList).getCharge());
        } else if (currentList instanceof PaymentListItem.DividerItem) {
            // dividers have no data to bind
        } else if (currentList instanceof PaymentListItem.PaymentItem) {
            ((PaymentViewHolder) holder).bind(((PaymentListItem.PaymentItem) currentList).getPayment());
        } else if (currentList instanceof PaymentListItem.PaymentInfoItem) {
            ((ChargePaymentInfoViewHolder) holder).bind(((PaymentListItem.PaymentInfoItem) currentList).getChargeElement());
        } else if (currentList instanceof PaymentListItem.FileItem) {
            ((FileListViewHolder) holder).bind(((PaymentListItem.FileItem) currentList).getFileItem());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unmatched code throws instead of returning a blank holder, so a new row type must be
        // added here and in getItemViewType together.
        switch (viewType) {
            case 1:
                return ChargeHeaderHolder.Companion.create(parent, photoClickListener);
            case 2:
                return ChargeDividerViewHolder.factory.create(parent);
            case 3:
                return PaymentViewHolder.FACTORY.create(parent, paymentClickListener);
            case 4:
                return ChargePaymentInfoViewHolder.FACTORY.create(parent, paymentInfoClickListener);
            case 5:
                return FileListViewHolder.factory.create(parent, fileDownloadClickListener, fileOpenClickListener, fileCancelClickListener);
            default:
                throw new RuntimeException("unknown view type");
        }
    }

    /**
     * DiffUtil first calls areItemsTheSame to pair old and new rows, then calls areContentsTheSame
     * only for paired rows to decide whether to rebind them. Rows of different subclasses are
     * never paired.
     */
    public static final class ItemDiffCallback extends DiffUtil.ItemCallback<PaymentListItem> {

        @Override
        public boolean areItemsTheSame(PaymentListItem oldItem, PaymentListItem newItem) {
            if (oldItem instanceof PaymentListItem.HeaderItem && newItem instanceof PaymentListItem.HeaderItem) {
                // Any two headers are paired, since each built list has a single header at its
                // start.
                return true;
            } else if (oldItem instanceof PaymentListItem.DividerItem && newItem instanceof PaymentListItem.DividerItem) {
                // Divider ids 1 and 2 keep the two dividers from being paired with each other.
                return ((PaymentListItem.DividerItem) oldItem).getId() == ((PaymentListItem.DividerItem) newItem).getId();
            } else if (oldItem instanceof PaymentListItem.PaymentItem && newItem instanceof PaymentListItem.PaymentItem) {
                // Payment rows are identified by their payment info, so a payment whose other
                // fields change remains the same row.
                return Intrinsics.areEqual(((PaymentListItem.PaymentItem) oldItem).getPayment().getPaymentInfo(), ((PaymentListItem.PaymentItem) newItem).getPayment().getPaymentInfo());
            } else if (oldItem instanceof PaymentListItem.PaymentInfoItem && newItem instanceof PaymentListItem.PaymentInfoItem) {
                return Intrinsics.areEqual(((PaymentListItem.PaymentInfoItem) oldItem).getChargeElement(), ((PaymentListItem.PaymentInfoItem) newItem).getChargeElement());
            } else if (oldItem instanceof PaymentListItem.FileItem && newItem instanceof PaymentListItem.FileItem) {
                // Files are identified by the underlying file data, not the download state. A
                // state change therefore keeps the row, and areContentsTheSame turns it into a
                // rebind instead of a removal and insertion.
                return Intrinsics.areEqual(((PaymentListItem.FileItem) oldItem).getFileItem().getData(), ((PaymentListItem.FileItem) newItem).getFileItem().getData());
            } else {
                return false;
            }
        }

        @Override
        public boolean areContentsTheSame(PaymentListItem oldItem, PaymentListItem newItem) {
            if (oldItem instanceof PaymentListItem.HeaderItem && newItem instanceof PaymentListItem.HeaderItem) {
                // Header contents compare the whole wrapped charge, so any change to the charge
                // rebinds the header.
                return Intrinsics.areEqual(oldItem, newItem);
            } else if (oldItem instanceof PaymentListItem.DividerItem && newItem instanceof PaymentListItem.DividerItem) {
                return ((PaymentListItem.DividerItem) oldItem).getId() == ((PaymentListItem.DividerItem) newItem).getId();
            } else if (oldItem instanceof PaymentListItem.PaymentItem && newItem instanceof PaymentListItem.PaymentItem) {
                // Only the selected flag is compared, so a paired payment row is rebound only when
                // its selection changes.
                return Intrinsics.areEqual(((PaymentListItem.PaymentItem) oldItem).getPayment().getSelected(), ((PaymentListItem.PaymentItem) newItem).getPayment().getSelected());
            } else if (oldItem instanceof PaymentListItem.PaymentInfoItem && newItem instanceof PaymentListItem.PaymentInfoItem) {
                // Detail rows use the same full element equality for identity and contents, so a
                // changed element shows up as a removal plus an insertion.
                return Intrinsics.areEqual(((PaymentListItem.PaymentInfoItem) oldItem).getChargeElement(), ((PaymentListItem.PaymentInfoItem) newItem).getChargeElement());
            } else if (oldItem instanceof PaymentListItem.FileItem && newItem instanceof PaymentListItem.FileItem) {
                // The whole file item is compared, including the download state captured when the
                // list was built.
                return Intrinsics.areEqual(((PaymentListItem.FileItem) oldItem).getFileItem(), ((PaymentListItem.FileItem) newItem).getFileItem());
            } else {
                return false;
            }
        }
    }
}
