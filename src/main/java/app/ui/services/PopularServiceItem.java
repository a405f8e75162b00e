/*
 * Adapter item pairing a CatalogService model with PopularServiceItemView and the
 * item_popular_service_view layout.
 */
package app.ui.services;

import adapterkit.item.AbstractViewItem;

import app.network.catalog.response.CatalogService;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.services_catalog.PopularServiceItemView;

public class PopularServiceItem extends AbstractViewItem<CatalogService, PopularServiceItemView> {
    /**
     * Builds the item without a model by calling the base class's no-argument constructor.
     */
    public PopularServiceItem() {
        super();
    }

    public PopularServiceItem(CatalogService model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_popular_service_view;
    }
}
