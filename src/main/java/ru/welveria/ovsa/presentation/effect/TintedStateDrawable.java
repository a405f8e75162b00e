package ru.welveria.ovsa.presentation.effect;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.StateListDrawable;

/**
 * State list drawable whose states are all drawn in one color (the button color of the chat style).
 */
public class TintedStateDrawable extends StateListDrawable {

    public TintedStateDrawable(int color) {
        setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }
}
