/*
 * Gives the map a placemark image by rendering a drawable resource into a bitmap. The id is
 * derived from the resource id alone, so each drawable resource gets a distinct id.
 */
package ru.telralor.app.support.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableKt;

import com.yandex.runtime.image.ImageProvider;

/**
 * A map icon (placemark) taken from a drawable resource.
 */
public class ResourceImageProvider extends ImageProvider {

    private final Context context;
    @DrawableRes
    private final int resourceId;

    public ResourceImageProvider(Context context, @DrawableRes int resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    /**
     * Two providers built for the same resource report the same id, whatever context they hold.
     */
    public String getId() {
        return "resource:" + resourceId;
    }

    /** The drawable, bitmap or vector, drawn at its own size. */
    public Bitmap getImage() {
        Drawable drawable = ContextCompat.getDrawable(context, resourceId);
        // For a bitmap drawable already at this size with a null config, toBitmap may return the
        // drawable's own bitmap; otherwise it draws into a new ARGB_8888 bitmap.
        return DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
    }
}
