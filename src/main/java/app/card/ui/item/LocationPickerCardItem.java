/*
 * Adapter item that pairs a manually entered location value with the location picker card view.
 * Apart from forwarding that value to the AbstractViewItem constructor, it only names the location
 * picker layout resource used to build the row.
 */
package app.card.ui.item;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.card.location.LocationPickerCardItemView;

import app.form.manual.ManualLocationItem;
import adapterkit.item.AbstractViewItem;

public class LocationPickerCardItem extends AbstractViewItem<ManualLocationItem,
  LocationPickerCardItemView> {

  public LocationPickerCardItem(ManualLocationItem value) {
    super(value);
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_card_item_location_picker;
  }
}
