/*
 * Assigns the view with id calendar_view inside source to the target's yearMonthDayTimeView field,
 * failing when it is missing or of another type; unbind does nothing, so the field stays set.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class TimetableCardItemView_ViewBinding implements Unbinder {
  @UiThread
  public TimetableCardItemView_ViewBinding(TimetableCardItemView target, View source) {
    target.yearMonthDayTimeView = Utils.findRequiredViewAsType(source,
        R.id.calendar_view, "field 'yearMonthDayTimeView'", YearMonthDayTimeView.class);
  }

  @Override
  public void unbind() {
  }
}
