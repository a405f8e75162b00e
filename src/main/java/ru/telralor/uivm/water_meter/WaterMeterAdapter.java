/*
 * Renders the water meter screen as a RecyclerView list of WaterMeterItem rows, with each row kind
 * mapped to its own view holder. Lists are submitted through ListAdapter, whose diffing uses the
 * nested callback to decide which rows stay, change or are replaced. getItemViewType turns an
 * item's class into a number from 1 to 9, onCreateViewHolder builds a holder for that number, and
 * onBindViewHolder casts the holder back by the item's class, so these three mappings must stay in
 * step. The seven listeners are given once in the constructor and are only passed on to holder
 * factories.
 */
package ru.telralor.uivm.water_meter;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.execution.network.api.common_rx.response.WaterCounter;
import ru.telralor.uivm.viewholder.AboutServiceButtonViewHolder;
import ru.telralor.uivm.viewholder.ErrorViewHolder;
import ru.telralor.uivm.viewholder.ServerErrorRetryViewHolder;
import ru.telralor.uivm.viewholder.WaterCounterSendViewHolder;
import ru.telralor.uivm.ui.viewholder.WaterCounterViewHolder;
import ru.telralor.uivm.viewholder.WhitePlaceholderViewHolder;

public final class WaterMeterAdapter extends ListAdapter<WaterMeterItem, RecyclerView.ViewHolder> {
    /**
     * Receives a counter and the text typed for it, and is handed only to counter row holders.
     */
    @NotNull private final Function2<WaterCounter, String, Unit> editIndicationAfterTextChangedListener;
    @NotNull private final Function1<WaterCounter, Unit> onWaterCounterClickListener;
    @NotNull private final Function0<Unit> onWaterCounterSendClickListener;
    @NotNull private final Function0<Unit> onAboutWaterCounterServiceClickListener;
    /**
     * Shared by every ErrorViewHolder row, together with the choose-center listener, whichever
     * error kind the row shows.
     */
    @NotNull private final Function1<String, Unit> onItemClickListener;
    @NotNull private final Function0<Unit> onChooseCenterClickListener;
    @NotNull private final Function0<Unit> onRetryClickListener;

    /**
     * Each item class gets a fixed number that onCreateViewHolder switches on. For example, a
     * SendButtonItem at any position yields 2, and the holder built for 2 is the one
     * onBindViewHolder later casts to WaterCounterSendViewHolder.
     */
    public int getItemViewType(int position) {
        WaterMeterItem item = this.getItem(position);
        int viewType;
        if (item instanceof WaterMeterItem.WaterCounterItem) {
            viewType = 1;
        } else if (item instanceof WaterMeterItem.SendButtonItem) {
            viewType = 2;
        } else if (item instanceof WaterMeterItem.AboutServiceItem) {
            viewType = 3;
        } else if (item instanceof WaterMeterItem.ErrorItem) {
            viewType = 4;
        } else if (item instanceof WaterMeterItem.NonActiveErrorItem) {
            viewType = 5;
        } else if (item instanceof WaterMeterItem.EmptyPaycodeOrFlatErrorItem) {
            viewType = 6;
        } else if (item instanceof WaterMeterItem.PlaceholderItem) {
            viewType = 7;
        } else if (item instanceof WaterMeterItem.ServerErrorItem) {
            viewType = 8;
        } else {
            // Only classes not matched above reach this branch; anything other than RetryItem
            // throws instead of returning a type that onCreateViewHolder could not build.
            if (!(item instanceof WaterMeterItem.RetryItem)) {
                throw new NoWhenBranchMatchedException();
            }

            viewType = 9;
        }

        return viewType;
    }

