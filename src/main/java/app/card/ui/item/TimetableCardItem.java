/*
 * Adapter item that pairs a timetable value with the timetable card view. It forwards the value to
 * AbstractViewItem unchanged and defines only which date-timetable layout resource the row is
 * built from.
 */
package app.card.ui.item;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.card.calendar.TimetableCardItemView;

import app.form.datetime.TimetableItem;
import adapterkit.item.AbstractViewItem;

public class TimetableCardItem extends AbstractViewItem<TimetableItem, TimetableCardItemView> {

  public TimetableCardItem(TimetableItem value) {
    super(value);
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_card_item_date_timetable;
  }
}
