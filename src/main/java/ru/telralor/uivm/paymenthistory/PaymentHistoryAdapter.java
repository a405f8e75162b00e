/*
 * Turns a list of payment history states into RecyclerView rows of four kinds: payments, month
 * headers, empty notices and errors. The fragment submits lists through ListAdapter, which diffs
 * them with the nested diff callback. getItemViewType maps each state to a number,
 * onCreateViewHolder builds the matching holder with the stored callbacks, and onBindViewHolder
 * casts the holder and binds it. Each bind also checks the fullData flag and, near the end of the
 * list, invokes the next-page callback so the view model can load more.
 */
package ru.telralor.uivm.paymenthistory;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.feedback.EventReporter;

import ru.telralor.ext.ui.fragment.payments.model.PaymentHistory;
import ru.telralor.uivm.viewholder.EmptyViewHolder;
import ru.telralor.uivm.viewholder.ErrorViewHolder2;
import ru.telralor.uivm.viewholder.MonthHeaderViewHolder;
import ru.telralor.uivm.viewholder.PaymentHistoryHolder;

public final class PaymentHistoryAdapter extends ListAdapter<PaymentHistoryState, RecyclerView.ViewHolder> {
    /**
     * Passed to each payment holder when it is created; which tap invokes it is decided by that
     * holder.
     */
    private final Function1<PaymentHistory, Unit> clickListener;
    /**
     * Given to every error holder when it is created; ErrorActionCallback treats the string it
     * receives as the tag for the view model.
     */
    private final Function1<String, Unit> errorActionClickListener;
    /**
     * Starts false; while false, binding one of the last five rows asks for another page. The
     * fragment sets it from the view model's full-data stream.
     */
    private boolean fullData;
    /**
     * Only passed on to payment holders.
     */
    private final EventReporter logUtils;
    private final Function0<Unit> nextPageCallback;
    /**
     * Passed to payment holders as their second callback, next to clickListener.
     */
    private final Function1<PaymentHistory, Unit> statusHintClickListener;

    /**
     * Matches rows by kind: payments by id and headers by year-month. Any two error states, or any
     * two empty states, count as the same row, so a changed error or empty state updates in place
     * instead of being removed and inserted. Rows of different kinds never match.
     */
    public static final class PaymentItemDiffCallback extends DiffUtil.ItemCallback<PaymentHistoryState> {
        /**
         * Called only after areItemsTheSame returned true. Payments compare their full data with
         * equals, headers only their year-month, and error or empty states by equality of the
         * states themselves. A mix of kinds yields false.
         */
        @Override
        public boolean areContentsTheSame(PaymentHistoryState oldItem, PaymentHistoryState newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            if (oldItem instanceof PaymentHistoryState.DataState && (newItem instanceof PaymentHistoryState.DataState)) {
                return Intrinsics.areEqual(((PaymentHistoryState.DataState) oldItem).getData(), ((PaymentHistoryState.DataState) newItem).getData());
            }
            if ((oldItem instanceof PaymentHistoryState.HeaderState) && (newItem instanceof PaymentHistoryState.HeaderState)) {
                return Intrinsics.areEqual(((PaymentHistoryState.HeaderState) oldItem).getYearMonth(), ((PaymentHistoryState.HeaderState) newItem).getYearMonth());
            }
            if ((oldItem instanceof PaymentHistoryState.ErrorState) && (newItem instanceof PaymentHistoryState.ErrorState)) {
                return Intrinsics.areEqual(oldItem, newItem);
            }
            if ((oldItem instanceof PaymentHistoryState.EmptyState) && (newItem instanceof PaymentHistoryState.EmptyState)) {
                return Intrinsics.areEqual(oldItem, newItem);
            }
            return false;
        }

        /**
         * Two payment rows are the same item when their ids are equal, even if other fields
         * differ; DiffUtil then reports a content change for that row.
         */
        @Override
        public boolean areItemsTheSame(PaymentHistoryState oldItem, PaymentHistoryState newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            if (oldItem instanceof PaymentHistoryState.DataState && (newItem instanceof PaymentHistoryState.DataState)) {
                return Intrinsics.areEqual(((PaymentHistoryState.DataState) oldItem).getData().getId(), ((PaymentHistoryState.DataState) newItem).getData().getId());
            }
            if ((oldItem instanceof PaymentHistoryState.HeaderState) && (newItem instanceof PaymentHistoryState.HeaderState)) {
                return Intrinsics.areEqual(((PaymentHistoryState.HeaderState) oldItem).getYearMonth(), ((PaymentHistoryState.HeaderState) newItem).getYearMonth());
            }
            if ((oldItem instanceof PaymentHistoryState.ErrorState) && (newItem instanceof PaymentHistoryState.ErrorState)) {
                return true;
            }
            if ((oldItem instanceof PaymentHistoryState.EmptyState) && (newItem instanceof PaymentHistoryState.EmptyState)) {
                return true;
            }
            return false;
        }

