/*
 * Gives the collapsing toolbar's title one theme color, both expanded and collapsed.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.chat.model.ThemeColors;

public class ChatCollapsingToolbar extends CollapsingToolbarLayout {

    public ChatCollapsingToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyColors(ThemeColors colors) {
        colors.parseColors();
        // The first two states, enabled and not enabled, already match every view, so the later
        // rows are never reached; all four map to the same title color anyway.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled}, // enabled
                new int[] {-android.R.attr.state_enabled}, // disabled
                new int[] {-android.R.attr.state_checked}, // unchecked
                new int[] { android.R.attr.state_pressed}  // pressed
        };

        int[] colorStates = new int[]{colors.getTitleColor(), colors.getTitleColor(), colors.getTitleColor(), colors.getTitleColor()};
        ColorStateList tintList = new ColorStateList(states, colorStates);
        setExpandedTitleTextColor(tintList);
        setCollapsedTitleTextColor(tintList);
    }
}
