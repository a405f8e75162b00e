/*
 * Splits window insets for the auth container. It adds the left and right system insets to the
 * view's initial padding and returns a copy of the insets that keeps only the top and bottom
 * values. Views inside the container therefore never pad horizontally a second time.
 */
package ru.telralor.uivm.auth;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ext.ViewExtensionsKt;

final class InsetsListener extends Lambda<WindowInsetsCompat> implements Function3<View, WindowInsetsCompat, Rect, WindowInsetsCompat> {
  public static final InsetsListener INSTANCE = new InsetsListener();

  InsetsListener() {
    super(3);
  }

  @Override
  public final WindowInsetsCompat invoke(View view, WindowInsetsCompat insets, Rect initialPadding) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(insets, "insets");
    Intrinsics.checkNotNullParameter(initialPadding, "initialPadding");
    // Only left and right are given. Mask 10 (2+8) leaves the top and bottom arguments to the
    // helper's defaults. For example, an initial left padding of 16 plus a left inset of 24 gives
    // a left padding of 40.
    ViewExtensionsKt.applyPaddingWithDefaults(view, initialPadding.left + insets.getSystemWindowInsetLeft(), 0, initialPadding.right + insets.getSystemWindowInsetRight(), 0, 10, null);
    // Horizontal insets are applied as padding; only top and bottom are passed on.
    WindowInsetsCompat build = new WindowInsetsCompat.Builder(insets).setSystemWindowInsets(Insets.of(0, insets.getSystemWindowInsetTop(), 0, insets.getSystemWindowInsetBottom())).build();
    Intrinsics.checkNotNullExpressionValue(build, "Builder(insets).setSyste\u2026  )\n            ).build()");
    return build;
  }
}
