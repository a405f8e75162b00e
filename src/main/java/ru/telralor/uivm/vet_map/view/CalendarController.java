/*
 * Contract for a calendar grid: the caller sets the visible range, then which days are enabled,
 * per-day marker lists of colour and weight, the selection colour and the selected day, all keyed
 * by millisecond timestamps.
 */
package ru.telralor.uivm.vet_map.view;

import android.util.Pair;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

public interface CalendarController {

  void setRange(@NonNull DateTime date, @NonNull DateTime monthStart, @NonNull DateTime nextMonthStart);

  DateTime getMonthStart();

  void setEnabled(@Nullable Set<Long> enabledDates);

  void setMarkers(@Nullable Map<Long, ? extends LinkedList<Pair<Integer, Integer>>> markers);

  void setSelectedColor(@ColorInt int color);

  void setSelectedDate(@Nullable Long selectedDate);

}
