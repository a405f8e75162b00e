/*
 * Contract for a card header made of a title and an icon image.
 */
package app.card.model;

import app.card.model.CardImage;

public interface CardHeader {

  CharSequence getTitle();

  CardImage getIcon();
}
