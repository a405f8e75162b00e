// Stand-in for the modified fork of compact-calendar-view (com.github.sundeepk) that the app was
// built with; the served 3.0.0 lacks the fork's minimum/maximum dates (e, d) and its specific-dates
// mode. A month grid of day cells under a title with previous/next arrows: a tap on a day reports
// onDayClick, an arrow reports onMonthScroll with the first day of the new month. Days outside the
// minimum/maximum, or (in specific mode 1) not among the specific dates, are shown disabled.
package com.github.sundeepk.compactcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * The stub builds the grid from TextViews and changes months by tapping arrow cells, unlike the
 * library's view, which draws the calendar itself and changes months by swiping.
 */
public class CompactCalendarView extends LinearLayout {

    public interface CompactCalendarViewListener {
        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }

    private final TextView title;
    private final LinearLayout weeks;
    private final Calendar month = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private Calendar minDate;
    private Calendar maxDate;
    private int specificMode;
    private f_2 specificDates;
    private int selectedDayBackgroundColor = Color.GRAY;
    private int selectedDayTextColor = Color.WHITE;
    private CompactCalendarViewListener listener;

    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.addView(arrow("<", -1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(arrow(">", 1));
        addView(header);
        weeks = new LinearLayout(context);
        weeks.setOrientation(VERTICAL);
        addView(weeks);
        month.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    public void setListener(CompactCalendarViewListener listener) {
        this.listener = listener;
    }

    public void setCurrentDate(Date date) {
        selected.setTime(date);
        month.setTime(date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    public void setCurrentSelectedDayBackgroundColor(int color) {
        selectedDayBackgroundColor = color;
        render();
    }

    public void setCurrentSelectedDayTextColor(int color) {
        selectedDayTextColor = color;
        render();
    }

    /** The first selectable day; month runs 1 to 12. */
    public void e(int year, int month, int day) {
        minDate = day(year, month, day);
        render();
    }

    /** The last selectable day; month runs 1 to 12. */
    public void d(int year, int month, int day) {
        maxDate = day(year, month, day);
        render();
    }

    /** Mode 1: only the specific dates can be picked. */
    public void setSpecifiMode(int mode) {
        specificMode = mode;
        render();
    }

    public void setSpecificDates(f_2 dates) {
        specificDates = dates;
        render();
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private boolean isSelectable(Calendar day) {
        if ((minDate != null && day.before(minDate)) || (maxDate != null && day.after(maxDate))) {
            return false;
        }
        if (specificMode == 1 && specificDates != null) {
            for (Calendar date : specificDates) {
                if (sameDay(date, day)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    private TextView arrow(String text, int step) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setPadding(32, 16, 32, 16);
        arrow.setOnClickListener(view -> {
            month.add(Calendar.MONTH, step);
            render();
            if (listener != null) {
                listener.onMonthScroll(month.getTime());
            }
        });
        return arrow;
    }

    private void render() {
        if (weeks == null) {
            return;
        }
        title.setText(DateFormat.format("LLLL yyyy", month));
        weeks.removeAllViews();
        Calendar day = (Calendar) month.clone();
        // Weeks start on Monday; the cells before the 1st stay empty.
        int blanks = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int cell = 0; cell < blanks + days; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                weeks.addView(week);
            }
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 16, 0, 16);
            if (cell >= blanks) {
                Calendar date = day(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, cell - blanks + 1);
                view.setText(String.valueOf(cell - blanks + 1));
                view.setEnabled(isSelectable(date));
                if (sameDay(date, selected)) {
                    view.setBackgroundColor(selectedDayBackgroundColor);
                    view.setTextColor(selectedDayTextColor);
                }
                view.setOnClickListener(v -> {
                    selected.setTime(date.getTime());
                    render();
                    if (listener != null) {
                        listener.onDayClick(date.getTime());
                    }
                });
            }
            week.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The last week keeps seven columns.
        while (week != null && week.getChildCount() < 7) {
            week.addView(new TextView(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
