/*
 * Adds the same pixel padding around every RecyclerView item: one horizontal value on both the
 * left and right sides, and one vertical value on both the top and bottom. Both values are fixed
 * when the decoration is built, and the one-argument constructor leaves the vertical spacing at
 * zero.
 */
package ru.telralor.uivm.ui.text;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public SpacingItemDecoration(@Px int horizontalSpacing, @Px int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    public SpacingItemDecoration(@Px int horizontalSpacing) {
        this(horizontalSpacing, 0);
    }

    // Default-arguments constructor: each set bit in mask replaces the matching spacing with 0
    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Worked example: with a mask of 2, the arguments (8, 4) become (8, 0), and a mask of 3
        // gives no spacing at all.
        this((mask & 1) != 0 ? 0 : horizontalSpacing, (mask & 2) != 0 ? 0 : verticalSpacing);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Every item gets the same offsets whatever its position, so two neighbouring items end up
        // twice the spacing apart (8 px horizontal gives 16 px between them), while the outer
        // edges get the spacing once.
        rect.top = verticalSpacing;
        rect.right = rect.left = horizontalSpacing;
        rect.bottom = verticalSpacing;
    }
}
