/*
 * Binds a ScrollingPagerIndicator to a ViewPager2 so its dots follow both the adapter's item count
 * and the current page. attachToPager captures the pager and its adapter and syncs the dots once.
 * It then registers an IndicatorDataObserver on the adapter and a page change callback on the
 * pager, and detachFromPager unregisters both. Only attachToPager sets the four fields, so
 * detachFromPager and updateIndicator need a successful attach first or their null checks throw.
 */
package ru.telralor.uivm.water_meter.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;
import ru.tinkoff.scrollingpagerindicator.AbstractViewPagerAttacher;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ViewPagerIndicatorAttacher extends AbstractViewPagerAttacher<ViewPager2> {
    private RecyclerView.AdapterDataObserver adapterDataObserver;
    private RecyclerView.Adapter<?> adapter;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private ViewPager2 viewPager;

    /**
     * Static bridge that lets the anonymous page callback reach the private updateIndicator.
     */
    public static final void access$syncIndicator(ViewPagerIndicatorAttacher viewPagerIndicatorAttacher, ScrollingPagerIndicator scrollingPagerIndicator) {
        viewPagerIndicatorAttacher.updateIndicator(scrollingPagerIndicator);
    }

    /**
     * Resets the dot count from the adapter and the position from the pager, so both fields must
     * already be set.
     */
    private final void updateIndicator(ScrollingPagerIndicator scrollingPagerIndicator) {
        RecyclerView.Adapter<?> adapter = this.adapter;
        Intrinsics.checkNotNull(adapter);
        scrollingPagerIndicator.setDotCount(adapter.getItemCount());
        ViewPager2 viewPager2 = this.viewPager;
        Intrinsics.checkNotNull(viewPager2);
        scrollingPagerIndicator.setCurrentPosition(viewPager2.getCurrentItem());
    }

    @Override
    public void detachFromPager() {
        RecyclerView.Adapter<?> adapter = this.adapter;
        Intrinsics.checkNotNull(adapter);
        RecyclerView.AdapterDataObserver adapterDataObserver = this.adapterDataObserver;
        Intrinsics.checkNotNull(adapterDataObserver);
        // Unregisters the same observer and callback instances that attachToPager stored, so those
        // fields must still hold them.
        adapter.unregisterAdapterDataObserver(adapterDataObserver);
        ViewPager2 viewPager2 = this.viewPager;
        Intrinsics.checkNotNull(viewPager2);
        ViewPager2.OnPageChangeCallback onPageChangeCallback = this.pageChangeCallback;
        Intrinsics.checkNotNull(onPageChangeCallback);
        viewPager2.unregisterOnPageChangeCallback(onPageChangeCallback);
    }

    @Override
    public void attachToPager(final ScrollingPagerIndicator scrollingPagerIndicator, ViewPager2 viewPager2) {
        Intrinsics.checkNotNullParameter(scrollingPagerIndicator, "indicator");
        // A null pager ends in the same exception as a pager without an adapter, so the adapter
        // must be set on the pager before attaching.
        this.adapter = viewPager2 == null ? null : viewPager2.getAdapter();
        if (this.adapter == null) {
            throw new IllegalStateException("Set adapter before call attachToPager() method".toString());
        }
        this.viewPager = viewPager2;
        // The first sync runs before any listener exists, so the dots are correct even before the
        // first event arrives.
        updateIndicator(scrollingPagerIndicator);
        IndicatorDataObserver indicatorDataObserver = new IndicatorDataObserver(scrollingPagerIndicator);
        this.adapterDataObserver = indicatorDataObserver;
        if (indicatorDataObserver != null) {
            RecyclerView.Adapter<?> adapter = this.adapter;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(indicatorDataObserver);
            }
        }
        this.pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            // Starts true; state 0 is ViewPager2's idle scroll state.
            private boolean idle = true;

            @Override
            public void onPageScrollStateChanged(int state) {
                this.idle = state == 0;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the page and its fractional offset so the inherited
                // updateIndicatorOnPagerScrolled can move the dots during a scroll.
                updateIndicatorOnPagerScrolled(scrollingPagerIndicator, position, positionOffset);
            }

            // Resync only when the page changes without an ongoing scroll.
            @Override
            public void onPageSelected(int position) {
                // While a scroll is running, onPageScrolled keeps updating the indicator instead.
                if (this.idle) {
                    ViewPagerIndicatorAttacher.access$syncIndicator(ViewPagerIndicatorAttacher.this, scrollingPagerIndicator);
                }
            }
        };
        ViewPager2.OnPageChangeCallback onPageChangeCallback = this.pageChangeCallback;
        if (onPageChangeCallback == null || viewPager2 == null) {
            return;
        }
        viewPager2.registerOnPageChangeCallback(onPageChangeCallback);
    }
}
