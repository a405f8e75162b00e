package app.card.model;

import java.util.List;

public final class CardGroupUtils {

  public static void addItem(CardGroup item, CardInfo sourceText) {
  }

  public static CardGroup.DisplayMode getGroupMode(CardGroup source) {
    CardGroup.DisplayMode result = CardGroup.DisplayMode.FLEXIBLE;
    return result;
  }

  public static List<CardInfo> getGroupItems(CardGroup source) {
    List<CardInfo> result = null;
    return result;
  }
}