    /**
     * The casts below rely on the holder having been created for this item's view type; a holder
     * of another class would raise ClassCastException.
     */
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        WaterMeterItem item = this.getItem(position);
        if (item instanceof WaterMeterItem.WaterCounterItem) {
            ((WaterCounterViewHolder)holder).bind(((WaterMeterItem.WaterCounterItem)item).getWaterCounter());
        } else if (item instanceof WaterMeterItem.SendButtonItem) {
            ((WaterCounterSendViewHolder)holder).setLoading(((WaterMeterItem.SendButtonItem)item).isProcessing());
        } else if (!(item instanceof WaterMeterItem.AboutServiceItem) && !(item instanceof WaterMeterItem.RetryItem) && !(item instanceof WaterMeterItem.PlaceholderItem)) {
            // Only the four error kinds reach here, because about, retry and placeholder rows
            // carry no data and get no bind. The error kinds share ErrorViewHolder and differ only
            // in what they pass: empty-paycode and non-active rows send just their tag with a null
            // title and message, ErrorItem sends all three, and ServerErrorItem sends its message
            // and tag with a null title.
            if (item instanceof WaterMeterItem.EmptyPaycodeOrFlatErrorItem) {
                ((ErrorViewHolder)holder).bindError(null, null, ((WaterMeterItem.EmptyPaycodeOrFlatErrorItem)item).getTag());
            } else if (item instanceof WaterMeterItem.NonActiveErrorItem) {
                ((ErrorViewHolder)holder).bindError(null, null, ((WaterMeterItem.NonActiveErrorItem)item).getTag());
            } else if (item instanceof WaterMeterItem.ErrorItem) {
                ((ErrorViewHolder)holder).bindError(((WaterMeterItem.ErrorItem)item).getTitle(), ((WaterMeterItem.ErrorItem)item).getMessage(), ((WaterMeterItem.ErrorItem)item).getTag());
            } else if (item instanceof WaterMeterItem.ServerErrorItem) {
                ((ErrorViewHolder)holder).bindError(null, ((WaterMeterItem.ServerErrorItem)item).getMessage(), ((WaterMeterItem.ServerErrorItem)item).getTag());
            }
        }

    }

    /**
     * Builds a holder for one of the numbers produced by getItemViewType and hands it the
     * listeners its row needs; any other number throws RuntimeException.
     */
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder viewHolder;
        switch(viewType) {
            case 1:
                viewHolder = WaterCounterViewHolder.Companion.create(parent, this.editIndicationAfterTextChangedListener, this.onWaterCounterClickListener);
                break;
            case 2:
                viewHolder = WaterCounterSendViewHolder.factory.create(parent, this.onWaterCounterSendClickListener);
                break;
            case 3:
                viewHolder = AboutServiceButtonViewHolder.factory.create(parent, this.onAboutWaterCounterServiceClickListener);
                break;
            // Error, non-active, empty-paycode and server-error rows all use the same holder type,
            // so their views can be recycled across those kinds.
            case 4:
            case 5:
            case 6:
            case 8:
                viewHolder = ErrorViewHolder.Companion.create(parent, this.onItemClickListener, this.onChooseCenterClickListener);
                break;
            case 7:
                // The placeholder holder gets -1 and the value 174 converted through
                // scaleToDensity with the parent's resources, so the blank row's size does not
                // depend on the item.
                WhitePlaceholderViewHolder.Factory placeholderFactory = WhitePlaceholderViewHolder.Factory;
                Resources resources = parent.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "parent.resources");
                viewHolder = placeholderFactory.create(parent, -1, ViewExtensionsKt.scaleToDensity(174, resources));
                break;
            case 9:
                viewHolder = ServerErrorRetryViewHolder.factory.create(parent, this.onRetryClickListener);
                break;
            default:
                throw new RuntimeException("unknown view type");
        }

        return viewHolder;
    }

    /**
     * The base class receives a new diff callback before any list is submitted. The listener
     * parameters accept wildcard function types and are stored under exact types, which is the
     * form the holder factories are given.
     */
    public WaterMeterAdapter(@NotNull Function2<? super WaterCounter, ? super String, Unit> editIndicationAfterTextChangedListener, @NotNull Function1<? super WaterCounter, Unit> onWaterCounterClickListener, @NotNull Function0<Unit> onWaterCounterSendClickListener, @NotNull Function0<Unit> onAboutWaterCounterServiceClickListener, @NotNull Function1<? super String, Unit> onItemClickListener, @NotNull Function0<Unit> onChooseCenterClickListener, @NotNull Function0<Unit> onRetryClickListener) {
        super(new WaterMeterDiffCallback());
        Intrinsics.checkNotNullParameter(editIndicationAfterTextChangedListener, "editIndicationAfterTextChangedListener");
        Intrinsics.checkNotNullParameter(onWaterCounterClickListener, "onWaterCounterClickListener");
        Intrinsics.checkNotNullParameter(onWaterCounterSendClickListener, "onWaterCounterSendClickListener");
        Intrinsics.checkNotNullParameter(onAboutWaterCounterServiceClickListener, "onAboutWaterCounterServiceClickListener");
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        Intrinsics.checkNotNullParameter(onChooseCenterClickListener, "onChooseCenterClickListener");
        Intrinsics.checkNotNullParameter(onRetryClickListener, "onRetryClickListener");
        this.editIndicationAfterTextChangedListener = (Function2<WaterCounter, String, Unit>) editIndicationAfterTextChangedListener;
        this.onWaterCounterClickListener = (Function1<WaterCounter, Unit>) onWaterCounterClickListener;
        this.onWaterCounterSendClickListener = onWaterCounterSendClickListener;
        this.onAboutWaterCounterServiceClickListener = onAboutWaterCounterServiceClickListener;
        this.onItemClickListener = (Function1<String, Unit>) onItemClickListener;
        this.onChooseCenterClickListener = onChooseCenterClickListener;
        this.onRetryClickListener = onRetryClickListener;
    }

    /**
     * Tells ListAdapter how to match rows between an old list and a new one. Rows of different
     * classes never match, so a row that changes kind is removed and another is inserted.
     */
    public static final class WaterMeterDiffCallback extends DiffUtil.ItemCallback<WaterMeterItem> {
        /**
         * Identity by kind: counter rows match by counter id, placeholders by id, empty-paycode,
         * non-active and server-error rows by tag, and any two send, retry or about rows match by
         * class alone. ErrorItem pairs reach the final branch and are never the same item, so such
         * a row is replaced rather than rebound.
         */
        public boolean areItemsTheSame(@NotNull WaterMeterItem oldItem, @NotNull WaterMeterItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            boolean result;
            if (oldItem instanceof WaterMeterItem.WaterCounterItem && newItem instanceof WaterMeterItem.WaterCounterItem) {
                // Counter rows match by counter id, so a list update rebinds a row in place.
                result = Intrinsics.areEqual(((WaterMeterItem.WaterCounterItem)oldItem).getWaterCounter().getId(), ((WaterMeterItem.WaterCounterItem)newItem).getWaterCounter().getId());
            } else if (oldItem instanceof WaterMeterItem.PlaceholderItem && newItem instanceof WaterMeterItem.PlaceholderItem) {
                // For example, Placeholder(id=2) matches Placeholder(id=2) but not
                // Placeholder(id=3), even though both render the same.
                result = ((WaterMeterItem.PlaceholderItem)oldItem).getId() == ((WaterMeterItem.PlaceholderItem)newItem).getId();
            } else if (oldItem instanceof WaterMeterItem.EmptyPaycodeOrFlatErrorItem && newItem instanceof WaterMeterItem.EmptyPaycodeOrFlatErrorItem) {
                result = Intrinsics.areEqual(((WaterMeterItem.EmptyPaycodeOrFlatErrorItem)oldItem).getTag(), ((WaterMeterItem.EmptyPaycodeOrFlatErrorItem)newItem).getTag());
            } else if (oldItem instanceof WaterMeterItem.NonActiveErrorItem && newItem instanceof WaterMeterItem.NonActiveErrorItem) {
                result = Intrinsics.areEqual(((WaterMeterItem.NonActiveErrorItem)oldItem).getTag(), ((WaterMeterItem.NonActiveErrorItem)newItem).getTag());
            } else if (oldItem instanceof WaterMeterItem.RetryItem && newItem instanceof WaterMeterItem.RetryItem) {
                result = true;
            } else if (oldItem instanceof WaterMeterItem.ServerErrorItem && newItem instanceof WaterMeterItem.ServerErrorItem) {
                result = Intrinsics.areEqual(((WaterMeterItem.ServerErrorItem)oldItem).getTag(), ((WaterMeterItem.ServerErrorItem)newItem).getTag());
            } else if (oldItem instanceof WaterMeterItem.SendButtonItem && newItem instanceof WaterMeterItem.SendButtonItem) {
                result = true;
            } else {
                result = oldItem instanceof WaterMeterItem.AboutServiceItem && newItem instanceof WaterMeterItem.AboutServiceItem;
            }

            return result;
        }

        /**
         * DiffUtil calls this only for pairs that areItemsTheSame accepted, and a false result
         * makes the row rebind. Counter rows compare the whole WaterCounter, so a change to any
         * field, not just the id, triggers a rebind; most other kinds use their item equals.
         */
        public boolean areContentsTheSame(@NotNull WaterMeterItem oldItem, @NotNull WaterMeterItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            boolean result;
            if (oldItem instanceof WaterMeterItem.WaterCounterItem && newItem instanceof WaterMeterItem.WaterCounterItem) {
                result = Intrinsics.areEqual(((WaterMeterItem.WaterCounterItem)oldItem).getWaterCounter(), ((WaterMeterItem.WaterCounterItem)newItem).getWaterCounter());
            } else if (oldItem instanceof WaterMeterItem.PlaceholderItem && newItem instanceof WaterMeterItem.PlaceholderItem) {
                result = Intrinsics.areEqual(oldItem, newItem);
            } else if (oldItem instanceof WaterMeterItem.EmptyPaycodeOrFlatErrorItem && newItem instanceof WaterMeterItem.EmptyPaycodeOrFlatErrorItem) {
                result = Intrinsics.areEqual(oldItem, newItem);
            } else if (oldItem instanceof WaterMeterItem.NonActiveErrorItem && newItem instanceof WaterMeterItem.NonActiveErrorItem) {
                result = Intrinsics.areEqual(oldItem, newItem);
            } else if (oldItem instanceof WaterMeterItem.RetryItem && newItem instanceof WaterMeterItem.RetryItem) {
                result = true;
            } else if (oldItem instanceof WaterMeterItem.ServerErrorItem && newItem instanceof WaterMeterItem.ServerErrorItem) {
                result = Intrinsics.areEqual(oldItem, newItem);
            } else if (oldItem instanceof WaterMeterItem.SendButtonItem && newItem instanceof WaterMeterItem.SendButtonItem) {
                // A send button that goes from isProcessing false to true differs here, so
                // onBindViewHolder runs again and calls setLoading(true).
                result = Intrinsics.areEqual(oldItem, newItem);
            } else {
                // Two about rows always count as having equal contents, so they are never rebound.
                result = oldItem instanceof WaterMeterItem.AboutServiceItem && newItem instanceof WaterMeterItem.AboutServiceItem;
            }

            return result;
        }

        /**
         * Returning a non-null payload for every change marks it as partial, so RecyclerView's
         * default item animator keeps the existing holder instead of cross-fading a new one.
         * Because the payload variant of onBindViewHolder is not overridden here, the full bind
         * still runs.
         */
        @Nullable
        public Object getChangePayload(@NotNull WaterMeterItem oldItem, @NotNull WaterMeterItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return new Object();
        }
    }
}
