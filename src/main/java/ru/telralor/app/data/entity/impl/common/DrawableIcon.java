/*
 * Card image backed by a drawable resource id. getImageRes returns the stored id, while the
 * bitmap, file and URL lookups are passed to CardImageUtils with this icon as the argument. What
 * those three return therefore depends on how that utility handles an image that has only a
 * resource id.
 */
package ru.telralor.app.data.entity.impl.common;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;

import java.io.File;

import app.card.model.CardImage;
import app.card.model.CardImageUtils;

public class DrawableIcon implements CardImage {
    @DrawableRes
    private int resId;

    public DrawableIcon(@DrawableRes int resId) {
        this.resId = resId;
    }

    @Override
    public Bitmap getBitmap() {
        return CardImageUtils.getBitmap(this);
    }

    @Override
    public File getFile() {
        return CardImageUtils.getFile(this);
    }

    @Override
    public int getImageRes() {
        return resId;
    }

    @Override
    public String getUrl() {
        return CardImageUtils.getImageUrl(this);
    }
}
