/*
 * Adapter item typed to AllServicesItemView and the view_all_services_item layout; its model is a
 * plain Object, forwarded unchanged to AbstractViewItem.
 */
package app.ui.services;

import adapterkit.item.AbstractViewItem;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.services_catalog.AllServicesItemView;

public class AllServicesItem extends AbstractViewItem<Object, AllServicesItemView> {
    public AllServicesItem(Object model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_all_services_item;
    }
}
