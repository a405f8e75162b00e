/*
 * Stateless helpers, reached through INSTANCE, that resize a drawable around the middle of its
 * bounds or tint it.
 */
package ru.telralor.ext.ui.legacy.core;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class DrawableUtils {

    public static final DrawableUtils INSTANCE = new DrawableUtils();

    private DrawableUtils() {
    }

    /**
     * Resizes the drawable to the given size in dp, centred on its current bounds.
     */
    public final void setCenteredSize(Context context,
            Drawable drawable,
            int w,
            int h) {
        final float density = context.getResources().getDisplayMetrics().density;
        final Rect bounds = drawable.getBounds();

        // Math.rint rounds halves to even: w 3 at density 1.5 gives 4.5, so 4 pixels.
        final int width = (int) (float) Math.rint(w * density);
        final int height = (int) (float) Math.rint(h * density);

        // The centre is half the current width and height counted from zero, not from the old left
        // and top: a current width of 100 and a new width of 48 give left 26 and right 74.
        final int left = bounds.width() / 2 - width / 2;
        final int top = bounds.height() / 2 - height / 2;

        final int right = bounds.width() / 2 + width / 2;
        final int bottom = bounds.height() / 2 + height / 2;

        drawable.setBounds(left, top, right, bottom);
    }

    public final void tintDrawable(Drawable drawable, int color) {
        // mutate() keeps the tint off other drawables that share the same state.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

}
