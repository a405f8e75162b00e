package app.mvp.view;

import app.card.model.CardData;

import core.mvp.view.ChatListView;

import java.util.List;

/**
 * Screen for CardData entries, with progress dialog, empty and content states.
 */
public interface DetailsScreen extends ChatListView {

    void showProgressDialog();

    void hideProgressDialog();

    void onBack();

    void showEntries(List<CardData> entries);

    void showEmpty();

    void showContent();
}
