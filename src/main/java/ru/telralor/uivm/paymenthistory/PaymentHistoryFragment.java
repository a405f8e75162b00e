/*
 * Hosts the payment history screen: a swipe-to-refresh list of payments grouped under month
 * headers, with empty and error rows. The view model and the adapter are created lazily. The
 * adapter's callback objects reach the view model through getViewModelOf, so list taps, error
 * actions and next-page requests all end in view model calls. onViewCreated wires the toolbar, the
 * swipe layout and the RecyclerView. onResume subscribes to eight view model streams whose
 * handlers feed the adapter, toggle the refresh indicator, show a snackbar or navigate. View
 * lookups go through a per-view cache that onDestroyView clears.
 */
package ru.telralor.uivm.paymenthistory;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.resources.ResourceIds;
import app.ext.FragmentNavKt;
import app.ext.NavAnim;
import app.ext.ViewExtensionsKt;
import app.feedback.EventReporter;

import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.ext.ui.fragment.payments.model.PaymentHistory;
import ru.telralor.uivm.auth.AuthActivity;
import ru.telralor.uivm.mvi.ui.BaseFragment;
import ru.telralor.uivm.viewholder.EmptyViewHolder;
import ru.telralor.uivm.viewholder.ErrorViewHolder2;
import ru.telralor.uivm.viewholder.MonthHeaderViewHolder;
import ru.telralor.uivm.viewholder.PaymentHistoryHolder;
import ru.telralor.uivm.webview.WebViewSheet;
import ru.telralor.uivm.paymenthistory2.PaymentHistoryDetailedFragment;

public final class PaymentHistoryFragment extends BaseFragment {
    /**
     * Built on the first getAdapter call and kept for the fragment's lifetime, so the same adapter
     * is reattached when the view is recreated.
     */
    private final Lazy adapter;
    /**
     * Resolved on first use against this fragment's own ViewModelStore.
     */
    private final Lazy viewModel;
    /**
     * Maps view ids to views of the current hierarchy. It must be emptied whenever the view is
     * destroyed; otherwise lookups would return views from the old hierarchy.
     */
    public Map<Integer, View> viewCache;

    /**
     * The static helpers below take the fragment as an explicit argument and serve as the bodies
     * of listeners and subscriptions. This one pops the parent manager's back stack when the
     * toolbar's navigation icon is tapped.
     */
    private static final void goBack(PaymentHistoryFragment paymentHistoryFragment, View view) {
        Intrinsics.checkNotNullParameter(paymentHistoryFragment, "this$0");
        FragmentManager parentFragmentManager = paymentHistoryFragment.getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
        FragmentNavKt.popBackStack(parentFragmentManager);
    }

    /**
     * Runs when the view model's auth-required stream emits; the Unit value carries no data.
     */
    private static final void navigateToAuth(PaymentHistoryFragment paymentHistoryFragment, Unit unit) {
        Intrinsics.checkNotNullParameter(paymentHistoryFragment, "this$0");
        paymentHistoryFragment.startActivity(new Intent(paymentHistoryFragment.requireContext(), AuthActivity.class));
    }

    /**
     * Entry point for the callback classes in this package, which hold only the fragment. Each
     * call resolves the lazy view model, creating it on the first call.
     */
    public static final PaymentHistoryViewModel getViewModelOf(PaymentHistoryFragment fragment) {
        return fragment.getViewModel();
    }

    private final PaymentHistoryAdapter getAdapter() {
        return (PaymentHistoryAdapter) this.adapter.getValue();
    }

    private final PaymentHistoryViewModel getViewModel() {
        return (PaymentHistoryViewModel) this.viewModel.getValue();
    }

    /**
     * Pull-to-refresh restarts paging, unlike the adapter's next-page callback, which calls
     * refresh.
     */
    private static final void onRefreshRequested(PaymentHistoryFragment paymentHistoryFragment) {
        Intrinsics.checkNotNullParameter(paymentHistoryFragment, "this$0");
        paymentHistoryFragment.getViewModel().restartPaging();
    }

    /**
     * Shows the detail screen for one payment by replacing content in the parent fragment manager
     * with the opening animation.
     */
    private static final void openPaymentHistory(PaymentHistoryFragment paymentHistoryFragment, PaymentHistory paymentHistory) {
        Intrinsics.checkNotNullParameter(paymentHistoryFragment, "this$0");
        FragmentManager parentFragmentManager = paymentHistoryFragment.getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
        PaymentHistoryDetailedFragment.Companion companion = PaymentHistoryDetailedFragment.Companion;
        Intrinsics.checkNotNullExpressionValue(paymentHistory, "paymentHistory");
        FragmentNavKt.replaceFragmentWithDefaults(parentFragmentManager, companion.newInstance(paymentHistory), NavAnim.OPEN, null, 0, 12, null);
    }

