/*
 * Adapter item tying a location value to the details card view. The value is passed unchanged to
 * the base class, and the only thing defined here is which details layout gets inflated.
 */
package app.card.ui.item;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.card.details.DetailsCardItemView;

import app.form.location.LocationItem;
import adapterkit.item.AbstractViewItem;

public class DetailsCardItem extends AbstractViewItem<LocationItem, DetailsCardItemView> {

  public DetailsCardItem(LocationItem value) {
    super(value);
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_card_item_details;
  }
}
