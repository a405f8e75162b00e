/*
 * Loads card images through Glide and keeps every decoded bitmap in a map owned by the loader.
 * load only wraps the view in a callback that sets the bitmap and delegates to loadBitmap. A cache
 * hit calls the callback at once on the calling thread. A miss starts a Glide request whose target
 * stores the bitmap and then calls back, and the target drops the entry when Glide clears the
 * load. If the card has no usable source, the callback is never invoked.
 */
package ru.telralor.app.support.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

import app.card.model.CardImage;

import ru.telralor.app.support.image.ImageLoader;

/**
 * A URL is used unless it is null or is blank. Otherwise the order is file, then
 * in-memory bitmap, then resource id. Decoded bitmaps are cached by a key per source.
 */
public final class GlideImageLoader implements ImageLoader {

    private final Context context;
    /**
     * Keyed by absolute file path, URL string, or resource id in decimal, for example id
     * 2131230850 becomes "2131230850". Entries are removed only when Glide clears a load, so the
     * map grows with each distinct source.
     */
    private final Map<String, Bitmap> bitmapCache;

    public GlideImageLoader(Context context) {
        this.context = context;
        this.bitmapCache = new LinkedHashMap<>();
    }

    @Override
    public void load(CardImage model, ImageView imageView) {
        // The ImageView sees the same caching and source order as any other caller of loadBitmap.
        loadBitmap(model, new ImageViewBitmapCallback(imageView));
    }

    @Override
    public void loadBitmap(CardImage cardImage, final Function1<? super Bitmap, Unit> callback) {
        // A URL of only spaces counts as missing, so a file, bitmap or resource on the card is
        // tried instead.
        if (cardImage.getUrl() == null || StringsKt.isBlank(cardImage.getUrl())) {
            if (cardImage.getFile() != null) {
                // The file's absolute path is the cache key, so two File objects for the same path
                // share one entry.
                Bitmap bitmap = bitmapCache.get(cardImage.getFile().getAbsolutePath());
                if (bitmap != null) {
                    callback.invoke(bitmap);
                } else {
                    final CardImage model = cardImage;
                    Glide.with(context)
                            .asBitmap()
                            .load(cardImage.getFile())
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                    // Glide clears the target when the request is cancelled or its
                                    // bitmap is released, so the entry goes too and a later call
                                    // decodes again.
                                    bitmapCache.remove(model.getFile().getAbsolutePath());
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // The bitmap is cached before the callback runs, so a load
                                    // started from inside the callback hits the cache.
                                    bitmapCache.put(model.getFile().getAbsolutePath(), resource);
                                    callback.invoke(resource);
                                }
                            });
                }
            } else if (cardImage.getBitmap() != null) {
                // An in-memory bitmap is passed through directly and is never cached.
                callback.invoke(cardImage.getBitmap());
            } else if (cardImage.getImageRes() != 0) {
                // A zero resource id means none, so this branch runs only for a non-zero id.
                Bitmap bitmap = bitmapCache.get(String.valueOf(cardImage.getImageRes()));
                if (bitmap != null) {
                    callback.invoke(bitmap);
                } else {
                    final CardImage model = cardImage;
                    Glide.with(context)
                            .asBitmap()
                            .load(cardImage.getImageRes())
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                    bitmapCache.remove(String.valueOf(model.getImageRes()));
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    bitmapCache.put(String.valueOf(model.getImageRes()), resource);
                                    callback.invoke(resource);
                                }
                            });
                }
            }
        } else {
            // The URL string itself is the cache key, so URLs that differ only in case or query
            // order are cached separately.
            Bitmap bitmap = bitmapCache.get(cardImage.getUrl());
            if (bitmap != null) {
                callback.invoke(bitmap);
            } else {
                final CardImage model = cardImage;
                Glide.with(context)
                        .asBitmap()
                        .load(cardImage.getUrl())
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                bitmapCache.remove(model.getUrl());
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                bitmapCache.put(model.getUrl(), resource);
                                callback.invoke(resource);
                            }
                        });
            }
        }
    }

    /**
     * Returns the live map rather than a copy, so changes made by a caller affect later lookups.
     */
    public final Map<String, Bitmap> getBitmapCache() {
        return bitmapCache;
    }

}
