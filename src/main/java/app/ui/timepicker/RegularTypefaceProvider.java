/*
 * Shared zero-argument function that builds a new normal-style sans-serif typeface on each call;
 * TimeSlotAdapter wraps it in a lazy, so each view holder builds it once.
 */
package app.ui.timepicker;

import android.graphics.Typeface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RegularTypefaceProvider extends Lambda<Typeface> implements Function0<Typeface> {
    public static final RegularTypefaceProvider INSTANCE = new RegularTypefaceProvider();

    RegularTypefaceProvider() {
        super(0);
    }

    @Override
    public final Typeface invoke() {
        // Plain "sans-serif" family. Used for unselected slots.
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }
}
