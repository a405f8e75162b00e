/*
 * Toolbar that reacts to an AppBarLayout's scroll when registered as its offset listener. It fades
 * in proportionally to how far the bar has collapsed. When fully collapsed it shows the up icon
 * and title; otherwise it hides both and remembers the title.
 */
package ru.telralor.app.presentation.view.impl.widget.main;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import ru.welveria.ovsa.presentation.coordinator.AppBarStateChangeListener;
import ru.telralor.app.R;

public class ScrollAwareToolbar extends Toolbar implements AppBarLayout.OnOffsetChangedListener {

    private CharSequence collapsedTitle;
    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            if(state == State.COLLAPSED){
                setNavigationIcon(R.drawable.ic_up);
                setTitle(collapsedTitle);
            } else {
                // The title is saved before it is cleared. The null check stops later
                // non-collapsed events, which see the already cleared title, from overwriting the
                // saved one with null.
                if(getTitle() != null) collapsedTitle = getTitle();
                setTitle(null);
                setNavigationIcon(null);
            }
        }
    };

    public ScrollAwareToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        offsetListener.onOffsetChanged(appBarLayout, verticalOffset);
        // verticalOffset runs from 0 down to minus the total scroll range. With a range of 200, an
        // offset of -50 gives alpha 0.25 and -200 gives full opacity.
        setAlpha(-verticalOffset / (float) appBarLayout.getTotalScrollRange());
    }
}
