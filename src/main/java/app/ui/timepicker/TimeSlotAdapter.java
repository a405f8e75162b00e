/*
 * Shows time slots in a RecyclerView and highlights the row whose time matches the selected slot.
 * submitItems swaps the list and lets DiffUtil work out which rows changed, while setSelectedItem
 * restyles bound holders directly without notifying the adapter. Holders join a weak set when
 * bound and leave it when recycled, so the set tracks rows that may be on screen. A tap only
 * forwards the slot to the click listener; the highlight moves only when the caller then calls
 * setSelectedItem.
 */
package app.ui.timepicker;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.consultation.form.DateSelection;
import app.ext.ViewExtensionsKt;
import app.resources.ResourceIds;

import ru.telralor.app.R;

public final class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.TimeViewHolder> {
    /**
     * Called with the tapped slot; its Unit result is ignored.
     */
    private final Function1<DateSelection.TimeSlot, Unit> clickListener;
    private final ArrayList<DateSelection.TimeSlot> items;
    /**
     * Null means nothing is selected; rows match it by time string, not by identity.
     */
    private DateSelection.TimeSlot selectedItem;
    // Bound holders, weakly held, so that a selection change can restyle them in place
    private final Set<TimeViewHolder> activeViewHolders;

    public TimeSlotAdapter(@NotNull Function1<? super DateSelection.TimeSlot, Unit> clickListener) {
        this.clickListener = (Function1<DateSelection.TimeSlot, Unit>) clickListener;

        this.items = new ArrayList();
        // Weak keys let holders the RecyclerView discards be collected even if onViewRecycled
        // never ran for them.
        this.activeViewHolders = Collections.newSetFromMap(new WeakHashMap());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, int position) {

        DateSelection.TimeSlot timeSlot = this.items.get(position);

        holder.bind(timeSlot);
        // Being a set, rebinding the same holder keeps a single entry.
        this.activeViewHolders.add(holder);
    }

