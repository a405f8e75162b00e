/*
 * Hosts the app's main screen: a bottom tab bar whose tabs each own a child fragment in one
 * container, plus the navigation entry points that tab screens call to open other screens. Tapping
 * a tab goes through the bar's listener into selectTab, which detaches the current child and adds
 * or reattaches the one tagged with the tab's menu id, logging analytics on the way. Screens
 * outside the tabs are opened on the parent fragment manager, so they replace this whole fragment
 * rather than only the tab content. Views are looked up through a shared cache that is valid only
 * between onViewCreated and onDestroyView. A view model stream, subscribed on each resume, decides
 * whether a badge is drawn on the bar's third item.
 */
package ru.telralor.uivm.home2;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.resources.ResourceIds;
import app.ext.FragmentNavKt;
import app.ext.NavAnim;
import app.ext.ViewExtensionsKt;
import app.feedback.EventReporter;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.charity.CharityCategory;
import ru.telralor.app.execution.network.api.common_rx.response.AbTestResult;
import ru.telralor.ext.ui.fragment.payments.model.Charge;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.add_profile_services.AddProfileServiceGroupFragment;
import ru.telralor.uivm.add_profile_services.AddProfileServiceOptionFragment;
import ru.telralor.uivm.charge.ChargeDetailsFragment;
import ru.telralor.uivm.charge_list.ChargeListFragment;
import ru.telralor.uivm.charity.CharityFragment;
import ru.telralor.uivm.mvi.Refreshable;
import ru.telralor.uivm.mvi.ui.BaseFragment;
import ru.telralor.uivm.newsfeed.NewsFeedFragment;
import ru.telralor.uivm.paymenthistory.PaymentHistoryFragment;
import ru.telralor.uivm.home.HomeFragment;
import ru.telralor.uivm.search.SearchFragment;
import ru.telralor.uivm.search2.SearchInputFragment;
import ru.telralor.uivm.services.ServicesFragment;
import ru.telralor.uivm.pay.PackagePaymentData;
import ru.telralor.uivm.pay.PayCheckoutData;
import ru.telralor.uivm.pay.PaymentData2;
import ru.telralor.uivm.pay.PaySuccessData;
import ru.telralor.uivm.pay.card2.PaySelectCardFragment;
import ru.telralor.uivm.pay.checkout.PayCheckoutFragment;
import ru.telralor.uivm.pay.receipt.ReceiptFragment;
import ru.telralor.uivm.pay.success.PaySuccessFragment;
import ru.telralor.uivm.profile.ProfileFragment;
import ru.telralor.uivm.qr_auth.DeviceData;
import ru.telralor.uivm.qr_auth.QrAuthConfirmationFragment;

/**
 * Tab screens call back into these interface methods; each handler builds the target fragment and
 * hands it to replaceFragmentWithDefaults on the parent manager, or switches tabs through the
 * bottom bar.
 */
