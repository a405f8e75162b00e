/*
 * Builds the client for the EPS PaymentApi with mutual TLS. The constructor stores the contour
 * repository and calls createRetrofit, which adds a JSON content-type header and a User-Id
 * interceptor. configureClient then installs the socket factory from setupSsl and a hostname
 * check. setupSsl loads a client key store chosen by contourRepo.isEnabled and a trust store, both
 * from raw resources. Any failure in setupSsl leaves the constructor as an exception.
 */
package app.payment.api;

import android.content.res.Resources;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;

import app.chat.repository.ChatStrings;
import app.net.NetworkFactory;
import swagger.eps.client.api.PaymentApi;

public final class PaysEpsClient implements PaysEpsComponent {
	private final PaymentApi api;
	private final ChatStrings contourRepo;

	@Override
	public PaymentApi getApi() {
		return this.api;
	}

	private final Retrofit createRetrofit(String url) {
		LinkedList headers = new LinkedList();
		headers.add(new Pair("Content-Type", "application/json"));
		// The header interceptor is registered first, so the User-Id interceptor runs after it in
		// the chain.
		OkHttpClient.Builder clientBuilder = NetworkFactory.INSTANCE.createClientBuilder(NetworkFactory.INSTANCE.createHeaderInterceptor(headers));
		clientBuilder.addInterceptor(new UserIdInterceptor());
		// TLS setup has to happen on the builder before build, because the built client cannot be
		// changed afterwards.
		OkHttpClient client = this.configureClient(clientBuilder).build();
		Retrofit.Builder retrofitBuilder = NetworkFactory.INSTANCE.createRetrofitBuilder(url, client);
		Retrofit retrofit = retrofitBuilder.build();
		return retrofit;
	}

	private final OkHttpClient.Builder configureClient(OkHttpClient.Builder builder) {
		this.setupSsl(builder);
		// the requested host must match the server certificate
		builder.hostnameVerifier((hostname, session) -> matchesPeerHost(hostname, session));
		return builder;
	}

	private final void setupSsl(OkHttpClient.Builder builder) {
		try {
			Resources resources = MosruApp.getInstance().getResources();
			// This PKCS12 store supplies the client key material that the key manager presents to
			// the server.
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			boolean enabled = this.contourRepo.isEnabled();
			String testPassword = "TEST_KEYSTORE_PASSWORD";
			// the client certificate depends on the contour
			if (enabled) {
				try (InputStream stream = resources.openRawResource(R.raw.mosplb2mtsrupfx)) {
					char[] password = "KEYSTORE_PASSWORD".toCharArray();
					keyStore.load(stream, password);
				}
			} else {
				try (InputStream stream = resources.openRawResource(R.raw.emp)) {
					char[] password = "TEST_KEYSTORE_PASSWORD".toCharArray();
					keyStore.load(stream, password);
				}
			}

			// The BKS store decides which server certificates the trust manager accepts.
			KeyStore trustStore = KeyStore.getInstance("BKS");
			try (InputStream trustStream = resources.openRawResource(R.raw.mosplb2mtsbks)) {
				char[] trustPassword = "KEYSTORE_PASSWORD".toCharArray();
				trustStore.load(trustStream, trustPassword);
			}

			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(trustStore);
			TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

			ArrayList x509Managers = new ArrayList();
			for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					x509Managers.add(manager);
				}
			}

			// OkHttp needs one X509TrustManager next to the socket factory, so the first X509
			// manager found is the one passed on.
			X509TrustManager trustManager = (X509TrustManager) CollectionsKt.firstOrNull(x509Managers);
			if (trustManager == null) {
				return;
			}

			KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			char[] keyPassword = (this.contourRepo.isEnabled() ? "KEYSTORE_PASSWORD" : testPassword).toCharArray();
			// The key entries are unlocked with the same contour-dependent password used to load
			// the key store.
			keyManagerFactory.init(keyStore, keyPassword);

			SSLContext sslContext = SSLContext.getInstance("TLS");
			// A null SecureRandom lets the provider use its default source.
			sslContext.init(keyManagerFactory.getKeyManagers(), trustManagers, null);
			SSLSocketFactory socketFactory = sslContext.getSocketFactory();
			builder.sslSocketFactory(socketFactory, trustManager);
		} catch (Throwable error) {
			// Checked exceptions such as IOException or KeyStoreException pass through undeclared,
			// so construction fails with the original exception.
			throw sneakyThrow(error);
		}
	}

	public PaysEpsClient(ChatStrings contourRepo) {
		super();
		// Must be assigned before createRetrofit, which reads it in setupSsl. Swapping these lines
		// would fail with a NullPointerException. getTitle then supplies the base URL.
		this.contourRepo = contourRepo;
		Retrofit retrofit = this.createRetrofit(contourRepo.getTitle());
		Object created = retrofit.create(PaymentApi.class);
		this.api = (PaymentApi) created;
	}

	private static final boolean matchesPeerHost(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

	// rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
