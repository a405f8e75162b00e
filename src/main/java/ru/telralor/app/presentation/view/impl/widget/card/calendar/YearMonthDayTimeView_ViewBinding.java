/*
 * Fills the five view fields of a YearMonthDayTimeView from their ids in source; this is the
 * binding that ButterKnife.bind in onInitView relies on. Each findRequiredViewAsType lookup throws
 * when the id is absent or the view has another type, so the layout must contain all five. unbind
 * does nothing, so every field stays assigned.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import ru.telralor.app.R;

public class YearMonthDayTimeView_ViewBinding implements Unbinder {
  @UiThread
  public YearMonthDayTimeView_ViewBinding(YearMonthDayTimeView target, View source) {
    target.scrollView = Utils.findRequiredViewAsType(source,
        R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    target.monthSliderView = Utils.findRequiredViewAsType(source,
        R.id.month_slider_view, "field 'monthSliderView'", TextSliderView.class);
    target.yearSliderView = Utils.findRequiredViewAsType(source,
        R.id.years_slider_view, "field 'yearSliderView'", TextSliderView.class);
    target.calendarView = Utils.findRequiredViewAsType(source,
        R.id.view_calendar, "field 'calendarView'", CompactCalendarView.class);
    target.timeTableView = Utils.findRequiredViewAsType(source,
        R.id.time_table_view, "field 'timeTableView'", TimeTableView.class);
  }

  @Override
  public void unbind() {
  }
}
