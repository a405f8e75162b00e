/*
 * Shows a three-page swipeable search screen whose categories, history and favourites child
 * fragments are created once, together with this fragment. When the view is created, a ViewPager
 * adapter is attached that serves those fragments in list order and gives each page a title from a
 * parallel list of string ids. Views looked up by id are cached until the view is destroyed.
 * refreshTabs reloads the history and favourites pages.
 */
package app.map.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

import app.resources.ResourceIds;
import app.ui.core.ViewExtensionsKt;

import ru.telralor.app.R;

public final class MapSearchFragment extends BaseFragment {
    /**
     * Filled by _$_findCachedViewById and holds views of the current layout only, which is why
     * onDestroyView empties it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    private final MapSearchCategoriesFragment categoriesTab = new MapSearchCategoriesFragment();
    private final SearchFavouritesFragment favouritesTab;
    private final SearchHistoryFragment historyTab;

    private final List<BaseFragment> tabs;

    public MapSearchFragment() {
        SearchFavouritesFragment searchFavouritesFragment = new SearchFavouritesFragment();
        this.favouritesTab = searchFavouritesFragment;
        SearchHistoryFragment searchHistoryFragment = new SearchHistoryFragment();
        this.historyTab = searchHistoryFragment;
        // This order sets the page order, with 0 for categories, 1 for history and 2 for
        // favourites, and tabTitles in the adapter must follow it.
        this.tabs = CollectionsKt.listOf(getCategoriesTab(), searchHistoryFragment, searchFavouritesFragment);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Looks up a view of this fragment by id, remembering it once found.
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        // On a miss the root view is searched. If there is no view yet or the id is absent, null
        // is returned without caching, so a later call tries again.
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public final MapSearchCategoriesFragment getCategoriesTab() {
        return this.categoriesTab;
    }

    public final SearchFavouritesFragment getFavouritesTab() {
        return this.favouritesTab;
    }

    public final List<BaseFragment> getTabs() {
        return this.tabs;
    }

    public final SearchHistoryFragment getHistoryTab() {
        return this.historyTab;
    }

    public final void refreshTabs() {
        // Only these two pages are reloaded, and the categories page is left as it is.
        this.favouritesTab.loadFavourites();
        this.historyTab.loadHistory();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return ViewExtensionsKt.inflateView(TuplesKt.to(R.layout.fragment_map_search, viewGroup), layoutInflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is gone, so a recreated layout never receives views cached from the
        // old one.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The limit of 2 keeps up to two pages on each side alive, so from page 0 pages 1 and 2
        // stay created and all three pages survive swiping.
        super.onViewCreated(view, bundle);
        ((ViewPager) _$_findCachedViewById(ResourceIds.mapSearchPager)).setOffscreenPageLimit(2);
        ((ViewPager) _$_findCachedViewById(ResourceIds.mapSearchPager)).setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            private final List<Integer> tabTitles = CollectionsKt.listOf(Integer.valueOf(R.string.tab_categories), Integer.valueOf(R.string.tab_history), Integer.valueOf(R.string.tab_favourites));

            @Override
            public String getPageTitle(int position) {
                // For example, position 1 maps to R.string.tab_history, which is resolved to text
                // through the outer fragment.
                return MapSearchFragment.this.getResString(this.tabTitles.get(position).intValue());
            }

            @Override
            public int getCount() {
                // Fixed at 3, so it must equal the sizes of tabs and tabTitles, or get(position)
                // goes out of bounds.
                return 3;
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the instance made in the constructor, so the pager shows the same
                // fragments that refreshTabs reloads.
                return MapSearchFragment.this.getTabs().get(position);
            }
        });
    }
}
