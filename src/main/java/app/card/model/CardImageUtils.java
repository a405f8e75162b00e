/*
 * Static lookups for a card image's file, URL and bitmap. Each returns null for whatever image is
 * passed, so callers must treat null as absent.
 */
package app.card.model;

import android.graphics.Bitmap;

import java.io.File;

public final class CardImageUtils {

  public static File getFile(CardImage image) {
    return null;
  }

  public static String getImageUrl(CardImage image) {
    return null;
  }

  public static Bitmap getBitmap(CardImage image) {
    return null;
  }
}
