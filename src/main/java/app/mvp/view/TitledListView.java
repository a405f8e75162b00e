package app.mvp.view;

import app.card.model.CardData;

import java.util.List;

/**
 * View that lists CardData cards and takes a title as a CharSequence.
 */
public interface TitledListView extends BaseView {

    void showEntries(List<CardData> cards);

    void setTitle(CharSequence title);
}
