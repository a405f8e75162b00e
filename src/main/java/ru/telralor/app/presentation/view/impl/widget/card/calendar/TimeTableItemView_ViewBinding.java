/*
 * Sets the cell's time text field and root group from the views with the time_text_view and root
 * ids. It fails if either view is missing or of another type; unbind clears nothing.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class TimeTableItemView_ViewBinding implements Unbinder {
  @UiThread
  public TimeTableItemView_ViewBinding(TimeTableItemView target, View source) {
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
  }

  @Override
  public void unbind() {
  }
}
