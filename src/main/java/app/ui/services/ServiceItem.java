/*
 * Adapter item pairing a CatalogSearchResult model with ServiceItemView and the view_service_item
 * layout; the constructor forwards the model to AbstractViewItem and stores nothing else.
 */
package app.ui.services;

import adapterkit.item.AbstractViewItem;

import app.network.catalog.response.CatalogSearchResult;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.services_catalog.ServiceItemView;

public class ServiceItem extends AbstractViewItem<CatalogSearchResult, ServiceItemView> {
    public ServiceItem(CatalogSearchResult model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_service_item;
    }
}
