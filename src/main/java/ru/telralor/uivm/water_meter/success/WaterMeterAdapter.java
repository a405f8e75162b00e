/*
 * Builds the list shown on the water meter success screen: a header with the period and flat,
 * followed by the counters framed by two 12-unit rounded spacer rows. The constructor flattens its
 * arguments into ListItem rows once, and the list never changes afterwards. For each row,
 * getItemViewType maps the ListItem subclass to a number from 1 to 4. onCreateViewHolder turns
 * that number back into a holder, and onBindViewHolder casts the holder to match the item. These
 * three methods must keep the same mapping, or a cast will fail.
 */
package ru.telralor.uivm.water_meter.success;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import app.ext.ContextKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounter;
import ru.telralor.uivm.viewholder.SuccessHeaderViewHolder;
import ru.telralor.uivm.viewholder.WaterCounterViewHolder;

/**
 * Адаптер для списка счетчиков.
 *
 * @param waterCountersList список счетчиков.
 * @param period            текущий период, за который отображается информация.
 * @param flat              номер квартиры.
 */
public final class WaterMeterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order, fixed by the constructor; getItemCount and every position lookup read
     * from it.
     */
    private final List<ListItem> items;

    public WaterMeterAdapter(
            @NotNull List<WaterCounter> waterCountersList,
            @NotNull String period,
            @Nullable String flat
    ) {
        // With two counters, the rows are header, top spacer, counter, counter, bottom spacer,
        // which is five items. With an empty counter list, only the header is added.
        final List<ListItem> items = new ArrayList<>();
        items.add(new ListItem.HeaderItem(period, flat));
        // The spacers are added only when there is at least one counter, so an empty list does not
        // show an empty rounded frame.
        if (!waterCountersList.isEmpty()) {
            items.add(ListItem.TopSpacerItem.INSTANCE);
            for (WaterCounter waterCounter : waterCountersList) {
                items.add(new ListItem.WaterCounterItem(waterCounter));
            }
            items.add(ListItem.BottomSpacerItem.INSTANCE);
        }
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned numbers are the contract with onCreateViewHolder: 1 is the header, 2 the
        // bottom spacer, 3 a counter and 4 the top spacer.
        final ListItem item = items.get(position);
        if (item instanceof ListItem.HeaderItem) {
            return 1;
        } else if (item instanceof ListItem.BottomSpacerItem) {
            return 2;
        } else if (item instanceof ListItem.WaterCounterItem) {
            return 3;
        } else if (item instanceof ListItem.TopSpacerItem) {
            return 4;
        } else {
            // ListItem can only be extended inside this class, so this branch is reached only if a
            // new subclass is added without a view type.
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        // Spacer rows have nothing to bind, so they fall through. The casts depend on
        // onCreateViewHolder returning the matching holder class for each view type.
        if (item instanceof ListItem.HeaderItem) {
            ((SuccessHeaderViewHolder) holder).bind(
                    ((ListItem.HeaderItem) item).getPeriod(),
                    ((ListItem.HeaderItem) item).getFlat()
            );
        } else if (item instanceof ListItem.WaterCounterItem) {
            ((WaterCounterViewHolder) holder).bind(
                    ((ListItem.WaterCounterItem) item).getWaterCounter()
            );
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        switch (viewType) {
            case 1:
                return SuccessHeaderViewHolder.factory.create(parent);
            // Bottom spacer: a full-width view whose height is 12 passed through scaleToDensity,
            // with a background rounded at the bottom, closing the white block.
            case 2: {
                final View spacer = new View(parent.getContext());
                spacer.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewExtensionsKt.scaleToDensity(12, parent.getResources())
                ));
                spacer.setBackground(
                        ContextKt.getDrawableOrThrow(parent.getContext(), R.drawable.bg_rounded_bot_12_white)
                );
                return new SpacerViewHolder(spacer);
            }
            case 3:
                return WaterCounterViewHolder.FACTORY.create(parent);
            // Top spacer: the same size as the bottom one, but its background is rounded at the
            // top, opening the white block above the first counter.
            case 4: {
                final View spacer = new View(parent.getContext());
                spacer.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewExtensionsKt.scaleToDensity(12, parent.getResources())
                ));
                spacer.setBackground(
                        ContextKt.getDrawableOrThrow(parent.getContext(), R.drawable.bg_rounded_top_12_white)
                );
                return new SpacerViewHolder(spacer);
            }
            default:
                // Reached only for a view type that getItemViewType never returns.
                throw new RuntimeException("unknown view type");
        }
    }

    /**
     * Holder for the plain spacer views; it keeps no state and is never bound.
     */
    public static final class SpacerViewHolder extends RecyclerView.ViewHolder {

        public SpacerViewHolder(@NotNull View itemView) {
            super(itemView);
        }

    }

    /**
     * Row model for the adapter. The private constructor means only the classes nested in this
     * file can extend it, so the instanceof chains above cover every kind of row.
     */
    public static abstract class ListItem {

        private ListItem() {
        }

        public static final class HeaderItem extends ListItem {

            private final String period;
            private final String flat;

            public HeaderItem(@NotNull String period, @Nullable String flat) {
                super();
                this.period = period;
                this.flat = flat;
            }

            public final String getFlat() {
                return this.flat;
            }

            public final String getPeriod() {
                return this.period;
            }

            /**
             * Rows are equal when both period and flat match; either value may be null on either
             * side.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof HeaderItem)) {
                    return false;
                }
                HeaderItem otherItem = (HeaderItem) other;
                if (!Intrinsics.areEqual(this.period, otherItem.period)) {
                    return false;
                }
                return Intrinsics.areEqual(this.flat, otherItem.flat);
            }

            @Override
            public int hashCode() {
                // For example, period "p" with a null flat gives "p".hashCode() * 31 + 0. A
                // non-null flat adds its own hash instead of 0.
                int result = this.period.hashCode() * 31;
                String flat = this.flat;
                return result + (flat == null ? 0 : flat.hashCode());
            }

            @Override
            public String toString() {
                return "Header(period=" + this.period + ", flat=" + this.flat + ')';
            }
        }

        public static final class TopSpacerItem extends ListItem {

            /**
             * Spacer rows carry no data, so each kind has one shared instance.
             */
            public static final TopSpacerItem INSTANCE = new TopSpacerItem();

            private TopSpacerItem() {
                super();
            }

        }

        public static final class WaterCounterItem extends ListItem {

            private final WaterCounter waterCounter;

            public WaterCounterItem(@NotNull WaterCounter waterCounter) {
                super();
                this.waterCounter = waterCounter;
            }

            public final WaterCounter getWaterCounter() {
                return this.waterCounter;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof WaterCounterItem)) {
                    return false;
                }
                WaterCounterItem otherItem = (WaterCounterItem) other;
                return Intrinsics.areEqual(this.waterCounter, otherItem.waterCounter);
            }

            @Override
            public int hashCode() {
                return this.waterCounter.hashCode();
            }

            @Override
            public String toString() {
                return "WaterCounterInfo(waterCounter=" + this.waterCounter + ')';
            }
        }

        public static final class BottomSpacerItem extends ListItem {

            public static final BottomSpacerItem INSTANCE = new BottomSpacerItem();

            private BottomSpacerItem() {
                super();
            }
        }
    }
}
