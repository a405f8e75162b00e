/*
 * Adapter item pairing a single date value with the date card view. Its only logic is supplying
 * the date layout id; the value goes unchanged to the base constructor.
 */
package app.card.ui.item;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.card.calendar.DateCardItemView;

import app.form.datetime.DateItem;
import adapterkit.item.AbstractViewItem;

public class DateCardItem extends AbstractViewItem<DateItem, DateCardItemView> {

  public DateCardItem(DateItem value) {
    super(value);
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_card_item_date;
  }
}
