/*
 * ViewPager whose swiping can be switched off: while swipable is false both touch hooks return
 * false, so no drag reaches the pager.
 */
package ru.telralor.uivm.vet_map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class PagerView extends ViewPager {

    private boolean swipable = true;

    public PagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getSwipable() {
        return swipable;
    }

    public void setSwipable(boolean swipable) {
        this.swipable = swipable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuits, so the superclass never sees the event while swiping is off.
        return swipable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipable && super.onTouchEvent(event);
    }

}
