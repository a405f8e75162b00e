/*
 * Static card group helpers that ignore their arguments: addItem does nothing, getGroupMode
 * returns FLEXIBLE, and getGroupItems returns null, which callers must handle.
 */
package app.card.model;

import java.util.List;

public final class CardGroupUtils {

  public static void addItem(CardGroup item, CardInfo sourceText) {
  }

  public static CardGroup.DisplayMode getGroupMode(CardGroup source) {
    return CardGroup.DisplayMode.FLEXIBLE;
  }

  public static List<CardInfo> getGroupItems(CardGroup source) {
    return null;
  }
}
