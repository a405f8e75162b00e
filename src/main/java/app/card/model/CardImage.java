/*
 * Contract for an image source given as a drawable resource id, a URL, a bitmap or a file.
 */
package app.card.model;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;

import java.io.File;

public interface CardImage {

  @DrawableRes
  int getImageRes();

  String getUrl();

  Bitmap getBitmap();

  File getFile();
}
