/*
 * Shows the search screen: a query card with a clear button above a RecyclerView whose rows come
 * from the view model. The view model comes from a lazy that uses the application's search factory
 * and this fragment's own store. The adapter is built lazily with handler objects that route row
 * clicks back to the view model. onViewCreated wires the click listeners and the list, and
 * onResume subscribes to six view model streams that update the query text, replace the list, show
 * a snackbar or navigate. View lookups go through a per-id cache that is cleared when the view is
 * destroyed.
 */
package ru.telralor.uivm.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import app.resources.ResourceIds;
import app.chat.model.Chat;
import app.ext.ContextKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;
import ru.telralor.uivm.mvi.Refreshable;
import ru.telralor.uivm.mvi.ui.BaseFragment;
import ru.telralor.uivm.viewholder.ChatViewHolder;
import ru.telralor.uivm.viewholder.ErrorViewHolder2;
import ru.telralor.uivm.viewholder.PlaceholderViewHolder;
import ru.telralor.uivm.viewholder.ProgressViewHolder;
import ru.telralor.uivm.viewholder.SearchResultViewHolder;
import ru.telralor.uivm.viewholder.SearchSuggestionHolder;
import ru.telralor.uivm.viewholder.SuggestHeaderViewHolder;
import ru.telralor.uivm.web_view.WebViewActivity;

public final class SearchFragment extends BaseFragment implements Refreshable {

    /**
     * Maps a view id to the View found under the current root; filled by findViewCached and
     * emptied by releaseResources, so views from a destroyed layout are not handed out after
     * onDestroyView.
     */
    public Map<Integer, View> viewCache;
    /**
     * Resolved on the first getViewModel call, and held in this fragment's ViewModelStore.
     */
    private final Lazy viewModelLazy;
    /**
     * Created on the first getAdapter call through AdapterProvider; the lazy lives with the
     * fragment, so a recreated view gets the same adapter instance.
     */
    private final Lazy adapterLazy;

