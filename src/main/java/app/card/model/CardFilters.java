/*
 * Static helpers that read two flags from a collection's chat message config and select or count
 * its buttons by type. The flag readers turn any missing link into false.
 */
package app.card.model;

import app.button.model.Button2;
import app.button.model.ButtonStyle.ButtonType;

import java.util.ArrayList;
import java.util.List;

public final class CardFilters {

  /**
   * The NullPointerException catch covers null cardData and a null message or reply markup. Any of these yields false.
   */
  public static boolean canSave(CardCollection<?> cardData) {
    boolean save;
    try {
      save = cardData.getCardConfig().message.replyMarkup.getShowKeyboard();
    } catch (NullPointerException e) {
      save = false;
    }
    return save;
  }

  /**
   * Same rule as canSave: any null link in the chain, gives false.
   */
  public static boolean canDelete(CardCollection<?> cardData) {
    boolean delete;
    try {
      delete = cardData.getCardConfig().message.replyMarkup.getShowVoiceInput();
    } catch (NullPointerException e) {
      delete = false;
    }
    return delete;
  }

  public static List<Button2> filterMatching(CardCollection<?> collection, ButtonType... types) {
    ArrayList<Button2> result = new ArrayList<>();
    List<Button2> items = collection.getItems();
    // A null item list, or an empty types array, gives an empty result instead of an error.
    if (items != null) {
      for (Button2 item : items) {
        for (ButtonType type : types) {
          // A type passed twice matches the same button twice, so types (A, A) over one A button
          // returns that button twice.
          if (type == item.getType()) {
            result.add(item);
          }
        }
      }
    }
    return result;
  }

  public static int countMatching(CardCollection<?> collection, ButtonType... types) {
    int result = 0;
    List<Button2> items = collection.getItems();
    if (items != null) {
      for (Button2 item : items) {
        for (ButtonType type : types) {
          // The count goes up once per matching button-type pair, so duplicates inflate it the
          // same way: types (A, A) over buttons [A, B] gives 2.
          if (type == item.getType()) {
            result++;
          }
        }
      }
    }
    return result;
  }
}
