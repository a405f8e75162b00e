/*
 * Shared zero-argument function returning the button theme's default color; TimeSlotAdapter uses
 * it lazily for unselected slot text and to tint the selected background.
 */
package app.ui.timepicker;

import androidx.annotation.ColorInt;

import app.ui.theme.ButtonTheme;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultColorProvider extends Lambda<Integer> implements Function0<Integer> {
    public static final DefaultColorProvider INSTANCE = new DefaultColorProvider();

    DefaultColorProvider() {
        super(0);
    }

    @ColorInt
    @Override
    public final Integer invoke() {
        return ButtonTheme.getColorStates().getDefaultColor();
    }
}
