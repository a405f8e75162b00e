/*
 * Binds the date card's calendar field to the view with the calendar_view id. The lookup fails if
 * that view is missing or is not a YearMonthDayTimeView; unbind clears nothing.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class DateCardItemView_ViewBinding implements Unbinder {
  @UiThread
  public DateCardItemView_ViewBinding(DateCardItemView target, View source) {
    target.yearMonthDayTimeView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'yearMonthDayTimeView'", YearMonthDayTimeView.class);
  }

  @Override
  public void unbind() {
  }
}