        /**
         * Any non-null payload marks a change as partial, which lets the item animator reuse the
         * existing holder instead of cross-fading in a new one. The payload itself carries
         * nothing, and the plain bind below redoes the whole row.
         */
        @Override
        public Object getChangePayload(PaymentHistoryState oldItem, PaymentHistoryState newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return new Object();
        }
    }

    /**
     * All five arguments are required. The casts only narrow the declared wildcard types so the
     * callbacks can be stored and handed to holder factories.
     */
    public PaymentHistoryAdapter(EventReporter logUtils, Function0<Unit> nextPageCallback, Function1<? super PaymentHistory, Unit> clickListener, Function1<? super PaymentHistory, Unit> statusHintClickListener, Function1<? super String, Unit> errorActionClickListener) {
        super(new PaymentItemDiffCallback());
        Intrinsics.checkNotNullParameter(logUtils, "logUtils");
        Intrinsics.checkNotNullParameter(nextPageCallback, "nextPageCallback");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        Intrinsics.checkNotNullParameter(statusHintClickListener, "statusHintClickListener");
        Intrinsics.checkNotNullParameter(errorActionClickListener, "errorActionClickListener");
        this.logUtils = logUtils;
        this.nextPageCallback = nextPageCallback;
        this.clickListener = (Function1<PaymentHistory, Unit>) clickListener;
        this.statusHintClickListener = (Function1<PaymentHistory, Unit>) statusHintClickListener;
        this.errorActionClickListener = (Function1<String, Unit>) errorActionClickListener;
    }

    /**
     * The numbers 1 to 4 are the contract with onCreateViewHolder. A new state subtype needs a
     * number in both places, or this method throws.
     */
    @Override
    public int getItemViewType(int position) {
        PaymentHistoryState item = getItem(position);
        if (item instanceof PaymentHistoryState.DataState) {
            return 1;
        }
        if (item instanceof PaymentHistoryState.HeaderState) {
            return 2;
        }
        if (item instanceof PaymentHistoryState.EmptyState) {
            return 3;
        }
        if (item instanceof PaymentHistoryState.ErrorState) {
            return 4;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Takes effect on the next bind; rows already bound are not revisited.
     */
    public final void setFullData(boolean fullData) {
        this.fullData = fullData;
    }

    /**
     * Each cast relies on the holder having been made for this position's view type. For example,
     * a DataState at position 3 gets type 1 and therefore a PaymentHistoryHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        PaymentHistoryState item = getItem(position);
        if (item instanceof PaymentHistoryState.DataState) {
            ((PaymentHistoryHolder) viewHolder).bind(((PaymentHistoryState.DataState) item).getData());
        } else if (item instanceof PaymentHistoryState.HeaderState) {
            ((MonthHeaderViewHolder) viewHolder).bind(((PaymentHistoryState.HeaderState) item).getYearMonth());
        } else if (item instanceof PaymentHistoryState.ErrorState) {
            ErrorViewHolder2 errorHolder = (ErrorViewHolder2) viewHolder;
            PaymentHistoryState.ErrorState errorState = (PaymentHistoryState.ErrorState) item;
            errorHolder.bind(errorState.getTitle(), errorState.getMessage(), errorState.getAction(), errorState.getTag());
        } else {
            // Empty states are bound like errors, but their holder was created with
            // NoOpStringConsumer instead of errorActionClickListener.
            if (item instanceof PaymentHistoryState.EmptyState) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
                PaymentHistoryState.EmptyState emptyState = (PaymentHistoryState.EmptyState) item;
                emptyViewHolder.bind(emptyState.getTitle(), emptyState.getMessage(), emptyState.getAction(), emptyState.getTag());
            }
        }
        // Ask for the next page while one of the last five items is bound.
        if (!this.fullData && position >= getItemCount() - 5) {
            // Runs on every qualifying bind, not once per page. With 20 items, binding any of
            // positions 15 to 19 invokes it; with fewer than 5 items, every bind does.
            this.nextPageCallback.invoke();
        }
    }

    /**
     * Each holder factory gets only the callbacks its row kind uses; headers get none.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (viewType == 1) {
            return PaymentHistoryHolder.Companion.create(viewGroup, this.logUtils, this.clickListener, this.statusHintClickListener);
        }
        if (viewType == 2) {
            return MonthHeaderViewHolder.Companion.create(viewGroup);
        }
        if (viewType == 3) {
            return EmptyViewHolder.factory.create(viewGroup, NoOpStringConsumer.INSTANCE);
        }
        if (viewType == 4) {
            return ErrorViewHolder2.factory.create(viewGroup, this.errorActionClickListener);
        }
        // Reached only for a view type that getItemViewType does not return.
        throw new RuntimeException("unknown view type");
    }
}
