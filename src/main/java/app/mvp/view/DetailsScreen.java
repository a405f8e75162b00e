package app.mvp.view;

import adapterkit.item.AdapterItem;

import core.mvp.view.ChatListView;

import java.util.List;

/**
 * Screen for AdapterItem entries, with progress dialog, empty and content states.
 */
public interface DetailsScreen extends ChatListView {

    void showProgressDialog();

    void hideProgressDialog();

    void onBack();

    void showEntries(List<AdapterItem> entries);

    void showEmpty();

    void showContent();
}
