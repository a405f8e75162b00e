/*
 * Adapter item pairing a CatalogServiceEntry model with SubcategoryItemView and the
 * item_subcategory_view layout; the constructor forwards the model to AbstractViewItem and stores
 * nothing else.
 */
package app.ui.services;

import adapterkit.item.AbstractViewItem;

import app.network.catalog.response.CatalogServiceEntry;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.services_catalog.SubcategoryItemView;

public class SubcategoryItem extends AbstractViewItem<CatalogServiceEntry, SubcategoryItemView> {
    public SubcategoryItem(CatalogServiceEntry model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_subcategory_view;
    }
}
