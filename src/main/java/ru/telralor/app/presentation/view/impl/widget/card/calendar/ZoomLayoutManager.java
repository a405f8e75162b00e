/*
 * A LinearLayoutManager that shrinks children the farther their center lies from the list's center
 * along the scroll axis. Both scroll overrides and onLayoutChildren go through scrollAndScale,
 * which first lets the parent class scroll and then rescales every attached child, so the scale is
 * current after every layout or scroll.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ZoomLayoutManager extends LinearLayoutManager {

    public ZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    private int scrollAndScale(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        switch (getOrientation()) {
            case HORIZONTAL: {
                int scrolled = super.scrollHorizontallyBy(delta, recycler, state);
                // Scale falls linearly from 1 at the center to 0.7 at 90% of half the width and
                // keeps falling past that, as it is not clamped; e.g. width 1000 and child center
                // 725 give d = 225, d1 = 450, scale = 1 - 0.3 * 0.5 = 0.85.
                float midpoint = getWidth() / 2.f, d0 = 0.f, d1 = midpoint * 0.9f, s0 = 1.f, s1 = 0.7f;
                for (int i = 0; i < getChildCount(); ++i) {
                    View child = getChildAt(i);
                    float childMidpoint =
                            (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.f;
                    float d = Math.abs(midpoint - childMidpoint);
                    float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
                return scrolled;
            }

            case VERTICAL: {
                int scrolled = super.scrollVerticallyBy(delta, recycler, state);
                // Same rule as the horizontal case, measured against half the height.
                float midpoint = getHeight() / 2.f, d0 = 0.f, d1 = midpoint * 0.9f, s0 = 1.f, s1 = 0.7f;
                for (int i = 0; i < getChildCount(); ++i) {
                    View child = getChildAt(i);
                    float childMidpoint =
                            (getDecoratedBottom(child) + getDecoratedTop(child)) / 2.f;
                    float d = Math.abs(midpoint - childMidpoint);
                    float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
                return scrolled;
            }

            default:
                return 0;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // A zero delta scrolls nothing but applies the scale to freshly laid out children.
        scrollAndScale(0, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollAndScale(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollAndScale(dy, recycler, state);
    }
}
