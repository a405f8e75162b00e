package ru.telralor.app.support.impl;

import android.content.Context;

import androidx.annotation.DrawableRes;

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
}
