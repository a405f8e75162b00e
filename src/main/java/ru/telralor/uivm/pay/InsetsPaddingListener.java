/*
 * Window-insets callback for the payment container. It pads the view left and right by its
 * starting padding plus the system insets on those sides. It then passes on only the top and
 * bottom insets to what follows.
 */
package ru.telralor.uivm.pay;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ext.ViewExtensionsKt;

final class InsetsPaddingListener extends Lambda<WindowInsetsCompat> implements Function3<View, WindowInsetsCompat, Rect, WindowInsetsCompat> {

    /**
     * Stateless, so one shared instance serves every view.
     */
    public static final InsetsPaddingListener INSTANCE = new InsetsPaddingListener();

    InsetsPaddingListener() {
        super(3);
    }

    @Override
    public final WindowInsetsCompat invoke(View view, WindowInsetsCompat insets, Rect initialPadding) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(insets, "insets");
        Intrinsics.checkNotNullParameter(initialPadding, "initialPadding");

        // mask 10: top and bottom keep their default values
        ViewExtensionsKt.applyPaddingWithDefaults(view,
                initialPadding.left + insets.getSystemWindowInsetLeft(),
                0,
                initialPadding.right + insets.getSystemWindowInsetRight(),
                0, 10, null);

        // Left and right are zeroed in the returned insets because this view already consumed them
        // as padding; top and bottom pass through unchanged.
        return (new WindowInsetsCompat.Builder(insets)).setSystemWindowInsets(Insets.of(0, insets.getSystemWindowInsetTop(), 0, insets.getSystemWindowInsetBottom())).build();
    }

}
