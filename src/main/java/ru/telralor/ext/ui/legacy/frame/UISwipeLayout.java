/*
 * A SwipeRefreshLayout whose touch interception follows a single flag.
 */
package ru.telralor.ext.ui.legacy.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class UISwipeLayout extends SwipeRefreshLayout {
    private boolean disabled;

    public UISwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final boolean getDisabled() {
        return this.disabled;
    }

    // Touch events are intercepted only while the layout is disabled.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The parent's own intercept logic is never consulted, so while enabled every gesture
        // passes to the children.
        return this.disabled;
    }

    public final void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
