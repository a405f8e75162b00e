/*
 * Dagger factory that builds a CategoryPresenter from a CatalogApi provider and a
 * WebsocketSessionRepository provider. get asks both providers at call time and passes their
 * results to createPresenter, so each call constructs a new presenter. The static create and
 * createPresenter let callers build the factory or the presenter without an instance.
 */
package app.list.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.chat.repository.WebsocketSessionRepository;
import app.network.catalog.CatalogApi;

public final class CategoryPresenterFactory implements Factory<CategoryPresenter> {
    private final Provider<CatalogApi> repositoryProvider;
    private final Provider<WebsocketSessionRepository> storageProvider;

    public CategoryPresenterFactory(Provider<CatalogApi> repositoryProvider, Provider<WebsocketSessionRepository> storageProvider) {
        this.repositoryProvider = repositoryProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public CategoryPresenter get() {
        // The providers are queried here rather than in the constructor, so their own scoping
        // decides whether dependencies are shared between presenters.
        return createPresenter(repositoryProvider.get(), storageProvider.get());
    }

    public static CategoryPresenter createPresenter(CatalogApi repository, WebsocketSessionRepository storage) {
        return new CategoryPresenter(repository, storage);
    }

    public static CategoryPresenterFactory create(Provider<CatalogApi> repositoryProvider, Provider<WebsocketSessionRepository> storageProvider) {
        return new CategoryPresenterFactory(repositoryProvider, storageProvider);
    }
}
