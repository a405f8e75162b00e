/*
 * Adapter item pairing a String model with CategoryHeaderItemView and the
 * view_category_header_item layout; the constructor forwards the model to AbstractViewItem
 * unchanged.
 */
package app.ui.services;

import adapterkit.item.AbstractViewItem;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.services_catalog.CategoryHeaderItemView;

public class CategoryHeaderItem extends AbstractViewItem<String, CategoryHeaderItemView> {
    public CategoryHeaderItem(String model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_category_header_item;
    }
}
