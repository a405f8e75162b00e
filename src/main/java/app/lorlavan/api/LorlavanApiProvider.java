package app.lorlavan.api;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import n.u;
import n.z.a.h_2;

import okhttp3.OkHttpClient;
import okhttp3.z;

/**
 * Builds the lorlavan API from a base URL and a Gson instance.
 */
public final class LorlavanApiProvider {
	private final String baseUrl;
	private final Gson gson;

	public LorlavanApiProvider(String baseUrl, Gson gson) {
		this.baseUrl = baseUrl;
		this.gson = gson;
	}

	// No extra interceptors are registered for this client.
	private List<z> createInterceptors() {
		final List<z> interceptors = new ArrayList<>();
		return interceptors;
	}

	/**
	 * Each call builds a new HTTP client and a new API object; nothing is cached between calls.
	 */
	public LorlavanApi createApi() {
		final TimeUnit second = TimeUnit.SECONDS;
		final OkHttpClient.a builder = new OkHttpClient.a();

		for (z interceptor : createInterceptors()) {
			builder.a(interceptor);
		}

		// Both 30-second limits use the unit declared above.
		builder.d(30, second);
		builder.N(30, second);

		final u.b retrofitBuilder = new u.b();
		retrofitBuilder.c(baseUrl);
		retrofitBuilder.g(builder.b());
		retrofitBuilder.a(h_2.d());
		retrofitBuilder.b(n.a0.a.a.f(gson));

		final u retrofit = retrofitBuilder.e();
		return retrofit.b(LorlavanApi.class);
	}
}
