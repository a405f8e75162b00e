/*
 * Shows a news feed screen with a horizontal row of categories above a vertical, paged news list
 * that has pull-to-refresh. The view model and both adapters are created lazily, once per fragment
 * instance, and the click handler classes plus a load-next-page lambda send adapter events back
 * into the view model through viewModelOf. onViewCreated sets up layouts, spacing and adapters.
 * onResume subscribes to the view model's streams and pushes their values into the views. Views
 * are found through a per-fragment cache that is emptied when the view is destroyed.
 */
package ru.telralor.uivm.newsfeed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.disposables.Disposable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import app.ext.CustomTabsKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.uivm.mvi.Refreshable;
import ru.telralor.uivm.ui.text.SpacingItemDecoration;
import ru.telralor.uivm.mvi.ui.BaseFragment;

public final class NewsFeedFragment extends BaseFragment implements Refreshable {
    /**
     * Held in this fragment's own ViewModelStore and resolved on the first getViewModel call,
     * which needs the fragment to be attached by then.
     */
    private final Lazy<NewsFeedViewModel> viewModel;
    private final Lazy<NewsFeedAdapter> categoriesAdapter;
    private final Lazy<NewsListAdapter> newsFeedAdapter;

    public NewsFeedFragment() {
        super(ru.telralor.app.R.layout.fragment_news_feed);

        final Function0<ViewModelProvider.Factory> factoryProducer = AppViewModelFactoryProvider.INSTANCE;

        // The owner producer returns this fragment, so the store lookup built from it yields the
        // fragment's own store rather than an activity's.
        final FragmentProvider ownerProducer = new FragmentProvider(this);
        final ViewModelStoreProvider viewModelStoreOwnerProducer = new ViewModelStoreProvider(ownerProducer);

        viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(NewsFeedViewModel.class),
                viewModelStoreOwnerProducer, () -> getDefaultViewModelCreationExtras(),
                factoryProducer == null ? new ViewModelFactoryProvider(ownerProducer, this) : factoryProducer
        );

        // The adapters live as long as the fragment, not its view, and are attached to the new
        // RecyclerViews each time onViewCreated runs.
        categoriesAdapter = LazyKt.lazy(() ->
            new NewsFeedAdapter(new CategoryClickHandler(this))
        );

