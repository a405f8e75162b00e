/*
 * Clickable text span that draws its text in one fixed color with no background highlight,
 * underlines it only when asked to, and runs a callback that takes no arguments when the span is
 * tapped.
 */
package ru.telralor.uivm.ui.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class UnderlinedLinkSpan extends ClickableSpan {

    private final boolean underlined;

    private final int color;

    private final Function0<Unit> clickListener;

    public UnderlinedLinkSpan(boolean underlined, @ColorInt int color, Function0<Unit> clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.underlined = underlined;
        this.color = color;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "widget");
        // The tapped view is not passed to the callback, so the listener cannot tell which widget
        // was clicked.
        this.clickListener.invoke();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        ds.setColor(this.color);
        // A bgColor of 0 is fully transparent, so no background color is painted behind the link
        // text.
        ds.bgColor = 0;
        ds.setUnderlineText(this.underlined);
    }
}
