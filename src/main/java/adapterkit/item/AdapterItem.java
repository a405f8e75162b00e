package adapterkit.item;

import app.list.ListItem;

/**
 * A CardAdapter row whose view holder is a ViewHolder of one view.
 */
public interface AdapterItem<VH extends ViewHolder<?>> extends ListItem<VH> {
}
