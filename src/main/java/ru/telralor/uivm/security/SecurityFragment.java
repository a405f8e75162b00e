/*
 * Hosts the security settings screen: it lays out a toolbar and a list, fills the list from
 * SecurityViewModel, and navigates when the view model asks for a PIN code or QR screen. The view
 * model is created lazily in this fragment's own store, using a factory from the app component.
 * The adapter is also created lazily, with callbacks that forward link clicks and switch changes
 * to that view model. onViewCreated wires the views, onResume subscribes to the view model's
 * streams and onDestroyView drops cached views; back press and the toolbar icon both pop the
 * parent back stack.
 */
package ru.telralor.uivm.security;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.ext.FragmentNavKt;
import app.ext.NavAnim;
import app.ext.ViewExtensionsKt;
import app.feedback.FingerprintHelper;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.JvmClassMappingKt;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.presentation.view.impl.fragment.PinCodeFragment;
import ru.telralor.uivm.covid.CovidVaccinationFragment;
import ru.telralor.uivm.mvi.ui.BaseFragment;

public final class SecurityFragment extends BaseFragment {

    /**
     * The store comes from ParentFragmentProvider, which returns this fragment itself, so the view
     * model is scoped to this fragment; the factory is requested only when the lazy value is first
     * read.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this, JvmClassMappingKt.getKotlinClass(SecurityViewModel.class),
            new ViewModelStoreProvider(new ParentFragmentProvider(this)), this::getDefaultViewModelCreationExtras,
            new ViewModelFactoryProvider()
    );

    /**
     * Built on the first getAdapter call; building it also forces the view model to be created,
     * since the callbacks wrap it.
     */
    private final Lazy adapter = LazyKt.lazy(new AdapterProvider());

    public SecurityFragment() {
        super(R.layout.fragment_security);
    }

    private void exit() {
        FragmentManager parentFragmentManager = getParentFragmentManager();
        FragmentNavKt.popBackStack(parentFragmentManager);
    }

    private SecurityAdapter getAdapter() {
        return (SecurityAdapter) adapter.getValue();
    }

    private SecurityViewModel getViewModel() {
        return (SecurityViewModel) this.viewModel.getValue();
    }

    /**
     * needTurnFingerprintOn comes from the view model's pin code stream and is handed unchanged to
     * PinCodeFragment.create.
     */
    private static void openPinCode(SecurityFragment f, Boolean needTurnFingerprintOn) {
        FragmentManager fm = f.getParentFragmentManager();

        PinCodeFragment pinCodeFragment = PinCodeFragment.newInstance(true, needTurnFingerprintOn);
        FragmentNavKt.replaceFragmentWithDefaults(fm, pinCodeFragment, NavAnim.OPEN, null, 0, 12, null);
    }

    private static void openQrAuth(SecurityFragment f, Unit unit) {
        FragmentManager fm = f.getParentFragmentManager();

        FragmentNavKt.replaceFragmentWithDefaults(fm, CovidVaccinationFragment.Companion.newInstance(true), NavAnim.OPEN, null, 0, 12, null);
    }

    private static void onNavigationClick(SecurityFragment f, View view) {
        f.exit();
    }

    @Override
    public void releaseResources() {
        this.viewCache.clear();
    }

