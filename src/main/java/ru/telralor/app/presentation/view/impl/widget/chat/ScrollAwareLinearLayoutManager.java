/*
 * Reports coarse scroll states of a vertical list to one listener. After each scroll it compares
 * the requested distance with the consumed one: any unconsumed part means an edge was hit,
 * reported as FULL_BOTTOM or FULL_TOP. Otherwise it adds up movement in one direction and reports
 * TO_BOTTOM or TO_TOP once more than 200 px has accumulated. The listener is called only when the
 * state changes.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollAwareLinearLayoutManager extends LinearLayoutManager {

	private ScrollBoundary currentBoundary;
	private BoundaryListener listener;
	private int upwardDistance = 0;
	private int downwardDistance = 0;
	private boolean scrollLocked;

	public interface BoundaryListener {

		void onBoundaryChanged(ScrollBoundary boundary);

	}

	public enum ScrollBoundary {
		FULL_TOP, TO_TOP, TO_BOTTOM, FULL_BOTTOM
	}

	public ScrollAwareLinearLayoutManager(Context context,
			BoundaryListener listener) {
		super(context);
		this.listener = listener;
	}

	public boolean isAtTop() {
		// True only when the first row is fully visible.
		return findFirstCompletelyVisibleItemPosition() == 0;
	}

	public void setScrollLocked(boolean scrollLocked) {
		this.scrollLocked = scrollLocked;
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler,
			RecyclerView.State state) {
		int scrolled = super.scrollVerticallyBy(dy, recycler, state);
		// While locked the list still scrolls, but the counters and state stay as they were.
		if(scrollLocked) return scrolled;
		// Part of dy not consumed: dy 50 with 20 scrolled gives delta 30, which means the bottom
		// edge.
		int delta = dy - scrolled;
		// aggregate dy
		ScrollBoundary boundary = currentBoundary;
		if (delta > 0) {
			if (currentBoundary != ScrollBoundary.FULL_BOTTOM) {
				boundary = ScrollBoundary.FULL_BOTTOM;
				downwardDistance = 0;
			}
		} else if (delta < 0) {
			if (currentBoundary != ScrollBoundary.FULL_TOP) {
				boundary = ScrollBoundary.FULL_TOP;
				upwardDistance = 0;
			}
		} else {
			if (dy > 0) {
				downwardDistance += dy;
				upwardDistance = 0;
				if (downwardDistance > 200) {
					if (currentBoundary != ScrollBoundary.TO_BOTTOM) {
						boundary = ScrollBoundary.TO_BOTTOM;
						upwardDistance = 0;
						downwardDistance = 0;
					}
				}
			} else {
				// A dy of 0 also lands here, adding nothing upward and resetting the downward
				// total.
				upwardDistance += -dy;
				downwardDistance = 0;
				if (upwardDistance > 200) {
					if (currentBoundary != ScrollBoundary.TO_TOP) {
						boundary = ScrollBoundary.TO_TOP;
						upwardDistance = 0;
						downwardDistance = 0;
					}
				}
			}
		}
		if (boundary != currentBoundary) {
			currentBoundary = boundary;
			listener.onBoundaryChanged(boundary);
		}
		return scrolled;
	}
}