    /**
     * Anchors the snackbar to content_layout; the message comes straight from the view model's
     * error stream.
     */
    private static final void showSnackbar(PaymentHistoryFragment paymentHistoryFragment, String message) {
        Intrinsics.checkNotNullParameter(paymentHistoryFragment, "this$0");
        Snackbar.make((LinearLayout) paymentHistoryFragment.findViewCached(ResourceIds.content_layout), message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Opens the emitted URL in a web view sheet through the child fragment manager, so the sheet
     * belongs to this fragment; no tag is given.
     */
    private static final void showStatusHint(PaymentHistoryFragment paymentHistoryFragment, String url) {
        Intrinsics.checkNotNullParameter(paymentHistoryFragment, "this$0");
        WebViewSheet.Factory factory = WebViewSheet.Factory;
        Intrinsics.checkNotNullExpressionValue(url, "url");
        factory.create(url).show(paymentHistoryFragment.getChildFragmentManager(), null);
    }

    /**
     * ListAdapter diffs the new list against the current one before any rows change.
     */
    private static final void submitItems(PaymentHistoryFragment paymentHistoryFragment, List list) {
        Intrinsics.checkNotNullParameter(paymentHistoryFragment, "this$0");
        paymentHistoryFragment.getAdapter().submitList(list);
    }

    /**
     * Once the flag is true, the adapter stops asking for further pages on bind.
     */
    private static final void updateFullData(PaymentHistoryFragment paymentHistoryFragment, Boolean fullData) {
        Intrinsics.checkNotNullParameter(paymentHistoryFragment, "this$0");
        PaymentHistoryAdapter paymentHistoryAdapter = paymentHistoryFragment.getAdapter();
        Intrinsics.checkNotNullExpressionValue(fullData, "it");
        paymentHistoryAdapter.setFullData(fullData.booleanValue());
    }

    /**
     * Fed by the view model's authorized stream, so pull-to-refresh is enabled or disabled along
     * with that value.
     */
    private static final void updateRefreshEnabled(PaymentHistoryFragment paymentHistoryFragment, Boolean enabled) {
        Intrinsics.checkNotNullParameter(paymentHistoryFragment, "this$0");
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) paymentHistoryFragment.findViewCached(ResourceIds.swipe_refresh_layout);
        Intrinsics.checkNotNullExpressionValue(enabled, "it");
        swipeRefreshLayout.setEnabled(enabled.booleanValue());
    }

    /**
     * Unlike the other handlers, this one does not touch the view at once. It wraps the update in
     * RefreshingUpdate and hands it to the base fragment's postAction.
     */
    private static final void updateRefreshing(PaymentHistoryFragment paymentHistoryFragment, Boolean isRefreshing) {
        Intrinsics.checkNotNullParameter(paymentHistoryFragment, "this$0");
        // Captures the fragment and the emitted value, so the update can run later.
        final class RefreshingUpdate extends Lambda implements Function0 {
            RefreshingUpdate() {
                super(0);
            }

            public final void apply() {
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) paymentHistoryFragment.findViewCached(ResourceIds.swipe_refresh_layout);
                Boolean refreshing = isRefreshing;
                Intrinsics.checkNotNullExpressionValue(refreshing, "it");
                swipeRefreshLayout.setRefreshing(refreshing.booleanValue());
            }

            @Override
            public Object invoke() {
                apply();
                return Unit.INSTANCE;
            }
        }
        paymentHistoryFragment.postAction(new RefreshingUpdate());
    }