public final class MainFragment extends BaseFragment implements
        ChargeListFragment.Router,
        SearchFragment.OnSearchRequestListener,
        HomeFragment.HomeNavigationListener
{
    /**
     * Maps a view id to the view found in the current view hierarchy; entries from an old
     * hierarchy must not survive, which is why releaseResources empties it when the view is
     * destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public MainFragment()
    {
        super(R.layout.fragment_main_2);
        final Function0<Fragment> ownerProducer = () -> this;
        final Function0<ViewModelProvider.Factory> factoryProducer = (() ->
        {
            final MainScreenViewModel.MainScreenViewModelFactory factory = MosruApp.appComponent.mainViewModelFactory();
            Intrinsics.checkNotNullExpressionValue(factory, "appComponent.mainViewModelFactory()");
            return factory;
        });


        // The lazy resolves on first getViewModel call, storing the model in this fragment's own
        // ViewModelStore, so it lives as long as this fragment and is not shared with the
        // activity; the factory comes from the app component.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainScreenViewModel.class),
            () ->
            {
                ViewModelStore viewModelStore = ownerProducer.invoke().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
                return viewModelStore;
            },
            () -> getDefaultViewModelCreationExtras(), (factoryProducer == null ? () ->
            {
                Object o = ownerProducer.invoke();
                ViewModelProvider.Factory factory = null;
                HasDefaultViewModelProviderFactory owner = ((o instanceof HasDefaultViewModelProviderFactory) ? (HasDefaultViewModelProviderFactory) o : null);
                if (owner != null)
                {
                    factory = owner.getDefaultViewModelProviderFactory();
                }
                if (factory == null)
                {
                    factory = getDefaultViewModelProviderFactory();
                }
                Intrinsics.checkNotNullExpressionValue(factory, "(ownerProducer() as? Has\u2026tViewModelProviderFactory");
                return factory;
            } : factoryProducer));

        // Resolved once on the first getLogUtils call and reused for every analytics event
        // afterwards.
        this.logUtils = LazyKt.lazy(() -> { return MosruApp.appComponent.logUtils(); });
    }

    private final EventReporter getLogUtils()
    {
        return logUtils.getValue();
    }

    private final MainScreenViewModel getViewModel()
    {
        return viewModel.getValue();
    }

    private final Lazy<MainScreenViewModel> viewModel;

    private final Lazy<EventReporter> logUtils;

    /**
     * Returns the cached view, or searches the current root view and caches a hit; before the view
     * exists, or when the id is absent, it returns null.
     */
    public View findViewCached(int id)
    {
        View view = viewCache.get(id);
        if (view == null)
        {
            View rootView = getView();
            if (rootView != null)
            {
                view = rootView.findViewById(id);
                // A miss is not stored, so a later call searches the hierarchy again instead of
                // keeping a null.
                if (view != null)
                {
                    viewCache.put(id, view);
                }
            }
        }
        return view;
    }

    /**
     * Switches the visible tab to tabId: logs the tap, returns if that tab's fragment is already
     * current, otherwise runs one synchronous transaction and then logs the matching screen-open
     * event.
     */
    private final void selectTab(int tabId)
    {
        String tabName;

        EventReporter logUtils = getLogUtils();
        Intrinsics.checkNotNullExpressionValue(logUtils, "logUtils");
        switch (tabId)
        {
            case R.id.tab_home:
                tabName = "Главная";
                break;
            case R.id.tab_news:
                tabName = "Новости";
                break;
            case R.id.tab_payments:
                tabName = "Платежи";
                break;
            case R.id.tab_search:
                tabName = "Поиск";
                break;
            case R.id.tab_services:
                tabName = "Услуги";
                break;
            default:
                tabName = "";
                break;
        }
        // The tap event is sent before the early return below, so it is also logged when the tab
        // is already shown, as when onViewCreated restores the current tab.
        NavigationEventsKt.trackTabBarClick(logUtils, tabName);

        // Each tab fragment is tagged with its menu id as a decimal string, e.g. id 7 gives tag
        // "7"; onViewCreated parses this tag back to restore the tab.
        String tag = String.valueOf(tabId);
        Fragment fragment = getCurrentTabFragment();
        Fragment tabFragment = getChildFragmentManager().findFragmentByTag(tag);
        // The requested tab is already the visible child, so no transaction is needed.
        if (fragment != null && tabFragment != null && Intrinsics.areEqual(fragment, tabFragment))
        {
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (tabFragment == null)
        {
            // First visit to this tab: a new fragment is created and tagged; later visits reuse
            // it, keeping its state while it is detached.
            transaction.add(R.id.container, createTabFragment(tabId), tag);
        }

        if (fragment != null)
        {
            // Detaching, not removing, keeps the old tab's fragment in the manager so it can be
            // reattached by tag later.
            transaction.detach(fragment);
        }

        if (tabFragment != null)
        {
            transaction.attach(tabFragment);
        }
        transaction.setReorderingAllowed(true);
        // commitNow applies the change at once, so getCurrentTabFragment sees the new tab right
        // after this call; a commitNow transaction cannot be put on the back stack, so tab
        // switches are not undone by Back.
        transaction.commitNow();

        // Screen-open events name the main screen as their source; an id outside the five tabs
        // logs nothing here.
        switch (tabId)
        {
            case R.id.tab_home:
                EventReporter eventReporter = getLogUtils();
                Intrinsics.checkNotNullExpressionValue(eventReporter, "logUtils");
                NavigationEventsKt.trackMainScreenOpen(eventReporter, "Главный экран");
                break;
            case R.id.tab_news:
                eventReporter = getLogUtils();
                Intrinsics.checkNotNullExpressionValue(eventReporter, "logUtils");
                NavigationEventsKt.trackNewsFeedOpen(eventReporter, "Главный экран");
                break;
            case R.id.tab_payments:
                eventReporter = getLogUtils();
                Intrinsics.checkNotNullExpressionValue(eventReporter, "logUtils");
                NavigationEventsKt.trackPaymentsOpen(eventReporter, "Главный экран");
                break;
            case R.id.tab_search:
                eventReporter = getLogUtils();
                Intrinsics.checkNotNullExpressionValue(eventReporter, "logUtils");
                NavigationEventsKt.trackSearchOpen(eventReporter, "Главный экран");
                break;
            case R.id.tab_services:
                eventReporter = getLogUtils();
                Intrinsics.checkNotNullExpressionValue(eventReporter, "logUtils");
                NavigationEventsKt.trackServicesOpen(eventReporter, "Главный экран");
                break;
        }

    }

    // Hides the bottom bar while the soft keyboard is shown
    private final void setupInsetsListener()
    {
        final BottomNavigationView bottomNavView =
                (BottomNavigationView) findViewCached(ResourceIds.bottom_bar);

        // If the bar is not in the layout, no listener is installed.
        if (bottomNavView != null)
        {
            final View decorView = requireActivity().getWindow().getDecorView();
            // Set on the activity's decor view, replacing any listener already set there.
            View.OnApplyWindowInsetsListener listener = (View view, WindowInsets insets) ->
            {
                WindowInsetsCompat insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets, view);
                Intrinsics.checkNotNullExpressionValue(insetsCompat, "toWindowInsetsCompat(insets, view)");
                BottomNavigationView bottomBar = bottomNavView;
                Intrinsics.checkNotNullExpressionValue(bottomBar, "bottomBar");
                // While the keyboard (ime) insets are visible the bar is GONE, otherwise VISIBLE.
                bottomBar.setVisibility(insetsCompat.isVisible(WindowInsetsCompat.Type.ime()) ? View.GONE : View.VISIBLE);
                // Passing the insets on to the view's default handling keeps normal inset
                // processing going after the bar is toggled.
                return view.onApplyWindowInsets(insets);
            };
            decorView.setOnApplyWindowInsetsListener(listener);
        }
    }

    /**
     * Builds a fresh fragment for a tab menu id; selectTab calls it only when no fragment with
     * that tag exists yet.
     */
    private final Fragment createTabFragment(int menuItem)
    {
        BaseFragment tabFragment;
        switch (menuItem)
        {
            case R.id.tab_home:
                tabFragment = new HomeFragment();
                break;
            case R.id.tab_news:
                tabFragment = new NewsFeedFragment();
                break;
            case R.id.tab_payments:
                tabFragment = new ChargeListFragment();
                break;
            case R.id.tab_search:
                tabFragment = new SearchFragment();
                break;
            case R.id.tab_services:
                tabFragment = new ServicesFragment();
                break;
            default:
                // Any id not among the five tabs fails here with a RuntimeException.
                throw new RuntimeException("bottom bar item selection: No such id known");
        }
        return tabFragment;
    }

    // First child fragment that is not hidden, or null
    private final Fragment getCurrentTabFragment()
    {
        Collection<Fragment> fragments = getChildFragmentManager().getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "childFragmentManager.fragments");
        Iterator<Fragment> iterator = fragments.iterator();
        while (true)
        {
            // The continue skips a hidden child and re-enters the loop; the method returns on the
            // first visible child, or null once the iterator runs out, including when there are no
            // children at all.
            Fragment fragment = null;
            if (iterator.hasNext())
            {
                Fragment child = iterator.next();
                if (child.isHidden())
                {
                    continue;
                }
                fragment = child;
            }
            return fragment;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FrameLayout spacer = (FrameLayout) findViewCached(ResourceIds.spacer_top);
        Intrinsics.checkNotNullExpressionValue(spacer, "spacer_top");
        // Gives the top spacer top padding through the extension's default arguments.
        ViewExtensionsKt.applyTopPaddingWithDefaults(spacer, null, false, 3, null);

        LinearLayout linearLayout = (LinearLayout) findViewCached(ResourceIds.linear_layout);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "linear_layout");
        BottomNavigationView bottomBar = (BottomNavigationView) findViewCached(ResourceIds.bottom_bar);
        Intrinsics.checkNotNullExpressionValue(bottomBar, "bottom_bar");
        // The linear layout gets bottom padding computed with the bottom bar passed in.
        ViewExtensionsKt.applyBottomPaddingWithDefaults(linearLayout, bottomBar, false, 2, null);

        final MainFragment mainFragment = this;
        // The menu is inflated in code, so its items, and the tab ids used by selectTab, exist
        // only from this point on.
        bottomBar.inflateMenu(R.menu.main_bottom);
        // Shows a label on every item, not only on the selected one.
        bottomBar.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);
        // Listeners go on before any tab change below, so later setSelectedItemId calls reach
        // selectTab or the refresh logic.
        bottomBar.setOnNavigationItemSelectedListener((MenuItem item) ->
        {
            return onNavigationItemSelected(mainFragment, item);
        });
        bottomBar.setOnNavigationItemReselectedListener((MenuItem item) ->
        {
            onNavigationItemReselected(mainFragment, item);
        });
        setupInsetsListener();
        // The main screen data load is started on every view creation, before a tab is chosen.
        getViewModel().loadMainScreen();
        // After recreation the child manager may still hold the last visible tab; its tag is
        // parsed back to a menu id and selected, and the return skips the home default.
        Fragment fragment = getCurrentTabFragment();
        if (fragment != null)
        {
            String tag = fragment.getTag();
            if (tag != null)
            {
                try
                {
                    selectTab(Integer.parseInt(tag));
                }
                catch (Throwable ignored)
                {
                }
                return;
            }
        }
        // With no visible child, or one without a tag, the home tab is shown.
        selectTab(R.id.tab_home);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        final MainFragment fragment = this;
        // A new subscription is made on each resume, so the badge is recomputed each time the
        // screen returns to the foreground.
        Disposable disposable = getViewModel().getPaymentsLoaded().subscribe((Boolean it) -> onBadgeVisibilityChanged(fragment, it));
        Intrinsics.checkNotNullExpressionValue(disposable, "viewModel.shouldShowBadg…out_badge_view)\n        }");
        addDisposable(disposable);
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The cache is cleared after the base class has torn down the view, so later lookups
        // cannot return views from the destroyed hierarchy.
        releaseResources();
    }

    @Override
    public void releaseResources()
    {
        viewCache.clear();
    }

    @Override
    public void openChargeDetails(Charge charge)
    {
        Intrinsics.checkNotNullParameter(charge, "charge");
        FragmentManager fragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
        // Opened on the parent manager with the OPEN animation, unlike the other screens here,
        // which use SLIDE; the charge, its id and its type name are passed along.
        FragmentNavKt.replaceFragmentWithDefaults(fragmentManager, ChargeDetailsFragment.Factory.newInstance(charge, charge.getId(),
                charge.getType().name(), true), NavAnim.OPEN, null, 0, 12, null);

    }

    @Override
    public void openPaymentHistory()
    {
        FragmentManager fragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
        FragmentNavKt.replaceFragmentWithDefaults(fragmentManager,
                new ReceiptFragment(), NavAnim.SLIDE, null, 0, 12, null);
    }

    @Override
    public void openPayment(List<Charge> chargeList, String source)
    {
        Intrinsics.checkNotNullParameter(chargeList, "chargeList");
        Intrinsics.checkNotNullParameter(source, "source");
        Collection<Charge> charges = chargeList;
        // The list is sized up front to the number of charges; each charge becomes one
        // PaymentData2 in the same order, so two charges give two payment entries, and an empty
        // list still opens checkout with no entries.
        ArrayList<PaymentData2> paymentsList = new ArrayList(CollectionsKt.collectionSizeOrDefault(charges, 10));
        for (Object item : charges)
        {
            Charge charge = (Charge) item;
            paymentsList.add(new PaymentData2(charge.getId(), charge.getSelectedPayment(), charge, charge.getSuccessInfo()));
        }

        // The source string passed in is carried through to the checkout screen unchanged.
        PayCheckoutData data = new PayCheckoutData(paymentsList, source);
        FragmentManager fragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
        FragmentNavKt.replaceFragmentWithDefaults(fragmentManager, PayCheckoutFragment.Companion.newInstance(data),
                NavAnim.SLIDE, null, (int) 0, 12, null);

    }

    public final void showPaymentsTab()
    {
        BottomNavigationView bottomNavView = (BottomNavigationView) findViewCached(ResourceIds.bottom_bar);
        // Selecting the item runs the bar's listener as if the tab were tapped, so selectTab logs
        // its own events; the extra event below records the deep-link source.
        bottomNavView.setSelectedItemId(R.id.tab_payments);
        EventReporter logUtils = getLogUtils();
        Intrinsics.checkNotNullExpressionValue(logUtils, "logUtils");
        NavigationEventsKt.trackPaymentsOpen(logUtils, "Диплинк");
    }

    @Override
    public void navigateToAddServiceGroup(String prefix)
    {
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        FragmentManager fragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
        // Both add-service screens open with a leading false flag and the given prefix, all other
        // arguments null.
        Fragment fragment = AddProfileServiceGroupFragment.Companion.newInstance(
                false, prefix, null, null, null, null, null);
        FragmentNavKt.replaceFragmentWithDefaults(fragmentManager, fragment,
                NavAnim.SLIDE, null, 0, 12, null);
    }

    @Override
    public void navigateToAddServiceOption(String prefix)
    {
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        FragmentManager fragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
        Fragment fragment = AddProfileServiceOptionFragment.Factory.newInstance(
                false, prefix, null, null, null, null, null);
        FragmentNavKt.replaceFragmentWithDefaults(fragmentManager, fragment,
                NavAnim.SLIDE, null, 0, 12, null);
    }

    @Override
    public void onSearchRequested(String initialQuery, View sharedView)
    {
        Intrinsics.checkNotNullParameter(initialQuery, "initialQuery");
        Intrinsics.checkNotNullParameter(sharedView, "sharedView");
        FragmentManager fragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
        // No animation is passed; the lambda marks sharedView, under its transition name, as a
        // shared element for the search input screen.
        FragmentNavKt.replaceFragmentWithDefaults(fragmentManager, SearchInputFragment.Factory.newInstance(initialQuery),
                null, (FragmentTransaction fragmentTransaction) ->
                {
                    fragmentTransaction.addSharedElement(sharedView, sharedView.getTransitionName());
                    return Unit.INSTANCE;
                }, 0, 10, null);
    }

    @Override
    public void showCharity()
    {
        FragmentManager fragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");

        // This handler opens the payment history screen.
        FragmentNavKt.replaceFragmentWithDefaults(fragmentManager, new PaymentHistoryFragment(),
                NavAnim.SLIDE, null, 0, 12, null);
    }

    @Override
    public void navigateToCharity()
    {
        FragmentManager fragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
        // Opens the charity screen without categories; navigateToCharityCategories opens it with a
        // given list.
        FragmentNavKt.replaceFragmentWithDefaults(fragmentManager, new CharityFragment(),
                NavAnim.SLIDE, null, 0, 12, null);
    }

    @Override
    public void navigateToNews()
    {
        BottomNavigationView bottomNav = (BottomNavigationView) findViewCached(ResourceIds.bottom_bar);
        // Goes through the bar so the news tab is selected and logged the same way as a tap.
        bottomNav.setSelectedItemId(R.id.tab_news);
    }

    @Override
    public void navigateToSettings()
    {
        // Signed out, sign-in comes first, as for the deep link mos.mobile://settings.
        if (!MosruApp.appComponent.sessionInteractor().isAuthorized())
        {
            ((AppActivity) requireActivity()).openAuth(Uri.parse("mos.mobile://settings"), 154);
            return;
        }
        FragmentManager fragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
        // Reached only when the session is authorized.
        FragmentNavKt.replaceFragmentWithDefaults(fragmentManager, new ProfileFragment(),
                NavAnim.SLIDE, null, 0, 12, null);
    }


    @Override
    public void navigateToCharityCategories(List<CharityCategory> charityCategories)
    {
        Intrinsics.checkNotNullParameter(charityCategories, "charityCategories");
        FragmentManager fragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
        FragmentNavKt.replaceFragmentWithDefaults(fragmentManager,
                CharityFragment.Companion.newInstance(charityCategories), NavAnim.SLIDE, null, 0, 12, null);
    }

    @Override
    public void showPaymentData(PackagePaymentData data)
    {
        Intrinsics.checkNotNullParameter(data, "data");
        FragmentManager fragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
        FragmentNavKt.replaceFragmentWithDefaults(fragmentManager, PaySelectCardFragment.Companion.newInstance(data),
                NavAnim.SLIDE, null, 0, 12, null);
    }

    @Override
    public void showPaySuccess(PaySuccessData paySuccessData)
    {
        Intrinsics.checkNotNullParameter(paySuccessData, "paySuccessData");
        FragmentManager fragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
        FragmentNavKt.replaceFragmentWithDefaults(fragmentManager, PaySuccessFragment.Companion.newInstance(paySuccessData),
                NavAnim.SLIDE, null, 0, 12, null);
    }

    @Override
    public void navigateToQrConfirmation(Triple<? extends ArrayList<DeviceData>, String, Boolean> pair)
    {
        Intrinsics.checkNotNullParameter(pair, "pair");
        FragmentManager fragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
        // The triple is split in order: device list, string, and a flag unboxed to a primitive
        // boolean.
        FragmentNavKt.replaceFragmentWithDefaults(fragmentManager, QrAuthConfirmationFragment.Companion.newInstance(pair.getFirst(),
                pair.getSecond(), pair.getThird().booleanValue()), NavAnim.SLIDE, null, 0, 12, null);
    }

    /**
     * Shows the badge on the payments item only when the stream emits true and the stored A/B
     * result exists with its charges badge flag set to TRUE; every other case removes it, e.g.
     * true with no stored result falls through to removal.
     */
    private static final void onBadgeVisibilityChanged(MainFragment fragment, Boolean it)
    {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        int frameLayout = R.layout.view_badge;
        if (it)
        {
            AbTestResult result = MosruApp.appComponent.abTestStorage().load();
            if (result != null ? Intrinsics.areEqual(result.getChargesBadge(), Boolean.TRUE) : false)
            {

                BottomNavigationView bottomBar = (BottomNavigationView) fragment.findViewCached(ResourceIds.bottom_bar);
                Intrinsics.checkNotNullExpressionValue(bottomBar, "bottom_bar");
                // 2 is the item position in the bottom bar. Adding and removing must use the same
                // position to act on the same item. A badge given again replaces the one shown.
                ViewExtensionsKt.removeItemView(bottomBar, 2, R.id.layout_badge_view);
                // The badge layout is inflated with the bar as parent for layout parameters but
                // not attached, then addItemView puts it on the item.
                ViewExtensionsKt.addItemView(bottomBar, 2, LayoutInflater.from(bottomBar.getContext()).inflate(frameLayout, bottomBar, false));

                EventReporter logUtils = fragment.getLogUtils();
                Intrinsics.checkNotNullExpressionValue(logUtils, "logUtils");
                // Logged once per emission that draws the badge.
                NavigationEventsKt.trackCounterShown(logUtils);
                return;
            }
        }
        // Removing when no badge is present is the path for false emissions, so it runs on every
        // such value.
        BottomNavigationView bottomBar = (BottomNavigationView) fragment.findViewCached(ResourceIds.bottom_bar);
        Intrinsics.checkNotNullExpressionValue(bottomBar, "bottom_bar");
        ViewExtensionsKt.removeItemView(bottomBar, 2, R.id.layout_badge_view);

    }

    private static final boolean onNavigationItemSelected(MainFragment fragment, MenuItem menuItem)
    {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        fragment.selectTab(menuItem.getItemId());
        // Returning true lets the bar show the tapped item as selected.
        return true;

    }

    /**
     * Tapping the tab that is already selected does not call selectTab; instead the visible tab
     * fragment is refreshed if it implements Refreshable, and nothing happens otherwise.
     */
    private static final void onNavigationItemReselected(MainFragment fragment, MenuItem it)
    {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        Fragment currentFragment = fragment.getCurrentTabFragment();
        Refreshable refreshable = currentFragment instanceof Refreshable
                ? (Refreshable) currentFragment
                : null;
        if (refreshable != null)
        {
            refreshable.refresh();

        }
    }
}
