/*
 * Loads a card image with Picasso, trying a non-empty URL first, then a file, then a resource id,
 * and then a bitmap already held by the card. displayInto runs the blocking load on the IO
 * scheduler and sets the result on the main thread.
 */
package ru.telralor.app.support.impl;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;

import app.card.model.CardImage;

public class PicassoBitmapLoader {

    private Bitmap loadBitmapInternal(CardImage cardImage) throws IOException {
        return loadBitmap(cardImage);
    }

    public Bitmap loadBitmap(CardImage cardImage) throws IOException {
        RequestCreator requestCreator;
        // Unlike a blank check, isEmpty treats a URL of spaces as present and passes it to
        // Picasso.
        if (cardImage.getUrl() != null && !cardImage.getUrl().isEmpty()) {
            requestCreator = Picasso.get().load(cardImage.getUrl());
        } else if (cardImage.getFile() != null) {
            requestCreator = Picasso.get().load(cardImage.getFile());
        } else if (cardImage.getImageRes() != 0) {
            requestCreator = Picasso.get().load(cardImage.getImageRes());
        } else {
            if (cardImage.getBitmap() != null) {
                return cardImage.getBitmap();
            }

            // Null when the card has no source at all; in displayInto, RxJava turns a null from
            // the callable into an error, so the view is left unchanged.
            return null;
        }

        // RequestCreator.get blocks until decoding ends and Picasso rejects it on the main thread,
        // so direct callers must run it on a background thread.
        return requestCreator.get();
    }

    public void displayInto(CardImage cardImage, ImageView imageView) {
        // Load errors reach the empty error handler and are dropped, leaving the view as it was.
        Single.fromCallable(() -> loadBitmapInternal(cardImage))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageView::setImageBitmap, throwable -> { })
                .isDisposed();

    }

}
