/*
 * Builds the default card error text from a string resource, filling in the card data's simple
 * class name; a null argument throws.
 */
package app.card.model;

import common.resources.ReplyButtonEvent;
import ru.telralor.app.R;

public final class CardErrors {

  public static CharSequence defaultCardErrorMessage(CardData<?> cardData) {
    return ReplyButtonEvent.getString(R.string.default_card_error, cardData.getClass().getSimpleName());
  }
}
