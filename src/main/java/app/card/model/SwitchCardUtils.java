/*
 * Returns SWITCH for any action passed, without reading the argument.
 */
package app.card.model;

public final class SwitchCardUtils {

  public static CardAction.CardActionType getSwitchType(SwitchCardAction action) {
    return CardAction.CardActionType.SWITCH;
  }
}
