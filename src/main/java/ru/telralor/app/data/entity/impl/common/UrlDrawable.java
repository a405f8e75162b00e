/*
 * Card image that carries both a resource id and a URL. The id and the URL are returned exactly as
 * stored, while the bitmap and file are resolved by CardImageUtils from this object.
 */
package ru.telralor.app.data.entity.impl.common;

import android.graphics.Bitmap;

import java.io.File;

import app.card.model.CardImage;
import app.card.model.CardImageUtils;

public final class UrlDrawable implements CardImage {
    private final int resId;
    private final String url;

    public UrlDrawable(int resId, String url) {
        this.resId = resId;
        this.url = url;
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
        return this.resId;
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}