        // The handlers forward item clicks, retries, tag taps and long presses, and the final
        // callback asks the view model for the next page.
        newsFeedAdapter = LazyKt.lazy(() -> new NewsListAdapter(
                new NewsClickHandler(this),
                new RetryHandler(this),
                new TagClickHandler(this),
                new NewsLongClickHandler(this),
                () -> { getViewModel().loadNextPage(); return Unit.INSTANCE; }
        ));
    }

    // Gives the adapter callbacks access to the fragment's view model.
    public static final NewsFeedViewModel viewModelOf(NewsFeedFragment fragment) {
        return fragment.getViewModel();
    }

    private NewsFeedAdapter getCategoriesAdapter() {
        return categoriesAdapter.getValue();
    }

    private NewsListAdapter getNewsFeedAdapter() {
        return newsFeedAdapter.getValue();
    }

    private NewsFeedViewModel getViewModel() {
        return viewModel.getValue();
    }


    @Override
    public void refresh() {
        // Only scrolls the news list back to its first item; no data is reloaded.
        RecyclerView rvNews = (RecyclerView) findCachedView(ru.telralor.app.R.id.rv_list);
        rvNews.scrollToPosition(0);
    }

    @Override
    public void releaseResources() {
        // Clearing drops references to the destroyed view hierarchy, so the next view gets fresh
        // lookups instead of stale views.
        viewCache.clear();
    }

    /////////////////////////////////// Views Cache ////////////////////////////////////

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Looks the id up under getView once and caches the result. A miss, because there is no view
     * yet or no such id, is not cached, so a later call tries again. A cached view is returned
     * without checking that it still belongs to the current view.
     */
    public View findCachedView(int id) {
        View r = null;
        Map<Integer, View> map = viewCache;

        if (!map.containsKey(id)) {
            View view = getView();

            if (view != null) {
                r = view.findViewById(id);
                if (r != null) {
                    map.put(id, r);
                }
            }
        } else {
            r = map.get(id);
        }
        return r;
    }

    /////////////////////////////////// LifeCycle ////////////////////////////////////


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the view being torn down, so the cache is emptied here.
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every onResume subscribes again and passes each disposable to addDisposable. Each
        // category emission replaces the categories adapter's whole data set.
        Disposable items = getViewModel().getItems().subscribe(it -> getCategoriesAdapter().setData(it));
        addDisposable(items);

        Disposable categories = getViewModel().getCategoryLoaded().subscribe(visible -> {
            RecyclerView rvCategories = (RecyclerView) findCachedView(ru.telralor.app.R.id.rv_categories);
            ViewExtensionsKt.visible(rvCategories, visible);
        });
        addDisposable(categories);

        Disposable news = getViewModel().getFeedState().subscribe(it -> {
            // Each state pairs the complete list of feed items with a flag that says whether it
            // came from a refresh.
            final List<NewsFeedItem> items1 = it.getFirst();
            final Boolean isRefresh = it.getSecond();

            getNewsFeedAdapter().submitList(items1, () -> {
                // Scrolling happens only inside the callback handed to submitList and only for
                // refreshes, so loading further pages keeps the reader's position.
                if (isRefresh) {
                    RecyclerView rvNews = (RecyclerView) findCachedView(ru.telralor.app.R.id.rv_list);
                    if (rvNews != null) {
                        rvNews.scrollToPosition(0);
                    }
                }
            });

        });
        addDisposable(news);

        Disposable refreshing = getViewModel().getRefreshing().subscribe((Boolean visible) -> {
            postAction(() -> {
                ((SwipeRefreshLayout) findCachedView(ru.telralor.app.R.id.swipe_refresh_layout)).setRefreshing(visible);
                return Unit.INSTANCE;
            });
        });
        addDisposable(refreshing);

        // Pull-to-refresh is enabled only while the view model reports the list as visible.
        Disposable refreshEnable = getViewModel().getListVisible().subscribe((Boolean visible) -> {
            ((SwipeRefreshLayout) findCachedView(ru.telralor.app.R.id.swipe_refresh_layout)).setEnabled(visible);
        });
        addDisposable(refreshEnable);

        // One snackbar is made per onResume and reused. Each error message replaces its text, and
        // show is called only when the bar is not already on screen, so a burst of errors updates
        // the bar that is showing.
        final Snackbar snackbar = Snackbar.make(requireView(), "", Snackbar.LENGTH_SHORT);
        Disposable errorSnackbar = getViewModel().getErrorEvents().subscribe((String message) -> {
            snackbar.setText(message);
            if (!snackbar.isShown()) {
                snackbar.show();
            }
        });
        addDisposable(errorSnackbar);

        // Each URL event is opened in a custom tab with the fragment's context.
        Disposable navigation = getViewModel().getUrlEvents().subscribe(url -> {
            Context context = requireContext();
            String text = url;
            CustomTabsKt.openCustomTabWithDefaults(context, text, null, 2, null);
        });
        addDisposable(navigation);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NewsFeedViewModel observable = getViewModel();
        // From here on the view model observes the fragment's lifecycle.
        getLifecycle().addObserver(observable);

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(ru.telralor.app.R.id.swipe_refresh_layout);
        // A pull gesture asks the view model to reload.
        swipeRefreshLayout.setOnRefreshListener(() -> getViewModel().onReloadRequested());

        RecyclerView rvCategories = (RecyclerView) findCachedView(ru.telralor.app.R.id.rv_categories);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip relayout of its parent.
        rvCategories.setHasFixedSize(true);
        final Context context = rvCategories.getContext();
        rvCategories.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        final Resources resources = rvCategories.getResources();
        // The 4 here and the 8 below are scaled by scaleToDensity against the list's resources
        // before being used as item spacing.
        int space = ViewExtensionsKt.scaleToDensity(4, resources);
        rvCategories.addItemDecoration(new SpacingItemDecoration(space, 0, 2, null));
        rvCategories.setAdapter(getCategoriesAdapter());

        RecyclerView rvNewsFeed = (RecyclerView) findCachedView(ru.telralor.app.R.id.rv_list);
        rvNewsFeed.setHasFixedSize(true);
        final Context newsContext = rvNewsFeed.getContext();
        rvNewsFeed.setLayoutManager(new LinearLayoutManager(newsContext));
        final Resources newsResources = rvNewsFeed.getResources();
        int newsSpacing = ViewExtensionsKt.scaleToDensity(8, newsResources);
        rvNewsFeed.addItemDecoration(new SpacingItemDecoration(0, newsSpacing, 1, null));
        rvNewsFeed.setAdapter(getNewsFeedAdapter());
    }
}
