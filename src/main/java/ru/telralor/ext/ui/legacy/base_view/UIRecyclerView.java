/*
 * A RecyclerView that finds its hosting UIActivity from its context, sets a horizontal or vertical
 * linear layout together with the adapter, and maps a nullable flag to the three visibility
 * states.
 */
package ru.telralor.ext.ui.legacy.base_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import ru.telralor.ext.ui.legacy.core.ActivityLocator;
import ru.telralor.ext.ui.legacy.frame.UIActivity;

public final class UIRecyclerView extends RecyclerView {

    public UIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws NullPointerException through checkNotNull when the context does not resolve to a
     * UIActivity, so call it only while hosted by one.
     */
    public UIActivity getUiActivity() {
        UIActivity activity = ActivityLocator.INSTANCE.findActivity(getContext());
        Intrinsics.checkNotNull(activity);
        return activity;
    }

    public final boolean getVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Each call installs a fresh LinearLayoutManager before the adapter, replacing any earlier one
     * and its scroll position; setVAdapter does the same vertically.
     */
    public final void setHAdapter(Adapter<?> adapter) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        super.setAdapter(adapter);
    }

    public final void setVAdapter(Adapter<?> adapter) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        super.setAdapter(adapter);
    }

    /**
     * null hides the view completely, false keeps its space.
     */
    public final void setVisible(Boolean value) {
        setVisibility(value == null ? GONE : value ? VISIBLE : INVISIBLE);
    }

}
