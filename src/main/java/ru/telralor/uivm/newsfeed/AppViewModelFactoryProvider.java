/*
 * Supplies the factory that NewsFeedFragment uses to build its NewsFeedViewModel, fetched from
 * MosruApp.appComponent on every invoke through one shared, stateless instance.
 */
package ru.telralor.uivm.newsfeed;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.telralor.app.app.environment.MosruApp;

final class AppViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public static final AppViewModelFactoryProvider INSTANCE = new AppViewModelFactoryProvider();

    AppViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // This is read at call time, so appComponent must already be set when the view model is
        // first requested.
        NewsFeedViewModel.ViewModelFactory newsFeedViewModelFactory = MosruApp.appComponent.newsFeedViewModelFactory();
        return newsFeedViewModelFactory;
    }
}
