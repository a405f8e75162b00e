/*
 * Adds horizontal gaps around RecyclerView items. Both sizes are read once from dimension
 * resources at construction and truncated to whole pixels. Top and bottom offsets are never set.
 */
package ru.telralor.uivm.water_meter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int edgeSpacing;
    private final int spacing;

    public SpacingItemDecoration(
            Context context,
            @DimenRes int spacingRes,
            @DimenRes int edgeSpacingRes
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.spacing = (int) context.getResources().getDimension(spacingRes);
        this.edgeSpacing = (int) context.getResources().getDimension(edgeSpacingRes);
    }

    // Outer sides of the first and last items get the edge spacing, inner sides the regular spacing.
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Branches run in order: a single item, then the first position, then the last, then any
        // middle item. Example with 3 items: position 0 gets edge/spacing, position 2 gets
        // spacing/edge, and position 1 gets spacing on both sides. Two neighbouring items
        // therefore sit 2×spacing apart.
        if (state.getItemCount() == 1) {
            rect.left = this.edgeSpacing;
            rect.right = this.edgeSpacing;
            return;
        } else if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.left = this.edgeSpacing;
            rect.right = this.spacing;
            return;
        } else if (recyclerView.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            rect.right = this.edgeSpacing;
            rect.left = this.spacing;
            return;
        } else {
            rect.left = this.spacing;
        }
        // Only the middle-item branch reaches this line, because the other branches return first.
        rect.right = this.spacing;
    }
}