    public SearchFragment() {
        super(ru.telralor.app.R.layout.fragment_search_2);
        this.viewCache = new LinkedHashMap<>();
        Function0<ViewModelProvider.Factory> viewModelFactory = DefaultViewModelFactoryProvider.INSTANCE;
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // The view model lazy takes its store from ViewModelStoreProvider wrapping this fragment,
        // its creation extras from the fragment's defaults, and a factory producer; nothing is
        // created until getViewModel is first called.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SearchViewModel.class),
                new ViewModelStoreProvider(fragmentProvider), () -> getDefaultViewModelCreationExtras(),
                viewModelFactory == null ? new ViewModelFactoryProvider(fragmentProvider, this) : viewModelFactory);
        this.adapterLazy = LazyKt.lazy(new AdapterProvider());
    }

    /**
     * Renders a query: a blank query (empty or only whitespace, e.g. three spaces) shows the hint,
     * hides the clear button and uses the secondary text color; any other query is shown as is, in
     * black, with the clear button visible. Must run while the view exists, since findViewCached
     * returns null without one.
     */
    private static final void applyQuery(SearchFragment fragment, String query) {
        TextView view = (TextView) fragment.findViewCached(ResourceIds.tv_query);
        view.setText(!StringsKt.isBlank(query) ? query : fragment.getString(ru.telralor.app.R.string.search_hint));
        ImageView imageView = (ImageView) fragment.findViewCached(ResourceIds.btn_clear_query);
        ViewExtensionsKt.setVisible(imageView, !StringsKt.isBlank(query));
        Context context = fragment.requireContext();
        // The chosen color tints the search icon, the query text and the clear button alike, so
        // all three switch together.
        int id = !StringsKt.isBlank(query) ? ru.telralor.app.R.color.colorBlack : ru.telralor.app.R.color.text_secondary;
        int color = ContextKt.getColorRes(context, id);
        ((ImageView) fragment.findViewCached(ResourceIds.iv_search)).setImageTintList(ColorStateList.valueOf(color));
        ((TextView) fragment.findViewCached(ResourceIds.tv_query)).setTextColor(color);
        ((ImageView) fragment.findViewCached(ResourceIds.btn_clear_query)).setImageTintList(ColorStateList.valueOf(color));
    }

    /**
     * Hands the latest list emitted by the view model to the adapter's submitList.
     */
    private static final void submitSearchItems(SearchFragment fragment, List items) {
        fragment.getAdapter().submitList(items);
    }

    /**
     * The message is shown for Snackbar.LENGTH_SHORT.
     */
    private static final void showSnackbar(SearchFragment fragment, String it) {
        // requireView throws if the fragment has no view at this point.
        Snackbar.make(fragment.requireView(), it, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Forwards a query to the parent fragment only if it implements OnSearchRequestListener,
     * passing the search card along as the view; with any other parent, or none, the event is
     * dropped.
     */
    private static final void navigateToSearchInput(SearchFragment fragment, String query) {
        OnSearchRequestListener onSearchRequestListener;
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment instanceof OnSearchRequestListener) {
            onSearchRequestListener = (OnSearchRequestListener) parentFragment;
        } else {
            onSearchRequestListener = null;
        }
        if (onSearchRequestListener != null) {
            CardView view = (CardView) fragment.findViewCached(ResourceIds.view_search);
            onSearchRequestListener.onSearchRequested(query, view);
        }
    }

    private static final void openChat(SearchFragment fragment, Chat it) {
        // Opens the chat by its id from the hosting activity with a fixed source label;
        // requireActivity throws if the fragment is detached.
        ChatActionsActivity.openChatById(fragment.requireActivity(), it.getChatId(), "Поиск");
    }

    /**
     * Treats the emitted string as the page to open and starts WebViewActivity with it through the
     * companion's start.
     */
    private static final void openNews(SearchFragment fragment, String it) {
        WebViewActivity.Companion companion = WebViewActivity.Companion;
        Context context = fragment.requireContext();
        companion.start(it, context);
    }

    /**
     * A tap on the search card submits the current query through the view model; the clicked view
     * is not used.
     */
    private static final void onSearchCardClicked(SearchFragment fragment, View it) {
        fragment.getViewModel().submitQuery();
    }

    /**
     * The clear button asks the view model to clear the query; the new blank query then arrives
     * through getQueryStream and applyQuery.
     */
    private static final void onClearClicked(SearchFragment fragment, View it) {
        fragment.getViewModel().clearQuery();
    }

    // Gives the adapter's handler classes access to the view model.
    public static final SearchViewModel viewModelFor(SearchFragment fragment) {
        return fragment.getViewModel();
    }

    private final SearchAdapter getAdapter() {
        return (SearchAdapter) this.adapterLazy.getValue();
    }

    private final SearchViewModel getViewModel() {
        return (SearchViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public void refresh() {
        // Refreshable hook: scrolls the list back to its first item; needs the view, since
        // findViewCached returns null without one.
        RecyclerView recyclerView = (RecyclerView) findViewCached(ResourceIds.rv_search);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void releaseResources() {
        // Empties the view cache so later lookups search the new root instead of returning views
        // of the old one.
        viewCache.clear();
    }

    // View caching
    public View findViewCached(int id) {
        // Returns the cached view for the id; on a miss it searches the current root and caches
        // only a found view, so with no root or an unknown id it returns null and tries again on
        // the next call.
        View view = viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                View foundView = rootView.findViewById(id);
                if (foundView != null) {
                    viewCache.put(id, foundView);
                    view = foundView;
                }
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, so the cache is empty before any new view is created.
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscriptions are made afresh on each resume, and every Disposable is passed to
        // BaseFragment's addDisposable.
        Disposable queryDisposable = getViewModel().getQueryStream()
                .subscribe(query -> applyQuery(SearchFragment.this, query));
        addDisposable(queryDisposable);

        Disposable searchDisposable = getViewModel().getSearchItems()
                .subscribe(items -> submitSearchItems(SearchFragment.this, items));
        addDisposable(searchDisposable);

        // Error events arrive as message strings and appear as snackbars over the fragment's view.
        Disposable showSnackbarDisposable = getViewModel().getErrorEvents()
                .subscribe(message -> showSnackbar(SearchFragment.this, message));
        addDisposable(showSnackbarDisposable);

        // Query events go to the parent through navigateToSearchInput, together with the search
        // card view.
        Disposable navToSearchDisposable = getViewModel().getQueryEvents()
                .subscribe(query -> navigateToSearchInput(SearchFragment.this, query));
        addDisposable(navToSearchDisposable);

        Disposable navToChatDisposable = getViewModel().getChatEvents()
                .subscribe(chat -> openChat(SearchFragment.this, chat));
        addDisposable(navToChatDisposable);

        // Strings on this stream are opened in the web view activity.
        Disposable navToNewsDisposable = getViewModel().getSearchItemEvents()
                .subscribe(newsUrl -> openNews(SearchFragment.this, newsUrl));
        addDisposable(navToNewsDisposable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((CardView) findViewCached(ResourceIds.view_search)).setOnClickListener(it -> onSearchCardClicked(SearchFragment.this, it));
        ((ImageView) findViewCached(ResourceIds.btn_clear_query)).setOnClickListener(it -> onClearClicked(SearchFragment.this, it));

        // The list must be looked up after the view exists, which holds here since onViewCreated
        // receives it.
        View view1 = (RecyclerView) findViewCached(ResourceIds.rv_search);
        RecyclerView recyclerView = (RecyclerView) view1;
        // Declares that adapter updates do not change the RecyclerView's own size, so it can skip
        // relayout of itself on item changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        // Keeps the list from taking part in nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(getAdapter());
    }

    /**
     * Implemented by a parent fragment that wants search requests; receives the query and the
     * search card view.
     */
    public interface OnSearchRequestListener {
        void onSearchRequested(String query, View view);
    }

    /**
     * Row spacing chosen by view holder type. The pixel sizes are computed once in the constructor
     * from the fragment's resources, so the fragment must be attached when the decoration is
     * built.
     */
    public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        private final int verticalGap;
        private final int horizontalGap;
        private final int compactHeightLimit;
        private final int compactVerticalGap;

        public ItemSpacingDecoration() {
            // Default vertical spacing (8dp)
            Resources resources = getResources();
            this.verticalGap = ViewExtensionsKt.getScaleToDensity(8, resources);
            // Horizontal spacing (16dp)
            this.horizontalGap = ViewExtensionsKt.getScaleToDensity(16, resources);
            // Height threshold for compact spacing (15dp in pixels)
            this.compactHeightLimit = ViewExtensionsKt.getScaleToDensity(15, resources);
            // Vertical spacing for placeholders no taller than the threshold (20dp in pixels)
            this.compactVerticalGap = ViewExtensionsKt.getScaleToDensity(20, resources);
        }

        /**
         * Holder types matched by no branch keep the offsets RecyclerView passed in.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);

            if (holder instanceof SearchResultViewHolder || holder instanceof ChatViewHolder) {
                // Default spacing
                outRect.left = horizontalGap;
                outRect.top = verticalGap;
                outRect.right = horizontalGap;
                outRect.bottom = verticalGap;
            } else if (holder instanceof PlaceholderViewHolder) {
                // Compact gap for short placeholders: if the limit resolves to 30 px, a 30 px
                // placeholder gets the compact gap above and below while a 31 px one gets the
                // default; before layout getHeight is 0, so an unmeasured placeholder also gets
                // the compact gap.
                int gap = view.getHeight() <= compactHeightLimit ? compactVerticalGap : verticalGap;
                outRect.left = horizontalGap;
                outRect.top = gap;
                outRect.right = horizontalGap;
                outRect.bottom = gap;
            } else if (holder instanceof SuggestHeaderViewHolder ||
                    holder instanceof SearchSuggestionHolder ||
                    holder instanceof ProgressViewHolder ||
                    holder instanceof ErrorViewHolder2) {
                // No spacing for these view types
                outRect.left = 0;
                outRect.top = 0;
                outRect.right = 0;
                outRect.bottom = 0;
            }
        }
    }

    /**
     * Builds the adapter with six callbacks in this order: result, chat, retry, ignored
     * suggestion, header action, top query. The order must match SearchAdapter's constructor,
     * since handlers of the same Function1 shape can be swapped without a compile error yet route
     * clicks to the wrong view model method.
     */
    private final class AdapterProvider extends Lambda<SearchAdapter> implements Function0<SearchAdapter> {

        AdapterProvider() {
            super(0);
        }

        @Override
        public final SearchAdapter invoke() {
            return new SearchAdapter(
                    new ResultSelectionHandler(SearchFragment.this),
                    new ChatSelectionHandler(SearchFragment.this),
                    new RetryHandler(SearchFragment.this),
                    IgnoredSuggestionHandler.INSTANCE,
                    new HeaderActionHandler(SearchFragment.this),
                    new QuerySelectionHandler(SearchFragment.this)
            );
        }
    }
}
