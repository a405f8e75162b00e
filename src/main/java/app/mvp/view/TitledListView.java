package app.mvp.view;

import adapterkit.item.AdapterItem;

import java.util.List;

/**
 * View that lists AdapterItem cards and takes a title as a CharSequence.
 */
public interface TitledListView extends BaseView {

    void showEntries(List<AdapterItem> cards);

    void setTitle(CharSequence title);
}
