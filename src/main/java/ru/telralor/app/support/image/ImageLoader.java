/*
 * Loads a card image from whichever source it carries, either straight into an ImageView or as a
 * Bitmap handed to a callback.
 */
package ru.telralor.app.support.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.card.model.CardImage;

public interface ImageLoader {
    void load(CardImage model, ImageView imageView);
    void loadBitmap(CardImage model, Function1<? super Bitmap, Unit> callback);
}
