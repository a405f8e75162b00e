/*
 * Contract for a titled, described group of card infos with a display mode, its card data and
 * settable children. GroupItem is an empty marker that bounds CardData, and Listener receives
 * single items.
 */
package app.card.model;

import java.util.List;

public interface CardGroup {

  CharSequence getTitle();

  CharSequence getDescription();

  List<CardInfo> getItems();

  void addItem(CardInfo item);

  DisplayMode getMode();

  List<CardData<?>> getCards();

  void setChildren(List<CardGroup.GroupItem<?>> items);

  enum DisplayMode {
    FLEXIBLE,
    FULL_SCREEN
  }

  interface Listener<T> {
    void accept(T item);
  }

  interface GroupItem<T> {

  }
}
