/*
 * Paints the app bar with a horizontal two-color gradient taken from a ThemeColors object.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;

import app.chat.model.ThemeColors;

public class ChatAppBar extends AppBarLayout {

    public ChatAppBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyColors(ThemeColors colors) {
        // The colors are parsed first so that the getters return values. With RIGHT_LEFT the
        // header color starts at the right edge and fades into the gradient color at the left.
        colors.parseColors();
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{ colors.getHeaderColor(), colors.getGradientColor()});
        setBackground(gd);
    }
}