    /**
     * Looks a view up once per id and reuses it; it returns null before the fragment has a view or
     * when the id is absent, and such misses are not cached, so a later call retries.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        Integer key = Integer.valueOf(id);
        View cachedView = cache.get(key);
        if (cachedView == null) {
            View view = this.getView();
            if (view == null) {
                return null;
            }
            cachedView = view.findViewById(id);
            if (cachedView == null) {
                return null;
            }
            cache.put(key, cachedView);
        }
        return cachedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here stops it from handing out views of the destroyed hierarchy once
        // a new view is created.
        this.releaseResources();
    }

    public void onResume() {
        super.onResume();
        // Subscriptions are made on every resume and handed to addDisposable; each new items list
        // goes straight to the adapter's submitList, whose diff callback decides which rows
        // change.
        Disposable itemsSubscription = this.getViewModel().getItems()
                .subscribe(this.getAdapter()::submitList);
        this.addDisposable(itemsSubscription);

        final SecurityFragment f = this;
        Disposable pinCodeSubscription = this.getViewModel().getPinCodeRequest().subscribe(x -> openPinCode(f, x));
        this.addDisposable(pinCodeSubscription);

        Disposable qrAuthSubscription = this.getViewModel().getQrAuthRequest().subscribe(x -> openQrAuth(f, x));
        this.addDisposable(qrAuthSubscription);
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Back press runs the same exit as the toolbar navigation icon set below.
        FragmentNavKt.bindBackPressed(this, new ExitFunction(this));

        // These lookups need the inflated view, which exists inside onViewCreated; the found views
        // stay cached for later calls.
        AppBarLayout appBarLayout = (AppBarLayout) findCachedView(R.id.app_bar_layout);
        ViewExtensionsKt.applyDefaultTopPadding(appBarLayout, null, false, 3, null);

        final SecurityFragment f = this;
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(f, v));

        RecyclerView list = (RecyclerView) findCachedView(R.id.recycler_view);
        ViewExtensionsKt.applyDefaultBottomPadding(list, null, false, 3, null);
        Context ctx = list.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        list.setLayoutManager(layoutManager);
        list.setAdapter(this.getAdapter());
    }

    /**
     * Keyed by view id; filled by findCachedView and emptied by releaseResources.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public class AdapterProvider extends Lambda<SecurityAdapter> implements Function0<SecurityAdapter> {
        AdapterProvider() {
            super(0);
        }

        @Override
        public final SecurityAdapter invoke() {
            // Each callback wraps the view model returned by getViewModel; both calls read the
            // same lazy value, so they share one instance.
            SecurityAdapter securityAdapter = new SecurityAdapter(new LinkClickFunction(getViewModel()), new SwitchChangedFunction(getViewModel()));
            return securityAdapter;
        }
    }

    public static final class ParentFragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
        final Fragment fragment;

        ParentFragmentProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Fragment invoke() {
            // Returns the fragment it was given, which ViewModelStoreProvider then treats as the
            // ViewModelStoreOwner.
            return fragment;
        }
    }


    class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        ViewModelFactoryProvider() {
            super(0);
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            SecurityViewModel.SecurityViewModelFactory factory = MosruApp.appComponent.securityViewModelFactory();
            // The fingerprint flag is read from the current context each time a factory is
            // produced and is set on it before it is returned.
            factory.setFingerprintSupported(FingerprintHelper.isFingerprintAvailable(getContext()));
            return factory;
        }
    }


    public static final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        public ViewModelStoreProvider(Function0<?> ownerProducer) {
            super(0);
            this.ownerProducer = ownerProducer;
        }

        final Function0<?> ownerProducer;

        @Override
        public final ViewModelStore invoke() {
            // The owner is resolved only when the store is needed; the cast holds because a
            // Fragment is a ViewModelStoreOwner.
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
            return viewModelStore;
        }
    }

    static final class LinkClickFunction extends FunctionReferenceImpl implements Function1 {
        LinkClickFunction(Object receiver) {
            super(1, receiver, SecurityViewModel.class, "onTagClicked", "onTagClicked(Ljava/lang/String;)V", 0);
        }

        public final void callLinkClick(String tag) {
            ((SecurityViewModel) this.receiver).onTagClicked(tag);
        }

        @Override
        public Object invoke(Object tag) {
            // Adapts the untyped Function1 call from the adapter to onTagClicked and returns Unit,
            // as Kotlin function types require.
            callLinkClick((String) tag);
            return Unit.INSTANCE;
        }
    }

    static final class SwitchChangedFunction extends FunctionReferenceImpl implements Function2 {
        SwitchChangedFunction(Object receiver) {
            super(2, receiver, SecurityViewModel.class, "onSwitchChanged", "onSwitchChanged(Ljava/lang/String;Z)V", 0);
        }

        public final void callSwitchChanged(String tag, boolean isChecked) {
            ((SecurityViewModel) this.receiver).onSwitchChanged(tag, isChecked);
        }

        @Override
        public Object invoke(Object tag, Object isChecked) {
            // The Boolean argument is unboxed into onSwitchChanged's boolean parameter.
            callSwitchChanged((String) tag, (Boolean) isChecked);
            return Unit.INSTANCE;
        }
    }

    static final class ExitFunction extends FunctionReferenceImpl implements Function0 {
        public ExitFunction(Object receiver) {
            super(0, receiver, SecurityFragment.class, "exit", "exit()V", 0);
        }

        public final void callExit() {
            ((SecurityFragment) this.receiver).exit();
        }

        @Override
        public Object invoke() {
            // Lets exit be passed where a Kotlin Function0 is expected, as bindBackPressed
            // requires in onViewCreated.
            callExit();
            return Unit.INSTANCE;
        }
    }

}
