/*
 * Adds space before the first item and after the last item of a RecyclerView so that either end
 * item can sit centered in the screen width minus 76 dp; items in between get no extra offset.
 * getItemOffsets recomputes this padding for each item from the current display size and the
 * item's layout width.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

public class CenteringItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public CenteringItemDecoration(Context context) {
        this.context = context;
    }

    /**
     * Measures the full display width in pixels, not the RecyclerView's width; e.g. 1080 px at
     * density 3 gives 1080 - 228 = 852.
     */
    private int getAvailableWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        float dpScale = context.getResources().getDisplayMetrics().density;

        return (int) (size.x - 76 * dpScale);
    }

    /**
     * fromTop true writes the left offset and false the right one; the other sides keep the zero
     * set by the super call.
     */
    private void setSideOffset(Rect outRect, int step, boolean fromTop) {
        if(fromTop) {
            outRect.left = step;
        } else {
            outRect.right = step;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int screenWidth = getAvailableWidth();
        float inc = (float) (screenWidth / 2.0f);
        // Needs a fixed pixel width in the item layout; with 852 available and a 120 px item,
        // padding is 426 - 60 = 366.
        int padding = (int) inc - view.getLayoutParams().width / 2;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        // A single-item list matches only this branch, so it gets a left offset but no right one.
        if (parent.getChildAdapterPosition(view) == 0) {
            // The item's own margin counts toward the offset and is left as set, so recycled
            // views keep their spacing.
            setSideOffset(outRect, padding - params.leftMargin, true);
        } else if(parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            setSideOffset(outRect, padding - params.rightMargin, false);
        }
    }
}
