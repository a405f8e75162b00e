/*
 * A CoordinatorLayout whose touch and nested-scroll handling are both switched by one flag.
 */
package ru.telralor.ext.ui.legacy.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class UICoordinator extends CoordinatorLayout {

    /**
     * False until setExpendable(true); while false, touches go unhandled and nested scrolls from
     * children are refused.
     */
    private boolean expendable;

    public UICoordinator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes,int type) {
     return this.expendable && super.onStartNestedScroll(child, target, nestedScrollAxes,type);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.expendable && super.onTouchEvent(ev);
    }

    public final void setExpendable(boolean expendable) {
        this.expendable = expendable;
    }
}
