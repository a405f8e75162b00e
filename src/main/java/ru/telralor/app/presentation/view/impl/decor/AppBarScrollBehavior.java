/*
 * Behavior for an AppBarLayout that can refuse nested scrolls: while scrollEnabled is false,
 * onStartNestedScroll returns false, so content scrolling neither collapses nor expands the bar.
 */
package ru.telralor.app.presentation.view.impl.decor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar behavior whose scrolling with the content can be turned off.
 */
public class AppBarScrollBehavior extends AppBarLayout.Behavior {

    private boolean scrollEnabled = true;

    public AppBarScrollBehavior() {
    }

    /**
     * CoordinatorLayout uses this two-argument constructor when the behavior is named in XML
     * through layout_behavior.
     */
    public AppBarScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A change applies from the next nested scroll start, and a scroll the bar already accepted
     * continues.
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
                                       @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        return scrollEnabled && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }
}
