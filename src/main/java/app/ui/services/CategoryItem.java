/*
 * Adapter item pairing a CatalogCategory model with CategoryItemView and the view_category_item
 * layout; the constructor forwards the model to AbstractViewItem and stores nothing else.
 */
package app.ui.services;

import adapterkit.item.AbstractViewItem;

import app.network.catalog.response.CatalogCategory;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.services_catalog.CategoryItemView;

public class CategoryItem extends AbstractViewItem<CatalogCategory, CategoryItemView> {
    public CategoryItem(CatalogCategory model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_category_item;
    }
}
