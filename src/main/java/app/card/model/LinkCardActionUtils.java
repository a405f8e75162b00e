/*
 * Returns LINK for any action passed, including null, without reading the argument.
 */
package app.card.model;

public final class LinkCardActionUtils {

  public static CardAction.CardActionType getActionType(CardAction buttonAction) {
    return CardAction.CardActionType.LINK;
  }
}
