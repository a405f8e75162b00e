/*
 * Raw resource ids for the production and test client certificates and trust stores, chosen per
 * environment by SdkConfig.
 */
package app.sdk.config;

import ru.telralor.app.R;

public final class ResourceIds {
    public static final int prodClientCertRes = R.raw.prod_client_cert;
    public static final int testClientCertRes = R.raw.test_client_cert;

    public static final int prodTrustStoreRes = R.raw.prod_crt_store;
    public static final int testTrustStoreRes = R.raw.test_crt_store;
}