    @NotNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new TimeViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.item_date_picker_time, false));
    }

    @Override
    public void onViewRecycled(@NotNull TimeViewHolder holder) {
        super.onViewRecycled(holder);
        this.activeViewHolders.remove(holder);
    }

    public final void submitItems(@NotNull List<? extends DateSelection.TimeSlot> data) {
        // The old contents are snapshotted first because items is cleared and refilled in place,
        // and DiffUtil needs both lists side by side; the live list serves as the new one since
        // nothing changes it before dispatch.
        List<? extends DateSelection.TimeSlot> copy = CollectionsKt.toList(this.items);

        this.items.clear();
        this.items.addAll(data);

        // Example: old [10.00, 11.00] and new [11.00, 12.00] give a removal of 10.00, an insertion
        // of 12.00, and 11.00 kept without a rebind if its data is equal.
        DiffUtil.calculateDiff(new TimeSlotDiffCallback(copy, this.items)).dispatchUpdatesTo(this);
    }

    public final void setSelectedItem(@Nullable DateSelection.TimeSlot item) {
        this.selectedItem = item;

        // Only tracked holders are restyled; rows bound later pick up the selection inside bind.
        for (TimeViewHolder holder: this.activeViewHolders) {
            holder.bindSelection();
        }
    }

    private static final class TimeSlotDiffCallback extends DiffUtil.Callback {
        private final List<DateSelection.TimeSlot> oldItems;
        private final List<DateSelection.TimeSlot> newItems;

        public TimeSlotDiffCallback(@NotNull List<? extends DateSelection.TimeSlot> oldItems, @NotNull List<? extends DateSelection.TimeSlot> newItems) {
            this.oldItems = (List<DateSelection.TimeSlot>) oldItems;
            this.newItems = (List<DateSelection.TimeSlot>) newItems;
        }

        @Override
        public int getOldListSize() {
            return this.oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows are the same item when their time strings match, so a slot whose data changed
            // at the same time is updated in place rather than removed and reinserted.
            DateSelection.TimeSlot oldDate = this.oldItems.get(oldItemPosition);
            DateSelection.TimeSlot newDate = this.newItems.get(newItemPosition);

            return (Intrinsics.areEqual(oldDate.getTime(), newDate.getTime()));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            DateSelection.TimeSlot oldDate = this.oldItems.get(oldItemPosition);
            DateSelection.TimeSlot newDate = this.newItems.get(newItemPosition);

            // Differing data at the same time triggers a rebind of that row.
            return (Intrinsics.areEqual(oldDate.getTime(), newDate.getTime())
                    && Intrinsics.areEqual(oldDate.getData(), newDate.getData()));
        }
    }

    public final class TimeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set by bind and read through getTimeItem, which throws while it is still null.
         */
        public DateSelection.TimeSlot timeItem;

        private final View rootView;
        /**
         * Each style value is resolved on first use and then cached for the life of this holder.
         */
        private final Lazy unselectedTextColor;
        private final Lazy selectedTextColor;
        private final Lazy unselectedBackground;
        private final Lazy unselectedTypeface;
        private final Lazy selectedBackground;
        private final Lazy selectedTypeface;

        public TimeViewHolder(@NotNull View view) {

            super(view);

            this.rootView = view;
            this.unselectedTextColor = LazyKt.lazy(DefaultColorProvider.INSTANCE);
            this.selectedTextColor = LazyKt.lazy(new SelectedTextColorProvider());
            this.unselectedTypeface = LazyKt.lazy(RegularTypefaceProvider.INSTANCE);
            this.selectedTypeface = LazyKt.lazy(MediumTypefaceProvider.INSTANCE);
            this.unselectedBackground = LazyKt.lazy(new UnselectedBackgroundProvider());
            this.selectedBackground = LazyKt.lazy(new SelectedBackgroundProvider());
            // The click reads timeItem, so a click before the first bind throws.
            view.setOnClickListener(v -> onItemClick(v));
        }

        public void setTimeItem(@NotNull DateSelection.TimeSlot time) {
            this.timeItem = time;
        }

        /**
         * Resolves white from resources for the selected slot's text.
         */
        private final class SelectedTextColorProvider extends Lambda<Integer> implements Function0<Integer> {
            SelectedTextColorProvider() {
                super(0);
            }

            @ColorInt
            @Override
            public final Integer invoke() {
                Resources resources = TimeViewHolder.this.rootView.getResources();
                return ResourcesCompat.getColor(resources, R.color.colorWhite, null);
            }
        }

        private Typeface getUnselectedTypeface() {
            return (Typeface) this.unselectedTypeface.getValue();
        }

        private void onItemClick(View it) {
            TimeSlotAdapter.this.clickListener.invoke(this.getTimeItem());
        }

        @ColorInt
        private int getUnselectedTextColor() {
            return ((Number) this.unselectedTextColor.getValue()).intValue();
        }

        public DateSelection.TimeSlot getTimeItem() {
            DateSelection.TimeSlot timeSlot = this.timeItem;
            if (timeSlot != null) {
                return timeSlot;
            }
            // Throws Kotlin's uninitialized-property exception naming timeItem, so the return
            // below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("timeItem");
            return null;
        }

        private Drawable getUnselectedBackground() {
            return (Drawable) this.unselectedBackground.getValue();
        }

        private Drawable getSelectedBackground() {
            return (Drawable) this.selectedBackground.getValue();
        }

        private int getSelectedTextColor() {
            return ((Number) this.selectedTextColor.getValue()).intValue();
        }

        private Typeface getSelectedTypeface() {
            return (Typeface) this.selectedTypeface.getValue();
        }

        /**
         * Loads the plain background drawable used for rows that are not selected.
         */
        private final class UnselectedBackgroundProvider extends Lambda<Drawable> implements Function0<Drawable> {
            UnselectedBackgroundProvider() {
                super(0);
            }

            @Override
            public final Drawable invoke() {
                Resources resources = TimeViewHolder.this.rootView.getResources();
                return ResourcesCompat.getDrawable(resources, R.drawable.time_unselected, null);
            }
        }

        // Selected background is tinted with the unselected text color
        private final class SelectedBackgroundProvider extends Lambda<Drawable> implements Function0<Drawable> {
            SelectedBackgroundProvider() {
                super(0);
            }

            @Override
            public final Drawable invoke() {
                Resources resources = TimeViewHolder.this.rootView.getResources();
                Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.time_selected, null);
                if (drawable != null) {
                    // mutate gives this drawable its own state, so the tint does not carry over to
                    // other drawables loaded from the same resource.
                    Drawable mutate = drawable.mutate();
                    if (mutate != null) {
                        mutate.setTint(TimeSlotAdapter.TimeViewHolder.this.getUnselectedTextColor());
                        return mutate;
                    }
                }
                // When the resource cannot be loaded, a selected row ends up with no background.
                return null;
            }
        }

        public final void bindSelection() {
            TextView timeView = this.rootView.findViewById(ResourceIds.timeText);
            // Null-safe comparison of time strings; with no selection the right side is null, so a
            // row counts as selected only if its own time is null too.
            boolean isSelected = Intrinsics.areEqual(this.getTimeItem().getTime(), TimeSlotAdapter.this.selectedItem == null ? null : selectedItem.getTime());
            timeView.setTextColor(isSelected ? getSelectedTextColor() : this.getUnselectedTextColor());
            timeView.setTypeface(isSelected ? getSelectedTypeface() : this.getUnselectedTypeface());
            // All three properties are set in both branches because a recycled holder may still
            // carry the other state.
            timeView.setBackground(isSelected ? getSelectedBackground(): getUnselectedBackground());
        }

        public final void bind(@NotNull DateSelection.TimeSlot timeItem) {
            setTimeItem(timeItem);

            TextView timeView = this.rootView.findViewById(ResourceIds.timeText);
            String time = timeItem.getTime();
            // Every dot becomes a colon for display, e.g. "09.30" shows as "09:30", while the
            // stored slot keeps the dot.
            timeView.setText(StringsKt.replace(time, '.', ':', false));
            // Applying the selection on every bind keeps a reused row consistent with the current
            // selectedItem.
            bindSelection();
        }

    }

}
