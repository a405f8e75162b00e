/*
 * Dagger factory for PageListPresenter. get resolves the CatalogApi and WebsocketSessionRepository
 * providers at call time and hands them to createPresenter, so every call yields a new presenter.
 * The static create and createPresenter let callers build the factory or a presenter without an
 * instance.
 */
package app.list.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.chat.repository.WebsocketSessionRepository;
import app.network.catalog.CatalogApi;

public final class PageListPresenterFactory implements Factory<PageListPresenter> {
    private final Provider<CatalogApi> repositoryProvider;
    private final Provider<WebsocketSessionRepository> storageProvider;

    public PageListPresenterFactory(Provider<CatalogApi> repositoryProvider, Provider<WebsocketSessionRepository> storageProvider) {
        this.repositoryProvider = repositoryProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public PageListPresenter get() {
        // Providers are asked on each get, so their scoping decides whether dependencies are
        // shared.
        return createPresenter(repositoryProvider.get(), storageProvider.get());
    }

    public static PageListPresenter createPresenter(CatalogApi repository, WebsocketSessionRepository storage) {
        return new PageListPresenter(repository, storage);
    }

    public static PageListPresenterFactory create(Provider<CatalogApi> repositoryProvider, Provider<WebsocketSessionRepository> storageProvider) {
        return new PageListPresenterFactory(repositoryProvider, storageProvider);
    }
}
