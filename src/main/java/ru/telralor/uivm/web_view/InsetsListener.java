/*
 * Window insets callback that pads a view by its original padding plus the system window insets.
 * It then returns the insets with those system insets zeroed, so that nested views do not apply
 * them a second time.
 */
package ru.telralor.uivm.web_view;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ext.ViewExtensionsKt;

final class InsetsListener extends Lambda<WindowInsetsCompat>
        implements Function3<View, WindowInsetsCompat, Rect, WindowInsetsCompat> {

    public static final InsetsListener instance = new InsetsListener();

    InsetsListener() {
        super(3);
    }

    @NotNull
    @Override
    public final WindowInsetsCompat invoke(@NotNull View view, @NotNull WindowInsetsCompat insets, @NotNull Rect initialPadding) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(insets, "insets");
        Intrinsics.checkNotNullParameter(initialPadding, "initialPadding");
        // Adds the insets to the padding captured beforehand, not to the current padding. For
        // example, an initial top of 8 with a status bar inset of 24 gives 32 each time, however
        // often insets arrive.
        ViewExtensionsKt.setPaddings(
                view,
                initialPadding.left + insets.getSystemWindowInsetLeft(),
                initialPadding.top + insets.getSystemWindowInsetTop(),
                initialPadding.right + insets.getSystemWindowInsetRight(),
                initialPadding.bottom + insets.getSystemWindowInsetBottom()
        );
        // Marks the system window insets as used up by this view, so that its children see zero.
        WindowInsetsCompat result = (new WindowInsetsCompat.Builder(insets)).setSystemWindowInsets(Insets.of(0, 0, 0, 0)).build();
        Intrinsics.checkNotNullExpressionValue(result, "Builder(insets).setSyste\u2026  )\n            ).build()");
        return result;
    }
}
