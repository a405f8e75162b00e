/*
 * Fills the grid field from the view with the grid_view id, failing if it is missing or not a
 * RecyclerView; unbind leaves the field set.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class TimeTableView_ViewBinding implements Unbinder {
  @UiThread
  public TimeTableView_ViewBinding(TimeTableView target, View source) {
    target.gridRecyclerView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
