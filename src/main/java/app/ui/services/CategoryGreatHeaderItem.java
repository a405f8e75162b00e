/*
 * Adapter item pairing a String model with CategoryGreatHeaderItemView and the
 * view_category_great_header_item layout; the constructor forwards the model to AbstractViewItem
 * unchanged.
 */
package app.ui.services;

import adapterkit.item.AbstractViewItem;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.services_catalog.CategoryGreatHeaderItemView;

public class CategoryGreatHeaderItem extends AbstractViewItem<String, CategoryGreatHeaderItemView> {
    public CategoryGreatHeaderItem(String model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_category_great_header_item;
    }
}
