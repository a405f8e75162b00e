/*
 * Contract for a card action with an id, title, subtitle and image, plus a type that is either
 * LINK or SWITCH.
 */
package app.card.model;

public interface CardAction {

  String getId();

  CharSequence getTitle();

  CharSequence getSubtitle();

  CardActionType getType();

  CardImage getImage();

  enum CardActionType {
    LINK,
    SWITCH
  }
}
