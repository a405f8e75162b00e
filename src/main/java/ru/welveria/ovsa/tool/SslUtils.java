/*
 * Configures an OkHttp builder with a TLS SSLContext built around the platform's default X509
 * trust manager, plus HttpsURLConnection's default hostname verifier. If no X509 trust manager is
 * found, or the trust-manager or TLS algorithm lookup fails, the builder is left as it was.
 */
package ru.welveria.ovsa.tool;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class SslUtils {
    public static void disableSslVerification(OkHttpClient.Builder builder) {
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            // Only the first X509TrustManager is kept, because OkHttp's sslSocketFactory takes a
            // single one alongside the socket factory.
            for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }

        if (trustManager == null) {
            return;
        }

        final TrustManager[] trustManagers = new TrustManager[] {trustManager};

        SSLContext sslContext = null;

        try {
            sslContext = SSLContext.getInstance("TLS");
            try {
                sslContext.init(null, trustManagers, null);
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (sslContext != null) {
            builder.hostnameVerifier(hostnameVerifier);
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        }
    }
}
