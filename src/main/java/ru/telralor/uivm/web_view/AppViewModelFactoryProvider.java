/*
 * Supplies the WebViewViewModel factory held by the application's injection component;
 * WebViewActivity hands it to its view model lazy.
 */
package ru.telralor.uivm.web_view;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.telralor.app.app.environment.MosruApp;

final class AppViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory>
        implements Function0<ViewModelProvider.Factory> {

    public static final AppViewModelFactoryProvider instance = new AppViewModelFactoryProvider();

    AppViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        WebViewViewModel.ViewModelFactory factory = MosruApp.appComponent.webViewViewModel();
        // Throws at once if the component returns null, instead of failing later inside the view
        // model lookup.
        Intrinsics.checkNotNullExpressionValue(factory, "appComponent.webViewViewModel()");
        return factory;
    }
}
