/*
 * Base for fragments that show a pager with previous and next arrow buttons, a tab layout and an
 * optional page indicator, all taken from the fragment_pager_vet layout. Subclasses build their
 * pages and pass an adapter to setPagerAdapter. From then on each page selection goes through
 * onPageChanged, which notifies the listener, moves the indicator and shows or hides the arrows.
 * Views are looked up through findCachedView and kept in viewCache until the view is destroyed.
 * Page count and navigation read the pager's adapter, so they need setPagerAdapter to have run
 * first.
 */
package ru.telralor.uivm.vet_map.booking;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ext.ViewExtensionsKt;
import app.resources.ResourceIds;

import ru.telralor.app.R;
import ru.telralor.uivm.mvi.ui.BaseFragment;
import ru.telralor.uivm.vet_map.view.PagerIndicatorView;
import ru.telralor.uivm.vet_map.view.PagerView;

public abstract class BasePagerFragment extends BaseFragment {

    private PagerIndicatorView pageIndicatorView;

    /**
     * Views found by findCachedView, keyed by resource id; emptied in releaseResources so a
     * recreated view is searched again.
     */
    public Map<Integer, View> viewCache;

    /**
     * Called with the new page index from onPageChanged; it may stay unset, because
     * notifyPageListener drops the resulting failure.
     */
    public Function1<? super Integer, Unit> pageListener;

    public BasePagerFragment() {
        super(R.layout.fragment_pager_vet);
        this.viewCache = new LinkedHashMap();
    }

    private static final void handlePrevClick(BasePagerFragment fragment, View view) {
        fragment.goToPreviousPage();
    }

    private static final void handleNextClick(BasePagerFragment fragment, View view) {
        fragment.goToNextPage();
    }

    /**
     * Returns false without moving when already on the last page; with 3 pages, page 2 stays put
     * and page 1 moves to 2.
     */
    public final boolean goToNextPage() {
        int next = getCurrentPage();
        if (next >= getPageCount() - 1) {
            return false;
        }
        setCurrentPage(getCurrentPage() + 1);
        return true;
    }

    /**
     * Mirror of goToNextPage: returns false on page 0 and otherwise steps back one page.
     */
    public final boolean goToPreviousPage() {
        int prev = getCurrentPage();
        if (prev <= 0) {
            return false;
        }
        setCurrentPage(getCurrentPage() - 1);
        return true;
    }

    /**
     * Any exception from the listener, including the one raised when no listener has been set, is
     * caught and dropped, so the rest of onPageChanged still runs.
     */
    private final void notifyPageListener() {
        try {
            getPageListener().invoke(Integer.valueOf(getCurrentPage()));
        } catch (Throwable th) {
        }
    }

    /**
     * Does nothing when setPageIndicator has not been called, because the resulting exception is
     * caught.
     */
    private final void updateIndicator() {
        try {
            PagerIndicatorView pagerIndicatorView = this.pageIndicatorView;
            pagerIndicatorView.setPage(getCurrentPage());
        } catch (Throwable th) {
        }
    }

    // Arrows hidden with GONE stay hidden; otherwise only their invisibility is toggled.
    private final void setArrowVisible(ImageView arrow, boolean visible) {
        if (arrow.getVisibility() != 8) {
            ViewExtensionsKt.setInvisible(arrow, !visible);
        }
    }

    /**
     * Must run after the view exists, since every pager lookup goes through findCachedView, which
     * returns null before that. Registers a listener that routes each selection to onPageChanged,
     * binds the tab layout to the pager, and keeps all pages alive by setting the offscreen limit
     * to the page count read from the adapter just set.
     */
    public final void setPagerAdapter(PagerAdapter adapter) {
        ((PagerView) findCachedView(ResourceIds.viewPager)).setAdapter(adapter);
        PagerView viewPager = (PagerView) findCachedView(ResourceIds.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });

        TabLayout tabLayout = (TabLayout) findCachedView(ResourceIds.tabLayout);
        tabLayout.setupWithViewPager((PagerView) findCachedView(ResourceIds.viewPager));

        viewPager.setOffscreenPageLimit(getPageCount());
    }

    public final void setCurrentPage(int i) { ((PagerView) findCachedView(ResourceIds.viewPager)).setCurrentItem(i); }


    /**
     * Needs the adapter to be set, since it reads the page count; the indicator is shown only for
     * two or more pages, so 1 page leaves it hidden and 3 pages show it.
     */
    public final void setPageIndicator(PagerIndicatorView pi) {
        this.pageIndicatorView = pi;
        pi.setPages(getPageCount());
        this.pageIndicatorView.setPage(getCurrentPage());
        ViewExtensionsKt.setVisible(this.pageIndicatorView, getPageCount() >= 2);
    }

    public final void setPageListener(Function1<? super Integer, Unit> pageListener) { this.pageListener = pageListener; }

    /**
     * Overridable hook for each selection. With 3 pages, index 0 hides prev and shows next, index
     * 1 shows both, and index 2 shows prev and hides next.
     */
    public void onPageChanged(int index) {
        notifyPageListener();
        updateIndicator();
        ImageView prev = (ImageView) findCachedView(ResourceIds.prev);
        setArrowVisible(prev, index > 0);
        ImageView next = (ImageView) findCachedView(ResourceIds.next);
        setArrowVisible(next, index < getPageCount() - 1);
    }

    @Override
    public void releaseResources() {
        // Only drops cached view references; the listener and indicator fields are kept.
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so no references to the destroyed views remain in the
        // cache.
        releaseResources();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both arrows start hidden until onPageChanged decides which to show. Their clicks step
        // the pager one page through goToPreviousPage and goToNextPage, and a click at either end
        // does nothing.
        super.onViewCreated(view, savedInstanceState);
        ImageView prev = (ImageView) findCachedView(ResourceIds.prev);
        ViewExtensionsKt.setInvisible(prev, true);
        ImageView next = (ImageView) findCachedView(ResourceIds.next);
        ViewExtensionsKt.setInvisible(next, true);
        ((ImageView) findCachedView(ResourceIds.prev)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BasePagerFragment.handlePrevClick(BasePagerFragment.this, view);
            }
        });
        ((ImageView) findCachedView(ResourceIds.next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BasePagerFragment.handleNextClick(BasePagerFragment.this, view);
            }
        });
    }

    /**
     * Returns the cached view for the id, or finds it under getView() and caches it. Returns null
     * without caching when there is no view yet or the id is absent, so a later call tries again.
     */
    public View findCachedView(int resourceId) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(Integer.valueOf(resourceId));
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(resourceId);
                if (view != null) {
                    viewCache.put(Integer.valueOf(resourceId), view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    /**
     * Throws when no adapter is set, since the adapter is read without a check.
     */
    public final int getPageCount() {
        PagerView viewPager = (PagerView) findCachedView(ResourceIds.viewPager);
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter.getCount();
    }

    public final int getCurrentPage() {
        return ((PagerView) findCachedView(ResourceIds.viewPager)).getCurrentItem();
    }

    public final Function1<Integer, Unit> getPageListener() {
        return (Function1<Integer, Unit>) this.pageListener;
    }

    public final PagerView getViewPager() {
        PagerView pagerView = (PagerView) findCachedView(ResourceIds.viewPager);
        return pagerView;
    }

    public final TabLayout getTabLayout() {
        TabLayout tabLayout = (TabLayout) findCachedView(ResourceIds.tabLayout);
        return tabLayout;
    }
}
