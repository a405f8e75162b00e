/*
 * Swipe handler for a RecyclerView that allows only right swipes, and only for items the canSwipe
 * predicate accepts. It reports a finished swipe to deleteCallback with the item's adapter
 * position. While an item is dragged right, it paints the background from the item's left edge to
 * just past the finger and places the icon near that edge, centred vertically.
 */
package ru.telralor.uivm.mvi;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    private final Drawable background;

    private final Drawable icon;

    private final Function1<ViewHolder, Boolean> canSwipe;

    private final Function1<Integer, Unit> deleteCallback;

    public SwipeToDeleteCallback(Drawable background, Drawable icon, Function1<? super ViewHolder, Boolean> canSwipe, Function1<? super Integer, Unit> deleteCallback) {
        // Drag directions 0 and swipe direction RIGHT: items can't be reordered, only swiped
        // right.
        super(0, ItemTouchHelper.RIGHT);
        Intrinsics.checkNotNullParameter(background, "background");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canSwipe, "canSwipe");
        Intrinsics.checkNotNullParameter(deleteCallback, "deleteCallback");
        this.background = background;
        this.icon = icon;
        this.canSwipe = (Function1<ViewHolder, Boolean>) canSwipe;
        this.deleteCallback = (Function1<Integer, Unit>) deleteCallback;
    }

    /**
     * Returns RIGHT from the superclass when canSwipe accepts the holder, and 0 otherwise, which
     * blocks swiping that item.
     */
    public int getSwipeDirs(RecyclerView recyclerView, ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        if (this.canSwipe.invoke(viewHolder)) {
            return super.getSwipeDirs(recyclerView, viewHolder);
        } else {
            return 0;
        }
    }

    public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(target, "target");
        return false;
    }

    /**
     * getAdapterPosition can return RecyclerView.NO_POSITION (-1), and that value is passed on
     * unchanged to the callback.
     */
    public void onSwiped(ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        this.deleteCallback.invoke(viewHolder.getAdapterPosition());
    }

    public void onChildDraw(Canvas c, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean
            isCurrentlyActive) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
        // Vertical gap that centres the icon in the row; it is also used as the icon's left inset.
        // For a row 100 high and an icon 40 high it is 30.
        int iconMarginVertical = (itemView.getHeight() - this.icon.getIntrinsicHeight()) / 2;
        // With the row's top at 200, the icon spans 230 to 270 vertically.
        int iconTop = itemView.getTop() + ((itemView.getHeight() - this.icon.getIntrinsicHeight()) / 2);
        int iconBottom = this.icon.getIntrinsicHeight() + iconTop;
        // Sign of dX: 1 for a rightward offset, 0 at rest, -1 otherwise.
        int swipeSign = (dX > ((float) 0) ? 1 : (dX == ((float) 0) ? 0 : -1));
        if (swipeSign > 0) {
            // The background runs 20 px past the rounded offset; at left 0 and dX 150.4 it spans x
            // 0 to 170. The icon, 40 wide, then spans x 30 to 70.
            this.background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + MathKt.roundToInt(dX) + 20, itemView.getBottom());
            int iconLeft = itemView.getLeft() + iconMarginVertical;
            int iconRight = itemView.getLeft() + iconMarginVertical + this.icon.getIntrinsicWidth();
            this.icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        } else {
            // Collapses the background to an empty rectangle, so the draw below paints nothing for
            // it.
            this.background.setBounds(0, 0, 0, 0);
        }
        this.background.draw(c);
        this.icon.draw(c);
    }
}
