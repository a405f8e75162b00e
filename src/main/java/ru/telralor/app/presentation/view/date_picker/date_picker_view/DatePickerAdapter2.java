/*
 * Renders a scrollable calendar in which each item is one month laid out as a grid of week rows
 * and day cells. It tracks two independent kinds of day state: a highlighted range drawn as a
 * tinted band, and a selection (either an interval or a set of single dates) that sets the text
 * color and decides whether taps are reported. updateMonths sets which months exist, and DiffUtil
 * turns that change into item notifications. setRange, selectInterval and selectDates change
 * adapter fields and then repaint each holder in activeViewHolders through updateDays, with no
 * notify call. Holders read adapter state through the static accessors, and a tap on a selected
 * day is passed back through the click listener.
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
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourceIds;
import app.ext.DateFormatKt;
import app.ext.ViewExtensionsKt;
import ru.telralor.app.R;

public final class DatePickerAdapter2 extends RecyclerView.Adapter<DatePickerAdapter2.MonthViewHolder> {
    /**
     * Highlighted range ends; either may be null. bindDay draws a band only when both are set, and
     * otherwise marks only the end that is set.
     */
    private LocalDate rangeStart;
    private LocalDate rangeEnd;
    /**
     * Decides whether isDateSelected consults intervalStart/intervalEnd or selectedDates; the
     * fields of the other mode stay stored but are ignored.
     */
    private SelectionMode selectionMode;
    private HashSet<LocalDate> selectedDates;
    /**
     * Selected interval ends, used in INTERVAL mode; while either is null, no day counts as
     * selected.
     */
    private LocalDate intervalStart;
    private LocalDate intervalEnd;
    /**
     * Months shown, one adapter item each, in the order given to updateMonths; this list object is
     * kept and refilled in place.
     */
    private final ArrayList<YearMonth> months;
    /**
     * Holders that are currently bound, so that range and selection changes can repaint visible
     * months directly. The set is backed by a WeakHashMap, so a holder that nothing else
     * references drops out even if onViewRecycled never ran for it.
     */
    private final Set<MonthViewHolder> activeViewHolders;
    private final int selectionTint;
    private final int highlightTextColor;
    /**
     * Receives the date of a tapped day cell, but only when that date counts as selected under the
     * current mode.
     */
    private final Function1<LocalDate, Unit> dayClickListener;

    /**
     * Starts in INTERVAL mode with null interval ends and no range. Until a select call or
     * setRange, every day uses the secondary text color and no tap is reported.
     */
    public DatePickerAdapter2(@ColorInt int highlightTextColor, @ColorInt int dateSelectionTint,
                              Function1<? super LocalDate, Unit> onDayClickListener) {
        super();
        this.highlightTextColor = highlightTextColor;
        this.selectionTint = dateSelectionTint;
        this.dayClickListener = (Function1<LocalDate, Unit>) onDayClickListener;
        selectionMode = SelectionMode.INTERVAL;
        selectedDates = new HashSet<>();
        activeViewHolders = Collections.newSetFromMap(new WeakHashMap());
        months = new ArrayList<>();
    }

    /**
     * Binds one month into a layout whose children are week rows and whose grandchildren are day
     * cells. Cell (weekIndex, dayIndex) shows day number firstDayOffset + weekIndex * 7 +
     * dayIndex, and it is blank when that number falls outside 1..daysInMonth.
     */
    public final class MonthViewHolder extends RecyclerView.ViewHolder {

        private final View monthView;
        private final Drawable selectedBackground;
        private final int inRangeColor;
        private final Lazy primaryTextColor;
        private final Lazy secondaryTextColor;
        private YearMonth yearMonth;
        private int firstDayOffset;
        private int daysInMonth;

        public MonthViewHolder(View view) {
            super(view);

            this.monthView = view;

            Drawable drawable = ResourcesCompat.getDrawable(
                    view.getResources(),
                    R.drawable.bg_date_picker_selected_date,
                    null
            );

            Drawable d = null;

            if (drawable != null) {
                // mutate gives this holder its own drawable state, so tinting it does not recolor
                // the same drawable loaded elsewhere from this resource.
                Drawable mutatedDrawable = drawable.mutate();
                if (mutatedDrawable != null) {
                    mutatedDrawable.setTint(DatePickerAdapter2.this.getSelectionTint(DatePickerAdapter2.this));
                    d = mutatedDrawable;
                }
            }

            this.selectedBackground = d;
            // Band color for days inside the range: the selection tint passed through withAlpha
            // with 0.25.
            this.inRangeColor = ViewExtensionsKt.withAlpha(DatePickerAdapter2.this.getSelectionTint(DatePickerAdapter2.this), 0.25f);

            // Placeholders until bindMonth computes the real grid geometry for a month.
            firstDayOffset = 1;
            daysInMonth = 31;


            // Looked up from resources on first use and then cached for the life of this holder.
            this.primaryTextColor = LazyKt.lazy(new Function0<Integer>() {
                @Override
                public final Integer invoke() {
                    return Integer.valueOf(
                            ResourcesCompat.getColor(
                                    MonthViewHolder.getItemView(MonthViewHolder.this).getResources(),
                                    R.color.colorBlack,
                                    null
                            )
                    );
                }
            });

            this.secondaryTextColor = LazyKt.lazy(new Function0<Integer>() {
                @Override
                public final Integer invoke() {
                    return ResourcesCompat.getColor(
                            MonthViewHolder.getItemView(MonthViewHolder.this).getResources(),
                            R.color.colorBlackSemi,
                            null
                    );
                }
            });


            // Each cell gets one listener here, which captures its fixed grid position. The date
            // it stands for is worked out at tap time from the holder's current month, so the
            // listeners stay correct when the holder is rebound to another month.
            int wi = 0;
            for (Iterator<View> weeks = ViewGroupKt.getChildren((ViewGroup) view).iterator(); weeks.hasNext(); ) {
                final View week = weeks.next();
                final int weekIndex = wi++;

                int di = 0;
                for (Iterator<View> days = ViewGroupKt.getChildren((ViewGroup) week).iterator(); days.hasNext(); ) {
                    final View day = days.next();
                    final int dayIndex = di++;

                    day.setOnClickListener(view1 -> MonthViewHolder.onDayClicked(
                            MonthViewHolder.this, weekIndex, dayIndex, DatePickerAdapter2.this, view1
                    ));
                }
            }
        }

        public static final View getItemView(DatePickerAdapter2.MonthViewHolder holder) {
            return holder.monthView;
        }

        /**
         * A null day clears the text and all three backgrounds; this is how padding cells before
         * and after the month are blanked. For a real day, the range decides the circle and the
         * band halves, and outside the range ends the selection decides primary or secondary text
         * color.
         */
        private final void bindDay(View dayView, LocalDate day) {
            boolean bgRange;

            if (day == null) {

                TextView dayTextView = (TextView) dayView.findViewById(ResourceIds.dayText);
                dayTextView.setText(null);
                dayTextView.setBackground(null);

                dayView.findViewById(ResourceIds.dayLeftBackground).setBackground(null);

                dayView.findViewById(ResourceIds.dayRightBackground).setBackground(null);

                return;
            } else {
                boolean selected = this.isDateSelected(day);

                final int textColor;
                Drawable background;

                boolean bgInterval;

                final Pair range = TuplesKt.to(DatePickerAdapter2.getRangeStart(DatePickerAdapter2.this),
                        DatePickerAdapter2.getRangeEnd(DatePickerAdapter2.this));

                LocalDate rangeStart = (LocalDate) range.getFirst();
                LocalDate rangeEnd = (LocalDate) range.getSecond();

                // The left half joins a day to the previous one and the right half to the next one,
                // so that a selected range is drawn as a continuous band.
                if (rangeStart != null && rangeEnd != null) {

                    // A one-day range gets the circle but no band halves, since there is no
                    // neighbour to join.
                    if ((Intrinsics.areEqual(day, rangeStart)) && Intrinsics.areEqual(day, rangeEnd)) {
                        textColor = DatePickerAdapter2.getHighlightTextColor(DatePickerAdapter2.this);
                        background = selectedBackground;
                        bgRange = false;
                        bgInterval = false;
                    } else if (Intrinsics.areEqual(day, rangeStart)) {
                        textColor = DatePickerAdapter2.getHighlightTextColor(DatePickerAdapter2.this);
                        background = selectedBackground;
                        bgRange = false;
                        bgInterval = true;
                    } else if (Intrinsics.areEqual(day, rangeEnd)) {
                        textColor = DatePickerAdapter2.getHighlightTextColor(DatePickerAdapter2.this);
                        background = selectedBackground;
                        bgRange = true;
                        bgInterval = false;
                    } else if (rangeStart.isBefore(day) && rangeEnd.isAfter(day)) {
                        textColor = this.getPrimaryTextColor();
                        background = null;
                        bgRange = true;
                        bgInterval = true;
                    } else {
                        textColor = selected ? this.getPrimaryTextColor() : this.getSecondaryTextColor();
                        background = null;
                        bgRange = false;
                        bgInterval = false;
                    }


                } else if (rangeStart != null && rangeEnd == null) {

                    if ((Intrinsics.areEqual(day, rangeStart))) {
                        textColor = DatePickerAdapter2.getHighlightTextColor(DatePickerAdapter2.this);
                        background = selectedBackground;
                    } else {
                        textColor = selected ? this.getPrimaryTextColor() : this.getSecondaryTextColor();
                        background = null;
                    }
                    bgRange = false;
                    bgInterval = false;
                } else if (rangeStart == null && rangeEnd != null) {

                    if ((Intrinsics.areEqual(day, rangeEnd))) {
                        textColor = DatePickerAdapter2.getHighlightTextColor(DatePickerAdapter2.this);
                        background = selectedBackground;
                    } else {
                        textColor = selected ? this.getPrimaryTextColor() : this.getSecondaryTextColor();
                        background = null;
                    }
                    bgRange = false;
                    bgInterval = false;
                } else {
                    // With no range at all, only the selection affects the cell.
                    textColor = selected ? this.getPrimaryTextColor() : this.getSecondaryTextColor();
                    background = null;
                    bgRange = false;
                    bgInterval = false;
                }


                TextView dayTextView = (TextView) dayView.findViewById(ResourceIds.dayText);
                dayTextView.setText(String.valueOf(day.getDayOfMonth()));
                dayTextView.setTextColor(textColor);
                dayTextView.setBackground(background);

                View dayRangeBg = dayView.findViewById(ResourceIds.dayLeftBackground);

                if (bgRange) {
                    dayRangeBg.setBackgroundColor(inRangeColor);
                } else
                    dayRangeBg.setBackground(null);

                View dayIntervalBg = dayView.findViewById(ResourceIds.dayRightBackground);

                if (bgInterval) {
                    dayIntervalBg.setBackgroundColor(inRangeColor);
                } else
                    dayIntervalBg.setBackground(null);
            }
        }

        /**
         * Recomputes the tapped date from the captured grid position the same way updateDays does,
         * and drops taps on blank cells and on days that isDateSelected rejects. Example: in a
         * month starting on Wednesday the offset is -1, so cell (0, 2) maps to day 1 and cell (0,
         * 0) maps to -1, which is ignored.
         */
        private static final void onDayClicked(DatePickerAdapter2.MonthViewHolder holder, int weekIndex, int dayIndex, DatePickerAdapter2 adapter, View view) {
            LocalDate date = null;
            // Cells before the first or after the last day of the month get numbers outside 1..daysInMonth
            int dayDate = holder.firstDayOffset + weekIndex * 7 + dayIndex;
            boolean isDisplayed = 1 <= dayDate && dayDate <= holder.daysInMonth;
            if (isDisplayed) {
                YearMonth shownMonth = holder.yearMonth;

                int y = shownMonth.getYear();

                shownMonth = holder.yearMonth;

                date = LocalDate.of(y, shownMonth.getMonth(), dayDate);
            }

            LocalDate day = date;

            if (day != null && holder.isDateSelected(day)) {
                getDayClickListener(adapter).invoke(day);
            }

        }

        private int getPrimaryTextColor() {
            return (Integer) this.primaryTextColor.getValue();
        }

        private int getSecondaryTextColor() {
            return (Integer) this.secondaryTextColor.getValue();
        }

        /**
         * In INTERVAL mode a day counts only when both ends are set and it passes isOnOrBefore
         * against the start and isOnOrAfter against the end. In SINGLE_DATES mode it must be in
         * selectedDates.
         */
        private boolean isDateSelected(LocalDate day) {
            SelectionMode mode = DatePickerAdapter2.getSelectionMode(DatePickerAdapter2.this);
            boolean selected = false;
            switch (mode) {
                case INTERVAL: {
                    LocalDate start = DatePickerAdapter2.getIntervalStart(DatePickerAdapter2.this);
                    if (start != null && DateFormatKt.isOnOrBefore(start, day)) {
                        LocalDate end = DatePickerAdapter2.getIntervalEnd(DatePickerAdapter2.this);
                        if (end != null && DateFormatKt.isOnOrAfter(end, day)) {
                            selected = true;
                        }
                    }
                    break;
                }
                case SINGLE_DATES:
                    selected = DatePickerAdapter2.getSelectedDates(DatePickerAdapter2.this).contains(day);
                    break;
                default:

                    // Any mode other than the two handled ones ends here with an exception rather
                    // than reading as unselected.
                    throw new NoWhenBranchMatchedException();

            }
            return selected;
        }

        /**
         * Sets the month and the grid geometry that updateDays and onDayClicked read, then
         * repaints every cell.
         */
        public void bindMonth(YearMonth yearMonth) {
            this.yearMonth = yearMonth;
            final LocalDate firstDay = LocalDate.of(yearMonth.getYear(), yearMonth.getMonth(), 1);
            int weekdayIndex;
            // Converts the weekday of the 1st into a Monday-based column: 0 for Monday through 6
            // for Sunday, which the default branch covers.
            switch (firstDay.getDayOfWeek()) {
                case MONDAY:
                    weekdayIndex = 0;
                    break;
                case TUESDAY:
                    weekdayIndex = 1;
                    break;
                case WEDNESDAY:
                    weekdayIndex = 2;
                    break;
                case THURSDAY:
                    weekdayIndex = 3;
                    break;
                case FRIDAY:
                    weekdayIndex = 4;
                    break;
                case SATURDAY:
                    weekdayIndex = 5;
                    break;
                default:
                    weekdayIndex = 6;
            }

            // Shifts the numbering so the 1st lands in its weekday column of row 0. Example: a
            // month starting on Saturday has index 5 and offset -4, so columns 0..4 of row 0 hold
            // -4..0 and stay blank, and day 1 sits in column 5.
            this.firstDayOffset = 1 - weekdayIndex;
            // Length of the month, for example 29 for February in a leap year; cells numbered
            // beyond it are blank.
            this.daysInMonth = firstDay.with(TemporalAdjusters.lastDayOfMonth()).getDayOfMonth();
            this.updateDays();
        }

        /**
         * Rebinds every cell of the current month, walking however many rows and cells the layout
         * has. It runs after bindMonth and whenever the adapter's range or selection changes.
         */
        public void updateDays() {
            int wi = 0;

            for (Iterator<View> weeks = ViewGroupKt.getChildren((ViewGroup) this.monthView).iterator(); weeks.hasNext(); ) {
                final View week = weeks.next();
                final int weekIndex = wi++;
                int di = 0;

                for (Iterator<View> days = ViewGroupKt.getChildren((ViewGroup) week).iterator(); days.hasNext(); ) {
                    final View day = days.next();
                    final int dayIndex = di++;
                    int dayDate = this.firstDayOffset + weekIndex * 7 + dayIndex;
                    boolean isDisplayed = 1 <= dayDate && dayDate <= this.daysInMonth;
                    LocalDate date = null;

                    if (isDisplayed) {
                        YearMonth shownMonth = this.yearMonth;

                        int y = shownMonth.getYear();

                        shownMonth = this.yearMonth;

                        date = LocalDate.of(y, shownMonth.getMonth(), dayDate);
                    }

                    this.bindDay(day, date);
                }
            }
        }
    }


    /**
     * Either end may be null; bindDay decides how a half-set range is drawn. Visible months
     * repaint at once, and holders bound later pick up the new range through bindMonth.
     */
    public void setRange(LocalDate newStart, LocalDate newEnd) {
        rangeStart = newStart;
        rangeEnd = newEnd;

        for (DatePickerAdapter2.MonthViewHolder viewHolder : activeViewHolders) {
            viewHolder.updateDays();
        }
    }

    /**
     * Switches to SINGLE_DATES mode and replaces any earlier set; duplicate dates collapse in the
     * HashSet. The interval ends stay stored but are ignored until selectInterval is called.
     */
    public void selectDates(List<LocalDate> dates) {
        selectionMode = SelectionMode.SINGLE_DATES;
        selectedDates.clear();
        selectedDates.addAll(dates);

        for (DatePickerAdapter2.MonthViewHolder viewHolder : activeViewHolders) {
            viewHolder.updateDays();
        }
    }

    /**
     * Switches back to INTERVAL mode; the single-date set is kept but ignored. A null end makes no
     * day count as selected.
     */
    public void selectInterval(LocalDate start, LocalDate end) {
        selectionMode = SelectionMode.INTERVAL;
        intervalStart = start;
        intervalEnd = end;

        for (DatePickerAdapter2.MonthViewHolder viewHolder : activeViewHolders) {
            viewHolder.updateDays();
        }
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    @Override
    public void onBindViewHolder(DatePickerAdapter2.MonthViewHolder holder, int position) {
        Object month = this.months.get(position);
        holder.bindMonth((YearMonth) month);
        // Registering after the bind lets later state changes reach this holder; the set ignores
        // repeat adds when a holder is rebound.
        activeViewHolders.add(holder);
    }

    @Override
    public DatePickerAdapter2.MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DatePickerAdapter2.MonthViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.item_date_picker_month, false, 2, null));
    }

    @Override
    public void onViewRecycled(DatePickerAdapter2.MonthViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops repainting a holder that no longer shows its month.
        activeViewHolders.remove(holder);
    }

    private enum SelectionMode {
        INTERVAL,
        SINGLE_DATES
    }

    /**
     * Snapshots the current list before refilling it in place, because DiffUtil needs the old
     * contents and months is the same object afterwards. Months are matched by equality, so a
     * month that is still present keeps its holder and is not rebound; selection changes reach
     * that holder through activeViewHolders instead.
     */
    public void updateMonths(List<YearMonth> data) {
        List oldMonths = CollectionsKt.toList(months);
        months.clear();
        months.addAll(data);

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DatePickerAdapter2.DatePickerDiffCallback(oldMonths, months));

        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Static accessors through which the inner view holder reads adapter state; each one returns
     * the named field of the adapter passed in.
     */
    public static final DatePickerAdapter2.SelectionMode getSelectionMode(DatePickerAdapter2 $this) {
        return $this.selectionMode;
    }

    public static final LocalDate getIntervalEnd(DatePickerAdapter2 $this) {
        return $this.intervalEnd;
    }

    /**
     * Returns the adapter's own set, so the holder sees later selectDates changes.
     */
    public static final HashSet getSelectedDates(DatePickerAdapter2 $this) {
        return $this.selectedDates;
    }

    public static final LocalDate getIntervalStart(DatePickerAdapter2 $this) {
        return $this.intervalStart;
    }

    public static final Function1 getDayClickListener(DatePickerAdapter2 $this) {
        return $this.dayClickListener;
    }

    public static final int getSelectionTint(DatePickerAdapter2 $this) {
        return $this.selectionTint;
    }

    public static final LocalDate getRangeEnd(DatePickerAdapter2 $this) {
        return $this.rangeEnd;
    }

    public static final LocalDate getRangeStart(DatePickerAdapter2 $this) {
        return $this.rangeStart;
    }

    public static final int getHighlightTextColor(DatePickerAdapter2 $this) {
        return $this.highlightTextColor;
    }

    /**
     * Compares months by equality both for identity and for contents, so DiffUtil reports
     * insertions, removals and moves but never an in-place change.
     */
    private static final class DatePickerDiffCallback extends DiffUtil.Callback {
        private final List<YearMonth> oldList;
        private final List<YearMonth> newList;

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return Intrinsics.areEqual(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return Intrinsics.areEqual(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        public DatePickerDiffCallback(List<YearMonth> oldList, List<YearMonth> newList) {
            super();
            this.oldList = oldList;
            this.newList = newList;
        }
    }
}
