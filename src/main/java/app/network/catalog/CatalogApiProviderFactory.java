/*
 * Dagger factory that builds a CatalogApiProviderImpl from injected ChatStrings; get pulls the
 * strings from its provider and passes them to provide.
 */
package app.network.catalog;

import app.chat.repository.ChatStrings;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CatalogApiProviderFactory implements Factory<CatalogApiProviderImpl> {

    private final Provider<ChatStrings> stringsProvider;

    public CatalogApiProviderFactory(Provider<ChatStrings> stringsProvider) {
        this.stringsProvider = stringsProvider;
    }

    public static CatalogApiProviderFactory create(Provider<ChatStrings> stringsProvider) {
        return new CatalogApiProviderFactory(stringsProvider);
    }

    public static CatalogApiProviderImpl provide(ChatStrings strings) {
        return new CatalogApiProviderImpl(strings);
    }

    /**
     * Each call asks the provider for the strings anew and builds a fresh CatalogApiProviderImpl,
     * with its own HTTP client.
     */
    @Override
    public CatalogApiProviderImpl get() {
        return provide(stringsProvider.get());
    }
}
