/*
 * Shows a scrolling list of calendar months, one grid of rows by seven day cells per month, and
 * colours each day by whether it is today, in the current selection, or neither. The adapter holds
 * the selection, either a start/end interval or a set of single dates, plus today's date, and each
 * month holder reads these adapter fields whenever it repaints its cells. Holders are tracked from
 * bind until recycle so the setters can repaint every visible month at once. Clicks turn a cell's
 * row and column back into a date and report it to the listener only when that date is selected.
 */
package ru.telralor.app.presentation.view.date_picker.date_picker_view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.TemporalAdjusters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourceIds;
import app.ext.DateFormatKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class DatePickerAdapter extends RecyclerView.Adapter<DatePickerAdapter.MonthViewHolder> {
    /**
     * Month list shown by the adapter; updateMonths replaces its contents in place rather than
     * swapping the reference.
     */
    private final ArrayList<YearMonth> months = new ArrayList<>();
    /**
     * Holders bound and not yet recycled, kept with weak keys so a holder dropped without a
     * recycle callback does not stay reachable through this set.
     */
    private final Set<MonthViewHolder> activeViewHolders;
    private final int selectedColor;
    private final Drawable todayBackground;
    private final Function1<LocalDate, Unit> onDayClickListener;
    /**
     * Starts as INTERVAL with both bounds null, so until a setter runs no date counts as selected.
     */
    private SelectionMode selectionMode;
    private LocalDate intervalStart;
    private LocalDate intervalEnd;
    /**
     * Only consulted in SINGLE_DATES mode; setSelectedDates refills this same set instead of
     * replacing it.
     */
    private HashSet<LocalDate> selectedDates;
    private LocalDate today;

    public DatePickerAdapter(@ColorInt final int selectedColor,
                             final Drawable todayBackground,
                             final Function1<? super LocalDate, Unit> onDayClickListener) {
        super();
        Intrinsics.checkNotNullParameter((Object)onDayClickListener, "onDayClickListener");
        this.selectedColor = selectedColor;
        this.todayBackground = todayBackground;
        this.onDayClickListener = (Function1<LocalDate, Unit>) onDayClickListener;
        selectionMode = SelectionMode.INTERVAL;
        selectedDates = new HashSet<LocalDate>();
        activeViewHolders = Collections.newSetFromMap(new WeakHashMap<>());
    }

    public int getItemCount() {
        return this.months.size();
    }

    /**
     * Adding after bind ensures that the setters only repaint holders whose yearMonth is already
     * set.
     */
    public void onBindViewHolder(final MonthViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter((Object)holder, "holder");
        final YearMonth value = this.months.get(position);
        Intrinsics.checkNotNullExpressionValue(value, "items[position]");
        holder.bind(value);
        this.activeViewHolders.add(holder);
    }

    public MonthViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter((Object)parent, "parent");
        final View view = ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_date_picker_month, false, 2, null);
        return new MonthViewHolder(view);
    }

    /**
     * Removing the holder here stops the setters from repainting a holder that is about to show a
     * different month.
     */
    public void onViewRecycled(final MonthViewHolder holder) {
        Intrinsics.checkNotNullParameter((Object)holder, "holder");
        super.onViewRecycled(holder);
        this.activeViewHolders.remove(holder);
    }

    /**
     * May be null, in which case no cell matches today. Bound holders repaint at once; holders
     * bound later read the new value in bind.
     */
    public final void setToday(final LocalDate today) {
        this.today = today;
        final Set<MonthViewHolder> activeViewHolders = this.activeViewHolders;
        Intrinsics.checkNotNullExpressionValue(activeViewHolders, "activeViewHolders");
        for (final MonthViewHolder monthViewHolder : activeViewHolders) {
            Intrinsics.checkNotNullExpressionValue(monthViewHolder, "it");
            monthViewHolder.bindDays();
        }
    }

    /**
     * Switches to single-date mode; duplicate dates collapse in the set, and the interval bounds
     * are kept but ignored until setInterval is called again.
     */
    public final void setSelectedDates(final List<LocalDate> dates) {
        Intrinsics.checkNotNullParameter((Object)dates, "dates");
        this.selectionMode = SelectionMode.SINGLE_DATES;
        this.selectedDates.clear();
        this.selectedDates.addAll(dates);
        final Set<MonthViewHolder> activeViewHolders = this.activeViewHolders;
        Intrinsics.checkNotNullExpressionValue(activeViewHolders, "activeViewHolders");
        for (final MonthViewHolder monthViewHolder : activeViewHolders) {
            Intrinsics.checkNotNullExpressionValue(monthViewHolder, "it");
            monthViewHolder.bindDays();
        }
    }

    /**
     * Either bound may be null, and then no date falls inside the interval.
     */
    public final void setInterval(final LocalDate intervalStart, final LocalDate intervalEnd) {
        this.selectionMode = SelectionMode.INTERVAL;
        this.intervalStart = intervalStart;
        this.intervalEnd = intervalEnd;
        final Set<MonthViewHolder> activeViewHolders = this.activeViewHolders;
        Intrinsics.checkNotNullExpressionValue(activeViewHolders, "activeViewHolders");
        for (final MonthViewHolder monthViewHolder : activeViewHolders) {
            Intrinsics.checkNotNullExpressionValue(monthViewHolder, "it");
            monthViewHolder.bindDays();
        }
    }

    /**
     * The old contents are copied before clearing because months is the same list the diff will
     * read as the new list; without the copy DiffUtil would compare the new list with itself.
     * Months equal to an old entry are reported unchanged and are not rebound.
     */
    public final void updateMonths(final List<YearMonth> data) {
        Intrinsics.checkNotNullParameter((Object)data, "data");
        final List<YearMonth> mutableList = CollectionsKt.toMutableList(this.months);
        this.months.clear();
        this.months.addAll(data);
        DiffUtil.calculateDiff(new DayDiffCallback(mutableList, this.months)).dispatchUpdatesTo(this);
    }

    /**
     * Reads the adapter's selection fields directly, so it must only repaint after the adapter
     * state it depends on has been set.
     */
    public final class MonthViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both colours are resolved from the item view's resources on first use and cached for the
         * holder's life.
         */
        private final Lazy<Integer> blackColor;
        private final Lazy<Integer> blackSemiColor;
        private YearMonth yearMonth;
        private final View itemView;
        /**
         * Day number of the cell at row 0, column 0; it is 1 or less, with non-positive values
         * marking leading blank cells. The values 1 and 31 are placeholders until bind computes
         * the real layout.
         */
        private int firstDayOffset;
        private int daysInMonth;

        /**
         * The item view must be a ViewGroup of row ViewGroups, each holding the day cells; the
         * casts fail otherwise.
         */
        public MonthViewHolder(final View view) {
            super(view);
            Intrinsics.checkNotNullParameter((Object)view, "view");
            this.itemView = view;
            this.firstDayOffset = 1;
            this.daysInMonth = 31;
            this.blackColor = LazyKt.lazy(new Function0<Integer>() {
                public final Integer invoke() {
                    return ResourcesCompat.getColor(ItemView(MonthViewHolder.this).getResources(), R.color.colorBlack, null);
                }
            });
            this.blackSemiColor = LazyKt.lazy(new Function0<Integer>() {
                public final Integer invoke() {
                    return ResourcesCompat.getColor(ItemView(MonthViewHolder.this).getResources(), R.color.colorBlackSemi, null);
                }
            });
            // The index checks only trip if the int counter wraps past its maximum.
            int row = 0;
            for (final Iterator<View> rows = ViewGroupKt.getChildren((ViewGroup) view).iterator(); rows.hasNext(); ) {
                final View rowView = rows.next();
                final int index = row;
                ++row;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                int column = 0;
                for (final Iterator<View> cells = ViewGroupKt.getChildren((ViewGroup) rowView).iterator(); cells.hasNext(); ) {
                    final View cell = cells.next();
                    final int columnIndex = column;
                    ++column;
                    if (columnIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    // Background and highlight layers are cleared once here; bindDay later only
                    // touches the day number's background.
                    cell.findViewById(ResourceIds.dayCellBackground).setBackground(null);
                    cell.findViewById(ResourceIds.dayCellHighlight).setBackground(null);
                    // Each listener captures its fixed row and column, so the click handler
                    // recomputes the date from the holder's current offset and month rather than
                    // storing dates per cell.
                    cell.setOnClickListener(v -> onDayClick(this, index, columnIndex, DatePickerAdapter.this, v));
                }
            }
        }

        public static final View ItemView(final MonthViewHolder holder) {
            return holder.itemView;
        }

        private final int getBlackColor() {
            return this.blackColor.getValue();
        }

        private final int getBlackSemiColor() {
            return this.blackSemiColor.getValue();
        }

        /**
         * Read at paint and click time, so the result follows the adapter's current mode.
         */
        private final boolean isInSelection(final LocalDate date) {
            final SelectionMode mode = DatePickerAdapter.this.selectionMode;
            boolean contains = false;
            switch (mode) {
                case SINGLE_DATES: {
                    contains = DatePickerAdapter.this.selectedDates.contains(date);
                    break;
                }
                // A date counts only when both bounds are non-null and it passes the DateFormatKt
                // checks against both the start and the end; a null start leaves contains at
                // false.
                case INTERVAL: {
                    final LocalDate start = DatePickerAdapter.this.intervalStart;

                    if (start != null && DateFormatKt.isOnOrBefore(start, date)) {
                        final LocalDate end = DatePickerAdapter.this.intervalEnd;

                        if (end != null && DateFormatKt.isOnOrAfter(end, date)) {
                            contains = true;
                            break;
                        }
                        contains = false;
                        break;
                    }
                    break;
                }
                default: {
                    throw new NoWhenBranchMatchedException();
                }
            }
            return contains;
        }

        /**
         * A null date marks a blank cell: only the number text is cleared and the number's
         * background removed.
         */
        private final void bindDay(final View view, final LocalDate date) {
            Drawable todayBackground = null;
            TextView textView;
            if (date == null) {
                textView = view.findViewById(ResourceIds.dayNumber);

                textView.setText(null);
            } else {
                // Today is highlighted with its own colour and background
                final boolean equal = Intrinsics.areEqual(date, DatePickerAdapter.this.today);
                // Today takes precedence over selection: it gets the selected colour and the today
                // background even when it is also selected; other dates are black when selected
                // and semi-black when not.
                final int color = equal ? DatePickerAdapter.this.selectedColor : this.isInSelection(date) ? this.getBlackColor() : this.getBlackSemiColor();

                if (equal) {
                    todayBackground = DatePickerAdapter.this.todayBackground;
                }

                textView = view.findViewById(ResourceIds.dayNumber);
                textView.setText(String.valueOf(date.getDayOfMonth()));
                textView.setTextColor(color);
            }

            textView.setBackground(todayBackground);
        }

        /**
         * Static helper given the holder and adapter explicitly, since the constructor's lambda
         * passes both enclosing instances.
         */
        private static final void onDayClick(final MonthViewHolder monthViewHolder, final int row, final int column, final DatePickerAdapter datePickerAdapter, final View view) {
            Intrinsics.checkNotNullParameter((Object)monthViewHolder, "this$0");
            Intrinsics.checkNotNullParameter((Object)datePickerAdapter, "this$1");
            // Same mapping as bindDays; for a month starting on Wednesday the offset is -1, so row
            // 0, column 2 gives 1 and row 1, column 0 gives 6.
            final int dayOfMonth = monthViewHolder.firstDayOffset + row * 7 + column;
            // Cells before day 1 or after the last day, such as day 31 in a 30-day month, produce
            // no date and the click is ignored.
            final boolean isInMonth = 1 <= dayOfMonth && dayOfMonth <= monthViewHolder.daysInMonth;
            LocalDate localDate = null;
            if (isInMonth) {
                final YearMonth yearMonth = monthViewHolder.yearMonth;
                // Throws if a click arrives before bind has given the holder a month.
                if (yearMonth == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("yearMonth");
                }
                final int year = yearMonth.getYear();
                final YearMonth yearMonth2 = monthViewHolder.yearMonth;
                if (yearMonth2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("yearMonth");
                }
                localDate = LocalDate.of(year, yearMonth2.getMonth(), dayOfMonth);
            }
            // The listener fires only for a date that is currently in the selection; clicks on
            // other in-month days do nothing.
            if (localDate != null) {
                if (monthViewHolder.isInSelection(localDate)) {
                    datePickerAdapter.onDayClickListener.invoke(localDate);
                }
            }
        }

        /**
         * Walks every cell in row-major order, maps it to a day number and paints it; cells
         * outside 1 to daysInMonth are painted blank.
         */
        public final void bindDays() {
            int row = 0;
            for (final Iterator<View> rows = ViewGroupKt.getChildren((ViewGroup)this.itemView).iterator(); rows.hasNext(); ) {
                final View rowView = rows.next();
                final int rowIndex = row;
                ++row;
                if (rowIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                int column = 0;
                for (final Iterator<View> cells = ViewGroupKt.getChildren((ViewGroup)rowView).iterator(); cells.hasNext(); ) {
                    final View cell = cells.next();
                    final int columnIndex = column;
                    ++column;
                    if (columnIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    final int dayOfMonth = this.firstDayOffset + rowIndex * 7 + columnIndex;
                    LocalDate localDate;
                    if (1 <= dayOfMonth && dayOfMonth <= this.daysInMonth) {
                        final YearMonth yearMonth = this.yearMonth;
                        // Throws if called before bind, because with the constructor's offset of 1
                        // the first cell already maps to day 1.
                        if (yearMonth == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("yearMonth");
                        }
                        final int year = yearMonth.getYear();
                        final YearMonth yearMonth2 = this.yearMonth;
                        if (yearMonth2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("yearMonth");
                        }
                        localDate = LocalDate.of(year, yearMonth2.getMonth(), dayOfMonth);
                    } else {
                        localDate = null;
                    }
                    this.bindDay(cell, localDate);
                }
            }
        }

        /**
         * Sets the month, derives the grid layout from its first day, then repaints all cells; it
         * must run before bindDays or any click can resolve a date.
         */
        public final void bind(final YearMonth yearMonth) {
            Intrinsics.checkNotNullParameter((Object)yearMonth, "yearMonth");
            this.yearMonth = yearMonth;
            final LocalDate date = LocalDate.of(yearMonth.getYear(), yearMonth.getMonth(), 1);
            final DayOfWeek dayOfWeek = date.getDayOfWeek();
            // Position of the first day in a week starting on Monday
            int n;
            switch (dayOfWeek) {
                case MONDAY: {
                    n = 0;
                    break;
                }
                case TUESDAY: {
                    n = 1;
                    break;
                }
                case WEDNESDAY: {
                    n = 2;
                    break;
                }
                case THURSDAY: {
                    n = 3;
                    break;
                }
                case FRIDAY: {
                    n = 4;
                    break;
                }
                case SATURDAY: {
                    n = 5;
                    break;
                }
                // Only SUNDAY reaches this branch, giving it the last column.
                default: {
                    n = 6;
                    break;
                }
            }
            // Shifts day 1 into column n: a month starting on Saturday gets offset -4, so columns
            // 0 to 4 of row 0 stay blank and column 5 shows 1.
            final int firstDayOffset = 1 - n;
            this.firstDayOffset = firstDayOffset;
            // Length of the month, for example 29 for February of a leap year, taken from its last
            // day.
            this.daysInMonth = date.with(TemporalAdjusters.lastDayOfMonth()).getDayOfMonth();
            this.bindDays();
        }
    }

    /**
     * Chooses which adapter fields isInSelection reads: the interval bounds or the set of single
     * dates.
     */
    private enum SelectionMode {
        INTERVAL,
        SINGLE_DATES
    }

    /**
     * Identity and content are both plain YearMonth equality, so a month only needs rebinding when
     * it is inserted or moved, never because it changed in place.
     */
    private static final class DayDiffCallback extends DiffUtil.Callback {
        private final List<YearMonth> newList;
        private final List<YearMonth> oldList;

        public DayDiffCallback(final List<YearMonth> oldList, final List<YearMonth> newList) {
            super();
            Intrinsics.checkNotNullParameter((Object)oldList, "oldList");
            Intrinsics.checkNotNullParameter((Object)newList, "newList");
            this.oldList = oldList;
            this.newList = newList;
        }

        public int getNewListSize() {
            return this.newList.size();
        }

        public int getOldListSize() {
            return this.oldList.size();
        }

        public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
            return Intrinsics.areEqual(this.oldList.get(oldItemPosition), this.newList.get(newItemPosition));
        }

        public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
            return Intrinsics.areEqual(this.oldList.get(oldItemPosition), this.newList.get(newItemPosition));
        }
    }
}
