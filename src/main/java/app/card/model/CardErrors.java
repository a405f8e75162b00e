package app.card.model;

import app.core.res.ResourceStrings;
import ru.telralor.app.R;

public final class CardErrors {

  /**
   * Formats with the runtime class of cardData, not its declared type; null cardData throws.
   */
  public static CharSequence defaultCardErrorMessage(CardData<?> cardData) {
    return ResourceStrings.getString(R.string.default_card_error, cardData.getClass().getSimpleName());
  }
}
