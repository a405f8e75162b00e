/*
 * Combines a year slider, a month slider, a CompactCalendarView month grid and a time-slot list
 * into one date picker whose choices go to a DaySelectionListener. setDateRange builds it from
 * dd.MM.yyyy strings and setTimetableCardItem from a timetable's dates; both reset the month and
 * year lists, store min, max and current dates, build years, then months, configure the calendar,
 * attach slider handlers and bind or hide the slot list. monthCalendars and yearCalendars are
 * indexed like the slider items, and selectedDate remembers the last shown month so calendar
 * swipes can step the sliders. onInitView must bind the views before either entry point runs.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.f_2;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.map.event.VoiceSessionState;
import app.form.datetime.TimeSlot;
import app.form.datetime.TimetableItem;
import app.consultation.form.DateSelection;

import ru.welveria.ovsa.presentation.view.widget.BaseFrameLayout;
import ru.telralor.app.R;

public class YearMonthDayTimeView extends BaseFrameLayout {

    public interface DaySelectionListener {

        /**
         * Each callback passes a null slot except the one raised by tapping a time slot.
         */
        void onDaySelected(Calendar date, DateSelection.TimeSlot slot);
    }

    @BindView(R.id.view_calendar) CompactCalendarView calendarView;
    @BindView(R.id.month_slider_view) TextSliderView monthSliderView;
    @BindView(R.id.years_slider_view) TextSliderView yearSliderView;
    @BindView(R.id.time_table_view) TimeTableView timeTableView;
    @BindView(R.id.scroll) NestedScrollView scrollView;
    /**
     * Format shared by all three strings passed to setDateRange.
     */
    private String datePattern = "dd.MM.yyyy";
    private DaySelectionListener listener;

    public YearMonthDayTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean yearSliderEnabled;
    boolean monthSliderEnabled;
    /**
     * Date last shown by the calendar; selectDate compares each swipe target with it to decide
     * which way to step the sliders.
     */
    private Date selectedDate;
    private Calendar maxDate;
    private Calendar minDate;
    private Calendar currentDate;
    /**
     * Both lists hold one Calendar per slider item, in slider order, so a slider index is also an
     * index here.
     */
    private ArrayList<Calendar> yearCalendars = new ArrayList<>();
    private ArrayList<Calendar> monthCalendars = new ArrayList<>();

    /**
     * Builds a new SimpleDateFormat in the default locale on each call; unparseable text throws
     * ParseException.
     */
    private Date parseDate(String format, String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.parse(date);
    }

    private Calendar toCalendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /**
     * Appends to monthCalendars without clearing it, so callers reset the list first; each entry
     * keeps the minimum's day and time, and Calendar.add clamps the day for shorter months, e.g.
     * 31 January, then 29 February in a leap year, then 29 March.
     */
    public void buildMonths(Calendar minDate, Calendar maxDate, Calendar current) {
        Calendar mindate = Calendar.getInstance();
        mindate.setTime(minDate.getTime());

        Calendar maxdate = Calendar.getInstance();
        maxdate.setTime(maxDate.getTime());

        ArrayList<Integer> monthPositions = new ArrayList<>();
        int index = 0;
        int currentMonthPosition = 0;

        // Add at least one month, then continue up to the month of the max date
        do {
            Calendar m = Calendar.getInstance();
            m.setTime(mindate.getTime());
            monthCalendars.add(m);

            if(current.get(Calendar.YEAR) == m.get(Calendar.YEAR)
                    && current.get(Calendar.MONTH) == m.get(Calendar.MONTH)) {
                // Months step one at a time, so at most one entry matches; with none the slider
                // starts at index 0.
                currentMonthPosition = index;
            }

            monthPositions.add(mindate.get(Calendar.MONTH));
            // Worked range: min 15.03.2024 and max 10.05.2024 add March, April and May; the cursor
            // 15.06.2024 then fails every clause of the loop test.
            mindate.add(Calendar.MONTH, 1);
            index++;
        } while (maxdate.get(Calendar.YEAR) > mindate.get(Calendar.YEAR)
                || (maxdate.get(Calendar.YEAR) == mindate.get(Calendar.YEAR) && maxdate.get(Calendar.MONTH) >= mindate.get(Calendar.MONTH))
                || (maxdate.get(Calendar.MONTH) == mindate.get(Calendar.MONTH) && maxdate.get(Calendar.DAY_OF_MONTH) >= mindate.get(Calendar.DAY_OF_MONTH)));

        // The array is looked up with Calendar's 0-based month number, so index 0 is January and
        // every index up to 11 that occurs must exist.
        String[] months = getResources().getStringArray(R.array.months);
        ArrayList<String> monthsStr = new ArrayList<>();
        for(Integer integer : monthPositions) {
            monthsStr.add(months[integer]);
        }

        monthSliderView.setItems(monthsStr.toArray(new String[monthsStr.size()]));
        monthSliderView.setSelectedItem(currentMonthPosition);
    }

    /**
     * Any Exception from parseDate is caught, so a null string (NullPointerException) falls back
     * to the defaults just like unparseable text.
     */
    public void setDateRange(String minDate, String maxDate, String current, boolean yearSlider, boolean slider) {
        monthCalendars = new ArrayList<>();
        yearCalendars = new ArrayList<>();

        this.yearSliderEnabled = yearSlider;
        this.monthSliderEnabled = slider;

        Date minimumDate, increasedDate, currentDate;
        try {
            minimumDate = parseDate(datePattern, minDate);
        } catch (Exception ex) {            
            // Use current date - 1 year
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -1);
            minimumDate = calendar.getTime();
        }
        try {
            increasedDate = parseDate(datePattern, maxDate);
        } catch (Exception ex) {
            // Use current date + 1 year
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 1);
            increasedDate = calendar.getTime();
        }
        try {
            currentDate = parseDate(datePattern, current);
        } catch (Exception ex) {
            // Use current date unless the max date has already passed, else the min date
            Calendar calendar = Calendar.getInstance();
            Calendar maxCalendar = Calendar.getInstance();
            maxCalendar.setTime(increasedDate);
            // Compares year, month and day only, so a maximum of today still keeps today as
            // current.
            if(maxCalendar.get(Calendar.YEAR) > calendar.get(Calendar.YEAR)
                    || (maxCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && maxCalendar.get(Calendar.MONTH) > calendar.get(Calendar.MONTH))
                    || (maxCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && maxCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && maxCalendar.get(Calendar.DAY_OF_MONTH) >= calendar.get(Calendar.DAY_OF_MONTH))) {
                currentDate = calendar.getTime();
            } else {
                currentDate = minimumDate;
            }
        }

        // With a month slider but no year slider, min and max are moved into today's year, keeping
        // their month and day; e.g. min 10.03.2020 becomes 10 March of this year, and a null min
        // or max string uses 1 January or 31 December.
        if(slider && !yearSlider) {
            Calendar minDateCalendar = Calendar.getInstance();
            // Tests the original string, not the parse result, so an unparseable non-null min
            // keeps the fallback above, which after the move is today's month and day.
            if(minDate != null) {
                minDateCalendar.setTime(minimumDate);
            } else {
                minDateCalendar.set(Calendar.MONTH, 0);
                minDateCalendar.set(Calendar.DAY_OF_MONTH, 1);
            }

            Calendar c = Calendar.getInstance();
            // These fields resolve leniently when getTime runs, so a 29 February minimum in a
            // non-leap current year becomes 1 March.
            c.set(Calendar.DAY_OF_MONTH, minDateCalendar.get(Calendar.DAY_OF_MONTH));
            c.set(Calendar.MONTH, minDateCalendar.get(Calendar.MONTH));
            minimumDate = c.getTime();

            Calendar maxDateCalendar = Calendar.getInstance();
            if(maxDate != null) {
                maxDateCalendar.setTime(increasedDate);
            } else {
                maxDateCalendar.set(Calendar.MONTH, 11);
                maxDateCalendar.set(Calendar.DAY_OF_MONTH, 31);
            }

            Calendar mc = Calendar.getInstance();
            mc.set(Calendar.DAY_OF_MONTH, maxDateCalendar.get(Calendar.DAY_OF_MONTH));
            mc.set(Calendar.MONTH, maxDateCalendar.get(Calendar.MONTH));
            increasedDate = mc.getTime();
        }

        this.minDate = Calendar.getInstance();
        this.minDate.setTime(minimumDate);

        this.maxDate = Calendar.getInstance();
        this.maxDate.setTime(increasedDate);

        this.currentDate = Calendar.getInstance();
        this.currentDate.setTime(currentDate);

        // Years, months and calendar are all built before setSliderListeners attaches the handlers
        // that index into monthCalendars and yearCalendars.
        buildYears(this.minDate, this.maxDate, this.currentDate, yearSlider);
        buildMonths(this.minDate, this.maxDate, this.currentDate);
        // The calendar grid is shown only when the month slider is on, since slider is passed as
        // its enabled flag.
        setupCalendar(minimumDate, increasedDate, this.currentDate, slider, null);

        setSliderListeners();
        // A null timetable only hides the slot list and keeps the day-click listener installed by
        // setupCalendar.
        bindTimetable(null);

        // The starting date is reported once, with no slot, only if setListener was called
        // beforehand.
        if(listener != null) {
            listener.onDaySelected(this.currentDate, null);
        }
    }

    /**
     * When allowScrolling is false, yearCalendars stays empty; the year sync in onMonthSelected
     * runs only when yearSliderEnabled is set, and both callers keep that flag equal to this one.
     */
    public void buildYears(Calendar minDate, Calendar maxDate, Calendar current, boolean allowScrolling) {
        if(!allowScrolling) {
            yearSliderView.setVisibility(GONE);
            return;
        }

        yearSliderView.setVisibility(VISIBLE);
        Calendar mindate = Calendar.getInstance();
        mindate.setTime(minDate.getTime());

        Calendar maxdate = Calendar.getInstance();
        maxdate.setTime(maxDate.getTime());

        // determine currentYearPosition
        int currentYearPosition = 0;
        int index = 0;
        ArrayList<String> years = new ArrayList<>();
        // Steps one year at a time from the minimum and still adds the maximum's year when the
        // cursor's day has passed it; e.g. min 15.03.2023 and max 10.01.2025 give 2023, 2024 and
        // 2025.
        while (mindate.before(maxdate) || mindate.get(Calendar.YEAR) == maxdate.get(Calendar.YEAR)) {
            Calendar m = Calendar.getInstance();
            m.setTime(mindate.getTime());
            yearCalendars.add(m);

            if(current.get(Calendar.YEAR) == m.get(Calendar.YEAR)) {
                currentYearPosition = index;
            }

            years.add(String.valueOf(mindate.get(Calendar.YEAR)));
            mindate.add(Calendar.YEAR, 1);
            index++;
        }

        yearSliderView.setItems(years.toArray(new String[years.size()]));
        yearSliderView.setSelectedItem(currentYearPosition);
    }

    @Override
    protected int getLayoutToInflate() {
        return R.layout.view_chat_year_month_day_time;
    }

    @Override
    protected void onInitView() {
        // Fills the @BindView fields; until it runs they are null and every other method here
        // would fail on them.
        ButterKnife.bind(this);
    }

    public void setCurrentSelectedDayBackgroundColor(int color) {
        calendarView.setCurrentSelectedDayBackgroundColor(color);
    }

    public void setCurrentSelectedDayTextColor(int color) {
        calendarView.setCurrentSelectedDayTextColor(color);
    }

    public void setListener(DaySelectionListener listener) {
        this.listener = listener;
    }

    private void bindTimetable(DateSelection timetable) {
        // Hiding first makes each rebind start with the slot list hidden.
        timeTableView.setVisibility(GONE);

        if(timetable == null) {
            return;
        }

        // Replaces the listener setupCalendar just installed: swipes still go to selectDate, but a
        // day click opens that day's slots instead of reporting the day.
        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            private void scrollToBottom() {
                scrollView.fullScroll(View.FOCUS_DOWN);
                scrollView.smoothScrollTo(0, scrollView.getBottom());
            }

            @Override
            public void onMonthScroll(Date dateClicked) {
                selectDate(dateClicked);
            }

            @Override
            public void onDayClick(Date dateClicked) {
                Calendar day = Calendar.getInstance();
                day.setTime(dateClicked);

                // Entries are checked in order up to the first one on the clicked day; each
                // earlier mismatch hides the list and the match shows it, so a day with no entry
                // ends hidden.
                for(DateSelection.DateEntry dateEntry : timetable.getDates()) {
                    Calendar daySelection = Calendar.getInstance();
                    daySelection.setTime(dateEntry.getParsedDate());
                    if(daySelection.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                            && daySelection.get(Calendar.MONTH) == day.get(Calendar.MONTH)
                            && daySelection.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH)) {
                                ArrayList<TimeSlot> items = new ArrayList<>();
                                for(DateSelection.TimeSlot slot : dateEntry.getValues()) {
                                    TimeSlot item = new TimeSlot();
                                    item.setTime(slot);
                                    // Every slot of the entry shares this same Calendar instance.
                                    item.setCalendar(daySelection );
                                    items.add(item);

                                    // Posting defers the scroll until this click handler has
                                    // returned, after the list is filled and visible; one post is
                                    // queued per slot.
                                    new Handler().post(this::scrollToBottom);
                                }
                                timeTableView.setItems(items);
                                timeTableView.setVisibility(VISIBLE);
                                EventBus.getDefault().post(new VoiceSessionState());
                                break;
                    } else {
                        timeTableView.setVisibility(GONE);
                    }
                }
            }
        });

        // Slot taps report the slot's day and time to the listener.
        timeTableView.setListener(this::onTimetableSlotSelected);
    }

    /**
     * Does not check listener for null, so a listener must be set before slots can be tapped.
     */
    private void onTimetableSlotSelected(TimeSlot slot) {
        this.listener.onDaySelected(slot.getCalendar(), slot.getTime());
    }

    private void onMonthSelected(int position) {
        // With the month slider on, the calendar jumps to the picked month's entry, which keeps
        // the minimum's day of month, and that entry is reported and stored as selectedDate.
        if(monthSliderEnabled) {
            Calendar calendar = monthCalendars.get(position);
            calendarView.setCurrentDate(calendar.getTime());
            if(this.listener != null) {
                this.listener.onDaySelected(calendar, null);
            }
            selectedDate = calendar.getTime();

        }

        if(yearSliderEnabled) {
            // Check whether to change year or not
            Calendar selectedYearDate = yearCalendars.get(yearSliderView.getSelectedItem());
            Calendar selectedMonthDate = monthCalendars.get(position);
            // Moves the year slider one step when the picked month falls in a neighbouring year;
            // e.g. year slider on 2024 and month January 2025 steps it to 2025.
            if(selectedMonthDate.get(Calendar.YEAR) < selectedYearDate.get(Calendar.YEAR)) {
                yearSliderView.setSelectedItem(yearSliderView.getSelectedItem() - 1);
            } else if(selectedMonthDate.get(Calendar.YEAR) > selectedYearDate.get(Calendar.YEAR)) {
                yearSliderView.setSelectedItem(yearSliderView.getSelectedItem() + 1);
            }
        }

        // With the month slider off, the month still selected on it is reported instead.
        if(!monthSliderEnabled && this.listener != null) {
            this.listener.onDaySelected(monthCalendars.get(monthSliderView.getSelectedItem()), null);
        }

    }

    private void onYearSelected(int position) {
        Calendar selectedYearDate = yearCalendars.get(position);
        Integer selectedIndex = monthSliderView.getSelectedItem();

        // Acts only when the selected month lies in another year: the month slider jumps to the
        // first month of the picked year, or stays put if that year has none.
        if(monthCalendars.get(selectedIndex).get(Calendar.YEAR) != selectedYearDate.get(Calendar.YEAR)) {
            for(int i = 0; i < monthCalendars.size(); i++) {
                if(monthCalendars.get(i).get(Calendar.YEAR) == selectedYearDate.get(Calendar.YEAR)) {
                    monthSliderView.setSelectedItem(i);
                    break;
                }
            }

            Calendar calendar = monthCalendars.get(monthSliderView.getSelectedItem());
            Calendar yearChanged = Calendar.getInstance();
            // The calendar shows day 1 of that month in the picked year, while the listener gets
            // the month entry itself; e.g. months Nov 2024 to Feb 2025 at Nov 2024, picking 2025
            // selects index 2 and shows 1 January 2025.
            yearChanged.set(selectedYearDate.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);

            calendarView.setCurrentDate(yearChanged.getTime());
            if(this.listener != null) {
                this.listener.onDaySelected(calendar, null);
            }
            selectedDate = yearChanged.getTime();
        }
        if(!monthSliderEnabled && this.listener != null) {
            this.listener.onDaySelected(monthCalendars.get(monthSliderView.getSelectedItem()), null);
        }
    }

    protected void setSliderListeners() {
        monthSliderView.setListener(this::onMonthSelected);
        yearSliderView.setListener(this::onYearSelected);
    }

    /**
     * Requires a non-empty timetable with dates in ascending order: the first entry becomes
     * minimum and current date, the last the maximum, and an empty list throws on get(0).
     */
    public void setTimetableCardItem(TimetableItem item) {
        monthCalendars = new ArrayList<>();
        yearCalendars = new ArrayList<>();

        this.yearSliderEnabled = true;
        this.monthSliderEnabled = true;

        Date minDate = item.getTimetable().getDates().get(0).getParsedDate();
        Date maxDate = item.getTimetable().getDates().get(item.getTimetable().getDates().size() - 1).getParsedDate();

        this.minDate = Calendar.getInstance();
        this.minDate.setTime(minDate);

        this.maxDate = Calendar.getInstance();
        this.maxDate.setTime(maxDate);

        this.currentDate = Calendar.getInstance();
        this.currentDate.setTime(minDate);

        buildYears(this.minDate, this.maxDate, this.currentDate, yearSliderEnabled);
        buildMonths(this.minDate, this.maxDate, this.currentDate);
        // setupCalendar installs its own calendar listener, so bindTimetable must come after it to
        // put the slot-opening listener in its place.
        setupCalendar(minDate, maxDate, this.currentDate, monthSliderEnabled, item.getTimetable());
        setSliderListeners();
        bindTimetable(item.getTimetable());
    }

    public void setupCalendar(Date minimumDate, Date increasedDate, Calendar current, boolean enabled, DateSelection timetable) {
        // A hidden calendar returns early, leaving its listener, bounds and selectedDate as they
        // were.
        if(!enabled) {
            calendarView.setVisibility(GONE);
            return;
        }

        calendarView.setVisibility(VISIBLE);
        Calendar mindate = Calendar.getInstance();
        mindate.setTime(minimumDate);

        Calendar maxdate = Calendar.getInstance();
        maxdate.setTime(increasedDate);

        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onMonthScroll(Date dateClicked) {
                selectDate(dateClicked);
            }

            @Override
            public void onDayClick(Date dateClicked) {
                if(listener != null) {
                    Calendar day = Calendar.getInstance();
                    day.setTime(dateClicked);
                    listener.onDaySelected(day, null);
                }
            }
        });

        // The month is passed as Calendar's 0-based value plus one, so March goes in as 3.
        calendarView.e(mindate.get(Calendar.YEAR), mindate.get(Calendar.MONTH) + 1, mindate.get(Calendar.DAY_OF_MONTH));
        calendarView.d(maxdate.get(Calendar.YEAR), maxdate.get(Calendar.MONTH) + 1, maxdate.get(Calendar.DAY_OF_MONTH));
        calendarView.setCurrentDate(current.getTime());

        // In timetable mode every entry's date is collected into f_2 and handed to
        // setSpecificDates.
        if(timetable != null) {
            calendarView.setSpecifiMode(1);
            f_2 specificDates = new f_2();
            for (DateSelection.DateEntry dateEntry : timetable.getDates()) {
                Date date = dateEntry.getParsedDate();
                Calendar day = Calendar.getInstance();
                day.setTime(date);
                specificDates.add(day);
            }
            calendarView.setSpecificDates(specificDates);
        }

        // Baseline for the first swipe compared in selectDate.
        selectedDate = current.getTime();
    }

    /**
     * Runs on each month swipe: keeps the calendar inside the range, steps the sliders toward the
     * swiped month and remembers it.
     */
    private void selectDate(Date dateClicked) {
        Calendar day = Calendar.getInstance();
        day.setTime(dateClicked);

        // Because the test is MONTH < min MONTH + 1, a swipe onto the minimum's own month also
        // snaps back; e.g. min 15.03.2024 and a swipe to March 2024 (2 < 3) reset the calendar to
        // 15 March.
        if (day.get(Calendar.YEAR) < minDate.get(Calendar.YEAR)
                || (day.get(Calendar.YEAR) == minDate.get(Calendar.YEAR) && day.get(Calendar.MONTH) < minDate.get(Calendar.MONTH) + 1)) {
            calendarView.setCurrentDate(minDate.getTime());
        }

        // Likewise a swipe onto the maximum's own month or later in its year resets the calendar
        // to the maximum date.
        if(day.get(Calendar.YEAR) > maxDate.get(Calendar.YEAR)
                || (day.get(Calendar.YEAR) == maxDate.get(Calendar.YEAR) && day.get(Calendar.MONTH) > maxDate.get(Calendar.MONTH) - 1)
        ) {
            calendarView.setCurrentDate(maxDate.getTime());
        }

        Calendar selected = Calendar.getInstance();
        selected.setTime(this.selectedDate);
        // Compares full timestamps with the previously shown date and moves the month slider one
        // step that way; equal dates leave it.
        if(selected.before(day)) {
            monthSliderView.selectNext();
        } else if(selected.after(day)) {
            monthSliderView.selectPrevious();
        }

        if(yearSliderEnabled) {
            Calendar currentYearDate = Calendar.getInstance();
            currentYearDate.setTime(this.selectedDate);
            Calendar selectedMonthDate = Calendar.getInstance();
            selectedMonthDate.setTime(dateClicked);

            if(currentYearDate.get(Calendar.YEAR) < selectedMonthDate.get(Calendar.YEAR)) {
                yearSliderView.selectNext();
            } else if(currentYearDate.get(Calendar.YEAR) > selectedMonthDate.get(Calendar.YEAR)) {
                yearSliderView.selectPrevious();
            }
        }

        // Stores the swipe target even when the calendar was reset to a bound above.
        this.selectedDate = dateClicked;
    }
}
