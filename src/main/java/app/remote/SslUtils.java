/*
 * Supplies the TLS material for ApiClient's OkHttp client. getSocketFactory prefers an SSLContext
 * given in SdkSettings and returns null when settings explicitly disable SSL. Otherwise it builds
 * a TLS context from a trust store and a client key store loaded from raw resources.
 * getTrustManager builds its trust manager from the resource trust store even when settings supply
 * an SSLContext. Failures are printed and become null, which ApiClient treats as keeping the
 * default TLS setup.
 */
package app.remote;

import java.util.Arrays;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.sdk.config.SdkConfig;
import app.sdk.config.SdkSettings;

public class SslUtils {
    private static SSLContext createSslContext() {
        try {
            KeyStore trustStore = loadKeyStore(SdkConfig.trustStoreRes(), SdkConfig.trustStoreType(), SdkConfig.trustStorePassword());
            KeyStore clientKeyStore = loadKeyStore(SdkConfig.clientKeyStoreRes(), SdkConfig.clientKeyStoreType(), SdkConfig.clientKeyPassword());
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, SdkConfig.clientKeyPassword().toCharArray());
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // The key managers present the client certificate from the client key store when a
            // server asks for one; a null SecureRandom lets the provider use its default.
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
            return sslContext;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SSLSocketFactory createSocketFactory() {
        SSLContext sslContext = createSslContext();
        return sslContext != null ? sslContext.getSocketFactory() : null;
    }

    public static SSLSocketFactory getSocketFactory() {
        SdkSettings settings = SdkConfig.getSettings();
        if (settings != null) {
            SSLContext sslContext = settings.sslContext;
            if (sslContext != null) {
                return sslContext.getSocketFactory();
            }
            // sslEnabled is a Boolean: null counts as enabled, and only an explicit false skips
            // building a context.
            if (settings.sslEnabled != null && !settings.sslEnabled) {
                return null;
            }
        }
        return createSocketFactory();
    }

    public static X509TrustManager getTrustManager() {
        TrustManagerFactory tmf;
        X509TrustManager trustManager = null;
        try {
            KeyStore trustStore = loadKeyStore(SdkConfig.trustStoreRes(), SdkConfig.trustStoreType(), SdkConfig.trustStorePassword());
            loadKeyStore(SdkConfig.clientKeyStoreRes(), SdkConfig.clientKeyStoreType(), SdkConfig.clientKeyPassword());
            tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
            // Only the first X509TrustManager from the factory is used; if there is none, the
            // method returns null.
            X509TrustManager[] x509TrustManagers = Arrays.stream(tmf.getTrustManagers())
                    .filter(tm -> tm instanceof X509TrustManager).toArray(size -> new X509TrustManager[size]);
            if (x509TrustManagers.length != 0) {
                trustManager = x509TrustManagers[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return trustManager;
    }

    public static KeyStore loadKeyStore(int resId, String type, String password) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // A null type falls back to the platform's default key store type; a null password loads
        // the store without one.
        KeyStore keyStore = KeyStore.getInstance(type == null ? KeyStore.getDefaultType() : type);
        // The resource is opened through ServiceFacade's Context, so init must have set the host.
        // The stream is closed in finally even when loading throws.
        InputStream stream = ServiceFacade.getContext().getResources().openRawResource(resId);
        try {
            keyStore.load(stream, password != null ? password.toCharArray() : null);
            return keyStore;
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
