package app.ui.services;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.services_catalog.CategoryHeaderItemView;

/**
 * Header item with a String model and its own layout, separate from the great header.
 */
public class CategoryHeaderItem extends o.a.a.m.a.a<String, CategoryHeaderItemView> {
    public CategoryHeaderItem(String model) {
        super(model);
    }

    @Override
    public int d() {
        return R.layout.view_category_header_item;
    }
}
