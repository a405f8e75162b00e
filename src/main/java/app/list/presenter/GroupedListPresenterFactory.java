/*
 * Dagger factory for GroupedListPresenter. get resolves the CatalogApi and
 * WebsocketSessionRepository providers at call time and hands them to createPresenter, so every
 * call returns a new presenter. The static create and createPresenter let callers obtain the
 * factory or a presenter directly.
 */
package app.list.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.chat.repository.WebsocketSessionRepository;
import app.network.catalog.CatalogApi;

public final class GroupedListPresenterFactory implements Factory<GroupedListPresenter> {
    private final Provider<CatalogApi> repositoryProvider;
    private final Provider<WebsocketSessionRepository> storageProvider;

    public GroupedListPresenterFactory(Provider<CatalogApi> repositoryProvider, Provider<WebsocketSessionRepository> storageProvider) {
        this.repositoryProvider = repositoryProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public GroupedListPresenter get() {
        // The providers are asked on each get, so whether dependencies are shared depends on their
        // scoping, not on this factory.
        return createPresenter(repositoryProvider.get(), storageProvider.get());
    }

    public static GroupedListPresenter createPresenter(CatalogApi repository, WebsocketSessionRepository storage) {
        return new GroupedListPresenter(repository, storage);
    }

    public static GroupedListPresenterFactory create(Provider<CatalogApi> repositoryProvider, Provider<WebsocketSessionRepository> storageProvider) {
        return new GroupedListPresenterFactory(repositoryProvider, storageProvider);
    }
}
