/*
 * Adapts an ImageView into the one-argument Kotlin function that the image loader calls, showing
 * the delivered bitmap in that view.
 */
package ru.telralor.app.support.impl;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ImageViewBitmapCallback extends Lambda<Unit> implements Function1<Bitmap, Unit> {

    final ImageView imageView;

    ImageViewBitmapCallback(ImageView imageView) {
        // The value passed to the Kotlin Lambda base is the function's arity, one parameter here.
        super(1);
        this.imageView = imageView;
    }

    @Override
    public Unit invoke(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        return Unit.INSTANCE;
    }
}
