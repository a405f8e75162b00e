/*
 * Shows a list of PaymentItem rows in a RecyclerView, with a separate view holder for each of
 * three row kinds: cards, errors with an action, and placeholders. getItemViewType turns each
 * item's kind into a numeric code. onCreateViewHolder builds the matching holder from that code
 * and gives it the click callbacks passed to the constructor. onBindViewHolder then fills that
 * holder from the item at the same position. When a new list is submitted, ListAdapter uses
 * ItemDiffCallback to work out which rows changed, so unchanged rows keep their holders.
 */
package ru.telralor.uivm.pay.card2;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ext.ViewExtensionsKt;

import ru.telralor.uivm.viewholder.BankCardViewHolder;
import ru.telralor.uivm.viewholder.ErrorViewHolder2;
import ru.telralor.uivm.viewholder.PlaceholderViewHolder;

import swagger.eps.client.model.BankCardInstrument;

public final class InstrumentAdapter extends ListAdapter<PaymentItem, RecyclerView.ViewHolder> {
    /**
     * Callbacks are handed to holders when they are created, not when they are bound, so every
     * holder of one kind shares the same listener.
     */
    private final Function1<BankCardInstrument, Unit> cardClickListener;
    private final Function1<BankCardInstrument, Unit> cardMenuClickListener;
    private final Function1<String, Unit> errorActionClickListener;

    @SuppressWarnings("unchecked")
    public InstrumentAdapter(Function1<? super BankCardInstrument, Unit> onCardClickListener, Function1<? super BankCardInstrument, Unit> onCardMenuClickListener, Function1<? super String, Unit> onErrorActionClickListener) {
        // ListAdapter uses this callback each time a new list is submitted, to compare the old and
        // new rows.
        super(new ItemDiffCallback());
        this.cardClickListener = (Function1<BankCardInstrument, Unit>) onCardClickListener;
        this.cardMenuClickListener = (Function1<BankCardInstrument, Unit>) onCardMenuClickListener;
        this.errorActionClickListener = (Function1<String, Unit>) onErrorActionClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The codes 1, 3 and 4 must match the ones onCreateViewHolder checks, because a holder is
        // built from the code alone.
        PaymentItem item = getItem(position);
        if (item instanceof PaymentItem.CardItem) {
            return 1;
        }
        if (item instanceof PaymentItem.ErrorItem) {
            return 3;
        }
        if (item instanceof PaymentItem.PlaceholderItem) {
            return 4;
        }
        // A PaymentItem that is none of the three known kinds fails here, before any holder is
        // created.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PaymentItem item = getItem(position);
        if (item instanceof PaymentItem.CardItem) {
            PaymentItem.CardItem cardItem = (PaymentItem.CardItem) item;
            ((BankCardViewHolder) viewHolder).bind(cardItem.getInstrument(), cardItem.getCommissionList());
            return;
        }
        // Placeholder rows fall through with nothing to bind, because their whole look is fixed
        // when the holder is created.
        if (item instanceof PaymentItem.ErrorItem) {
            PaymentItem.ErrorItem errorItem = (PaymentItem.ErrorItem) item;
            ((ErrorViewHolder2) viewHolder).bind(errorItem.getTitle(), errorItem.getMessage(), errorItem.getAction(), errorItem.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            holder = BankCardViewHolder.Factory.create(viewGroup, this.cardClickListener, this.cardMenuClickListener);
        } else if (viewType == 3) {
            holder = ErrorViewHolder2.factory.create(viewGroup, this.errorActionClickListener);
        } else {
            // Any code other than 1, 3 or 4 throws, so a new item kind needs a branch here as well
            // as in getItemViewType.
            if (viewType != 4) {
                throw new RuntimeException("unknown view type");
            }
            PlaceholderViewHolder.Factory factory = PlaceholderViewHolder.factory;
            Resources resources = viewGroup.getResources();
            // The value 20 is scaled to the screen density, using the view group's resources,
            // before it reaches the placeholder factory.
            holder = factory.create(viewGroup, -1, ViewExtensionsKt.scaleToDensity(20, resources));
        }
        return holder;
    }

    /**
     * areItemsTheSame decides whether two items are the same row, and areContentsTheSame decides
     * whether that row has to be bound again.
     */
    public static final class ItemDiffCallback extends DiffUtil.ItemCallback<PaymentItem> {
        @Override
        public boolean areContentsTheSame(PaymentItem oldItem, PaymentItem newItem) {
            if ((oldItem instanceof PaymentItem.CardItem) && (newItem instanceof PaymentItem.CardItem)) {
                // Cards and errors are compared with their full equals, so any field change, such
                // as a new commission list, causes a rebind.
                return Intrinsics.areEqual(oldItem, newItem);
            }
            if ((oldItem instanceof PaymentItem.ErrorItem) && (newItem instanceof PaymentItem.ErrorItem)) {
                return Intrinsics.areEqual(oldItem, newItem);
            }
            if ((oldItem instanceof PaymentItem.PlaceholderItem) && (newItem instanceof PaymentItem.PlaceholderItem)) {
                // Two placeholders always have the same contents, because onBindViewHolder binds
                // nothing for them.
                return true;
            }
            // Items of different kinds never match, so a switch from placeholders to cards
            // replaces the rows instead of rebinding them.
            return false;
        }

        @Override
        public boolean areItemsTheSame(PaymentItem oldItem, PaymentItem newItem) {
            if ((oldItem instanceof PaymentItem.CardItem) && (newItem instanceof PaymentItem.CardItem)) {
                // A card row keeps its identity only while its instrument compares equal. If the
                // instrument changes, the row is treated as removed and a new one as inserted.
                return Intrinsics.areEqual(((PaymentItem.CardItem) oldItem).getInstrument(), ((PaymentItem.CardItem) newItem).getInstrument());
            }
            if ((oldItem instanceof PaymentItem.ErrorItem) && (newItem instanceof PaymentItem.ErrorItem)) {
                // Any two error rows count as the same row, so a new error replaces the old one in
                // place and is only rebound if its fields differ.
                return true;
            }
            if ((oldItem instanceof PaymentItem.PlaceholderItem) && (newItem instanceof PaymentItem.PlaceholderItem)) {
                // Placeholders match by id: id 3 matches only id 3, so reloading placeholders 1 to
                // 5 keeps the same five rows.
                if (((PaymentItem.PlaceholderItem) oldItem).getPlaceholderId() == ((PaymentItem.PlaceholderItem) newItem).getPlaceholderId()) {
                    return true;
                }
                return false;
            }
            return false;
        }
    }
}
