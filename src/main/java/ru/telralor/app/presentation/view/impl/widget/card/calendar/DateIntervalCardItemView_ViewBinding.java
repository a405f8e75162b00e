/*
 * Wires the interval card's fields to the views with matching ids and attaches click handlers to
 * the two header roots. Each lookup fails if a required view is missing or of the wrong type.
 * Header clicks go through DebouncingOnClickListener, so a click arriving right after another is
 * dropped rather than switching pickers twice. unbind is empty, so fields and listeners stay in
 * place.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class DateIntervalCardItemView_ViewBinding implements Unbinder {
  @UiThread
  public DateIntervalCardItemView_ViewBinding(final DateIntervalCardItemView target, View source) {
    target.startCalendarView = Utils.findRequiredViewAsType(source, R.id.start_calendar, "field 'startCalendarView'", YearMonthDayTimeView.class);
    target.endCalendarView = Utils.findRequiredViewAsType(source, R.id.end_calendar, "field 'endCalendarView'", YearMonthDayTimeView.class);
    View view;
    // The one found view both fills startRootViewGroup and receives the click listener that calls
    // onStartCalendarClick.
    view = Utils.findRequiredView(source, R.id.start_calendar_header_root, "field 'startRootViewGroup' and method 'onStartCalendarClick'");
    target.startRootViewGroup = Utils.castView(view, R.id.start_calendar_header_root, "field 'startRootViewGroup'", ViewGroup.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartCalendarClick();
      }
    });
    target.startFromLabelTextView = Utils.findRequiredViewAsType(source, R.id.start_calendar_from_label, "field 'startFromLabelTextView'", TextView.class);
    target.startDateTextView = Utils.findRequiredViewAsType(source, R.id.start_calendar_date, "field 'startDateTextView'", TextView.class);
    target.startIconImageView = Utils.findRequiredViewAsType(source, R.id.start_calendar_icon, "field 'startIconImageView'", ImageView.class);
    // The local view is reused for the end header after the start header's listener has been
    // attached.
    view = Utils.findRequiredView(source, R.id.end_calendar_header_root, "field 'endRootViewGroup' and method 'onEndCalendarClick'");
    target.endRootViewGroup = Utils.castView(view, R.id.end_calendar_header_root, "field 'endRootViewGroup'", ViewGroup.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndCalendarClick();
      }
    });
    target.endFromLabelTextView = Utils.findRequiredViewAsType(source, R.id.end_calendar_from_label, "field 'endFromLabelTextView'", TextView.class);
    target.endDateTextView = Utils.findRequiredViewAsType(source, R.id.end_calendar_date, "field 'endDateTextView'", TextView.class);
    target.endIconImageView = Utils.findRequiredViewAsType(source, R.id.end_calendar_icon, "field 'endIconImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