    /**
     * Passes the layout to the base fragment. The view model factory comes from the app component
     * through PaymentHistoryViewModelFactoryProvider. FragmentProvider makes this fragment the
     * owner for the store, and its default creation extras are used.
     */
    public PaymentHistoryFragment() {
        super(ru.telralor.app.R.layout.fragment_payment_history);
        Function0 factoryProducer = PaymentHistoryViewModelFactoryProvider.INSTANCE;
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PaymentHistoryViewModel.class), new ViewModelStoreProducer(fragmentProvider), this::getDefaultViewModelCreationExtras, factoryProducer == null ? new ViewModelFactoryProducer(fragmentProvider, this) : factoryProducer);
        // Builds the adapter when it is first needed, giving it the event reporter and one
        // callback object per event, each holding this fragment.
        final class AdapterFactory extends Lambda<PaymentHistoryAdapter> implements Function0<PaymentHistoryAdapter> {
            AdapterFactory() {
                super(0);
            }

            @Override
            public final PaymentHistoryAdapter invoke() {
                EventReporter logUtils = MosruApp.appComponent.logUtils();
                Intrinsics.checkNotNullExpressionValue(logUtils, "appComponent.logUtils()");
                PaymentHistoryFragment fragment = PaymentHistoryFragment.this;
                NextPageCallback nextPageCallback = new NextPageCallback(fragment);
                PaymentClickCallback clickCallback = new PaymentClickCallback(fragment);
                StatusHintClickCallback statusHintCallback = new StatusHintClickCallback(fragment);
                ErrorActionCallback errorActionCallback = new ErrorActionCallback(fragment);
                return new PaymentHistoryAdapter(logUtils, nextPageCallback, clickCallback, statusHintCallback, errorActionCallback);
            }
        }
        this.adapter = LazyKt.lazy(new AdapterFactory());
        // Starts empty; findViewCached fills it as views are looked up.
        this.viewCache = new LinkedHashMap();
    }

    /**
     * Only clears the view cache; onDestroyView calls it after the superclass.
     */
    @Override
    public void releaseResources() {
        this.viewCache.clear();
    }

    /**
     * Returns a cached view if there is one; otherwise searches the current root view and caches a
     * hit. Returns null when there is no view yet or the id is absent. Null is never cached, so a
     * later call searches again.
     */
    public View findViewCached(int id) {
        View view;
        Map<Integer, View> map = this.viewCache;
        Integer key = Integer.valueOf(id);
        View cachedView = map.get(key);
        if (cachedView != null) {
            return cachedView;
        }
        // Null before the view is created and after it is destroyed.
        View rootView = getView();
        if (rootView == null) {
            view = null;
        } else {
            view = rootView.findViewById(id);
        }
        if (view == null) {
            return null;
        }
        map.put(key, view);
        return view;
    }

    /**
     * The fragment holds the adapter, so the adapter outlives the view; it is detached first to
     * drop its link to this RecyclerView. The cache is cleared last because the lookup above still
     * needs it.
     */
    @Override
    public void onDestroyView() {
        RecyclerView recyclerView = (RecyclerView) findViewCached(ResourceIds.rv_payment_history);
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
        releaseResources();
    }

    /**
     * Each resume adds eight new subscriptions through addDisposable, and their disposal is left
     * to the base fragment. getViewModel resolves the lazy view model on first use.
     */
    @Override
    public void onResume() {
        super.onResume();
        final PaymentHistoryFragment paymentHistoryFragment = this;
        // The refresh-enabled state follows the authorized stream.
        Disposable refreshEnabledSubscription = getViewModel().getAuthorized().subscribe(enabled -> updateRefreshEnabled(paymentHistoryFragment, enabled));
        Intrinsics.checkNotNullExpressionValue(refreshEnabledSubscription, "viewModel.isRefreshEnabl\u2026h_layout.isEnabled = it }");
        addDisposable(refreshEnabledSubscription);
        Disposable refreshingSubscription = getViewModel().getRefreshState().subscribe(refreshing -> updateRefreshing(paymentHistoryFragment, refreshing));
        Intrinsics.checkNotNullExpressionValue(refreshingSubscription, "viewModel.isRefreshing\n \u2026hing = it }\n            }");
        addDisposable(refreshingSubscription);
        // The full-data flag and the items go to the adapter. The remaining four streams are
        // one-off events: the snackbar, detail navigation, sign-in and the status hint sheet.
        Disposable fullDataSubscription = getViewModel().getHasFullData().subscribe(fullData -> updateFullData(paymentHistoryFragment, fullData));
        Intrinsics.checkNotNullExpressionValue(fullDataSubscription, "viewModel.fullData\n     \u2026ryAdapter.fullData = it }");
        addDisposable(fullDataSubscription);
        Disposable itemsSubscription = getViewModel().getItems().subscribe(list -> submitItems(paymentHistoryFragment, list));
        Intrinsics.checkNotNullExpressionValue(itemsSubscription, "viewModel.items\n        \u2026yAdapter.submitList(it) }");
        addDisposable(itemsSubscription);
        Disposable snackbarSubscription = getViewModel().getErrorEvent().subscribe(str -> showSnackbar(paymentHistoryFragment, str));
        Intrinsics.checkNotNullExpressionValue(snackbarSubscription, "viewModel.showSnackbar\n \u2026ORT).show()\n            }");
        addDisposable(snackbarSubscription);
        Disposable paymentHistorySubscription = getViewModel().getPaymentDetailsEvent().subscribe(paymentHistory -> openPaymentHistory(paymentHistoryFragment, paymentHistory));
        Intrinsics.checkNotNullExpressionValue(paymentHistorySubscription, "viewModel.navToPaymentHi\u2026          )\n            }");
        addDisposable(paymentHistorySubscription);
        Disposable authSubscription = getViewModel().getAuthRequiredEvent().subscribe(unit -> navigateToAuth(paymentHistoryFragment, unit));
        Intrinsics.checkNotNullExpressionValue(authSubscription, "viewModel.navToAuth\n    \u2026lass.java))\n            }");
        addDisposable(authSubscription);
        Disposable statusHintSubscription = getViewModel().getBrowserUrlEvent().subscribe(str -> showStatusHint(paymentHistoryFragment, str));
        Intrinsics.checkNotNullExpressionValue(statusHintSubscription, "viewModel.showStatusHint\u2026ager, null)\n            }");
        addDisposable(statusHintSubscription);
    }

    /**
     * The swipe layout and the RecyclerView are both configured before
     * attachRefreshToListWithDefaults links them.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        AppBarLayout appBarLayout = (AppBarLayout) findViewCached(ResourceIds.app_bar_layout);
        Intrinsics.checkNotNullExpressionValue(appBarLayout, "app_bar_layout");
        ViewExtensionsKt.applyAppBarInsetsWithDefaults(appBarLayout, null, false, 3, null);
        final PaymentHistoryFragment paymentHistoryFragment = this;
        ((Toolbar) findViewCached(ResourceIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                goBack(paymentHistoryFragment, view);
            }
        });
        ((SwipeRefreshLayout) findViewCached(ResourceIds.swipe_refresh_layout)).setOnRefreshListener(() -> onRefreshRequested(paymentHistoryFragment));
        RecyclerView recyclerView = (RecyclerView) findViewCached(ResourceIds.rv_payment_history);
        // Fixed size means content changes do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        // Added on each view creation; each new RecyclerView starts with no decorations, so they
        // do not pile up.
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Reuses the lazily built adapter, which may already hold items from an earlier view.
        recyclerView.setAdapter(getAdapter());
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewCached(ResourceIds.swipe_refresh_layout);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipe_refresh_layout");
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(ResourceIds.rv_payment_history);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "rv_payment_history");
        ViewExtensionsKt.attachRefreshToListWithDefaults(swipeRefreshLayout, recyclerView2, false, 2, null);
    }

    /**
     * Spacing depends on the holder's class, not on the row's position.
     */
    public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int horizontalSpacing;
        private final int verticalSpacing;

        /**
         * Converts 8 and 16 to pixels once, using this fragment's resources, so the decoration
         * must be built while the fragment is attached.
         */
        public SpacingItemDecoration() {
            Resources resources = PaymentHistoryFragment.this.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "resources");
            this.verticalSpacing = ViewExtensionsKt.scaleToDensity(8, resources);
            Resources resources2 = PaymentHistoryFragment.this.getResources();
            Intrinsics.checkNotNullExpressionValue(resources2, "resources");
            this.horizontalSpacing = ViewExtensionsKt.scaleToDensity(16, resources2);
        }

        /**
         * Empty and header rows get no margin. Error and payment rows get 16 left and right and 8
         * top and bottom, so two adjacent payment rows sit 8 + 8 = 16 scaled units apart. Any
         * other holder type keeps whatever the rect already held.
         */
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(rect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(recyclerView, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(view);
            if ((childViewHolder instanceof EmptyViewHolder) || (childViewHolder instanceof MonthHeaderViewHolder)) {
                rect.left = 0;
                rect.top = 0;
                rect.right = 0;
                rect.bottom = 0;
            } else if ((childViewHolder instanceof ErrorViewHolder2) || (childViewHolder instanceof PaymentHistoryHolder)) {
                rect.left = this.horizontalSpacing;
                rect.top = this.verticalSpacing;
                rect.right = this.horizontalSpacing;
                rect.bottom = this.verticalSpacing;
            }
        }
    }
}
