/*
 * Adapter item that pairs a date interval value with the interval card view. The constructor hands
 * the value to AbstractViewItem, and the class's only own decision is the interval layout resource
 * it returns.
 */
package app.card.ui.item;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.card.calendar.DateIntervalCardItemView;

import app.form.datetime.IntervalItem;
import adapterkit.item.AbstractViewItem;

public class DateIntervalCardItem extends AbstractViewItem<IntervalItem, DateIntervalCardItemView> {

  public DateIntervalCardItem(IntervalItem value) {
    super(value);
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_card_item_date_interval;
  }
}
