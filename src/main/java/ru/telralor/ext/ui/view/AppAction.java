package ru.telralor.ext.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ru.telralor.app.R;

/**
 * Button that shows its own background color while enabled and the colorDisabled resource while
 * disabled.
 */
public final class AppAction extends AppCompatButton {
    private int backgroundColor;

    // Replaces the arguments flagged in mask with their default values
    public AppAction(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attributeSet with null and bit 4 replaces defStyleAttr with 0; no bit
        // touches context.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public AppAction(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNull(context);
        new LinkedHashMap<>();
        // Starts as accent_blue until setBackgroundColor stores another color.
        this.backgroundColor = ContextCompat.getColor(context, R.color.accent_blue);
    }

    // The color is remembered and only shown while the button is enabled
    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        // Goes through setEnabled so a disabled button keeps its disabled background and shows the
        // new color only once enabled.
        setEnabled(isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            super.setBackgroundColor(this.backgroundColor);
        } else {
            setBackgroundResource(R.color.colorDisabled);
        }
    }

    public AppAction(Context context, AttributeSet attributeSet) {
        // Mask 0 keeps attributeSet and uses the theme's default button style.
        this(context, attributeSet, R.attr.buttonStyle, 0, null);
    }
}
