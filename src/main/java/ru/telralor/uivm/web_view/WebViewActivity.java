/*
 * Full-screen activity that shows a WebViewFragment for the URL passed as the "argUrl" extra. The
 * constructor inflates the container layout, and makes the system bars transparent with padding
 * that follows the window insets. It also relays activity results to its view model as file-chosen
 * events. Its WebViewViewModel is created lazily on first use, from the activity's store and the
 * factory taken from the app component.
 */
package ru.telralor.uivm.web_view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelLazy;

import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import app.events.FileChosenResult;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;

public final class WebViewActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();
    private String url;
    /**
     * Maps view ids to views already found, so that repeated lookups skip findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private final Lazy viewModelDelegate;

    /**
     * Returns the cached view when there is one. Otherwise it searches the hierarchy and caches
     * only a non-null result, so a missing id is searched again on the next call.
     */
    public View findViewCached(final int id) {
        Map<Integer, View> cache = this.viewCache;
        Integer key = id;
        View view = cache.get(key);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(key, view);
            } else {
                view = null;
            }
        }

        return (View) view;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        // Every result is forwarded whatever its code, including a null data intent, so that the
        // view model's subscribers can match the request code.
        this.getViewModel().publish(new FileChosenResult(requestCode, data));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The theme and transparent bars are set before super.onCreate, which inflates the layout
        // given to the constructor.
        this.setTheme(R.style.AppMaterialTheme);
        final Window window = this.getWindow();
        if (window != null) {
            ViewExtensionsKt.makeSystemBarsTransparent(window);
        }

        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because the container view exists only once the layout has
        // been inflated.
        this.setupInsets();
        MosruApp.appComponent.inject(this);
        final String url = this.getIntent().getStringExtra("argUrl");
        String urlToOpen;
        // A missing extra becomes an empty string, so url is never null past this point.
        if (url == null) {
            urlToOpen = "";
        } else {
            urlToOpen = url;
        }

        this.url = urlToOpen;
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding another would duplicate it.
        if (savedInstanceState == null) {
            final FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            final int id = R.id.container;
            final WebViewFragment.WebViewFragmentFactory factory = WebViewFragment.WebViewFragmentFactory;
            final String currentUrl = this.url;
            if (this.url == null) {
                Intrinsics.throwUninitializedPropertyAccessException("urlToOpen");
            }

            final Fragment fragment = factory.newInstance(currentUrl);
            // Commits synchronously, so the fragment is attached before onCreate returns.
            ft.replace(id, fragment).commitNow();
        }

    }

    public WebViewActivity() {
        super(R.layout.layout_container);
        final Function0 appFactoryProvider = AppViewModelFactoryProvider.instance;
        Object factoryProvider = appFactoryProvider;
        if (appFactoryProvider == null) {
            factoryProvider = new DefaultViewModelFactoryProvider(this);
        }

        final Function0 factoryPromise = (Function0) factoryProvider;
        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(WebViewViewModel.class);
        final Function0 storeProducer = new ViewModelStoreProvider(this);
        // Nothing is built here; the view model is fetched or created when getViewModel first
        // reads the lazy value.
        this.viewModelDelegate = new ViewModelLazy(viewModelClass, storeProducer, factoryPromise);
    }

    private final WebViewViewModel getViewModel() {
        return (WebViewViewModel) this.viewModelDelegate.getValue();
    }

    private final void setupInsets() {
        final FragmentContainerView container = (FragmentContainerView) this.findViewCached(R.id.container);
        Intrinsics.checkNotNullExpressionValue(container, "container");
        // The listener adds the system window insets to the container's padding, so the content
        // stays clear of the transparent bars.
        ViewExtensionsKt.applyWindowInsets(container, InsetsListener.instance);
    }

    // Opens the given url in a new WebViewActivity.
    public static void start(String url, Context context) {
        // Delegates to the companion, which puts the URL into the "argUrl" extra that onCreate
        // reads.
        Companion.start(url, context);
    }

    public static final class Companion {

        private Companion() {
        }

        // Opens the given url in a new WebViewActivity.
        public final void start(String url, Context context) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("argUrl", url);
            context.startActivity(intent);
        }
    }
}
