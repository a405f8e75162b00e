/*
 * Produces the TLS socket factory for the HTTP client. An SSLContext supplied in SdkSettings is
 * used as it is. An explicit sslEnabled of false yields null, leaving the platform defaults in
 * place. Otherwise a context is built from two raw resources opened through SdkFacade.getContext:
 * a trust store that server certificates are checked against, and a client key store for mutual
 * TLS. Resource ids, store types and passwords come from SdkConfig per environment, and any
 * failure while building prints the stack trace and yields a null factory.
 */
package app.sdk.network;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import app.sdk.config.SdkConfig;
import app.sdk.config.SdkFacade;
import app.sdk.config.SdkSettings;

class SslContextFactory {

    private static SSLContext createSslContext() {
        try {
            KeyStore trustStore = loadKeyStore(SdkConfig.trustStoreRes(), SdkConfig.trustStoreType(), SdkConfig.trustStorePassword());
            KeyStore keyStore = loadKeyStore(SdkConfig.clientKeyStoreRes(), SdkConfig.clientKeyStoreType(), SdkConfig.clientKeyPassword());

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
            TrustManager[] tm = tmf.getTrustManagers();

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // This password must also unlock the private key entry inside the PKCS12 file. It is
            // the same value used to load that store above.
            kmf.init(keyStore, SdkConfig.clientKeyPassword().toCharArray());
            KeyManager[] km = kmf.getKeyManagers();

            SSLContext context = SSLContext.getInstance("TLS");
            // Passing null for SecureRandom makes the provider use its default randomness source.
            context.init(km, tm, null);
            return context;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SSLSocketFactory createSocketFactory() {
        SSLContext context = createSslContext();
        return context != null ? context.getSocketFactory() : null;
    }

    public static SSLSocketFactory getSocketFactory() {
        SSLSocketFactory result = null;

        SdkSettings settings = SdkConfig.getSettings();
        if (settings != null) {
            final SSLContext sslContext = settings.sslContext;
            if (sslContext != null) {
                return sslContext.getSocketFactory();
            }

            Boolean sslEnabled = settings.sslEnabled;
            // Only an explicit false disables SSL. A null value keeps the default of building the
            // SDK's own context.
            if (sslEnabled != null && !sslEnabled) {
                return result;
            }
        }

        result = createSocketFactory();

        return result;
    }

    public static KeyStore loadKeyStore(int id, String type, String password) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {

        // A null type falls back to the platform's default KeyStore type.
        if (type == null) {
            type = KeyStore.getDefaultType();
        }
        KeyStore keyStore = KeyStore.getInstance(type);

        InputStream inputStream = SdkFacade.getContext().getResources().openRawResource(id);
        try {
            char[] passwordChars = (password == null) ? null : password.toCharArray();
            keyStore.load(inputStream, passwordChars);
        } finally {
            try {
                // The stream is closed even when load throws. A close failure is only printed, so
                // it cannot replace the load exception.
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return keyStore;
    }

}
