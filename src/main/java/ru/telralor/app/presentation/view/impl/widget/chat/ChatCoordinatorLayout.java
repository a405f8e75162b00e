/*
 * A coordinator layout whose nested scrolling can be switched off, so child scrolls no longer
 * reach the coordinator's behaviours.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ChatCoordinatorLayout extends CoordinatorLayout {

    private boolean scrollEnabled = true;

    public ChatCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // When disabled, both overloads refuse to start the nested scroll. The flag is read only
        // when a nested scroll begins, so changing it affects the next gesture, not one already
        // running.
        return scrollEnabled && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        return  scrollEnabled && super.onStartNestedScroll(child, target, axes, type);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }
}
