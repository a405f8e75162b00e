/*
 * Constructs a fresh CrmApiClient on every get or create call. Only the factory object is a
 * singleton, created lazily through the holder class the first time getInstance is called.
 */
package app.crm.api;

public final class CrmApiClientFactory implements dagger.internal.Factory<CrmApiClient> {
    @Override
    public CrmApiClient get() {
        return create();
    }

    private static final class SingletonHolder {
        private static final CrmApiClientFactory INSTANCE = new CrmApiClientFactory();
    }

    public static CrmApiClientFactory getInstance() {
        return CrmApiClientFactory.SingletonHolder.INSTANCE;
    }

    public static CrmApiClient create() {
        return new CrmApiClient();
    }
}
