/*
 * Adapter item pairing a time slot value with its time-table item view. It passes the value
 * straight to the AbstractViewItem constructor and only chooses the layout to inflate.
 */
package app.card.ui.item;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.card.calendar.TimeTableItemView;

import app.form.datetime.TimeSlot;
import adapterkit.item.AbstractViewItem;

public class ChatTimeCardItem extends AbstractViewItem<TimeSlot, TimeTableItemView> {

  public ChatTimeCardItem(TimeSlot value) {
    super(value);
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_chat_time;
  }
}
