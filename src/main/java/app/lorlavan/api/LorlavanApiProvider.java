/*
 * Builds a new OkHttp client and Retrofit instance on each createApi call and returns the
 * generated LorlavanApi, with the injected Gson doing all JSON conversion in both directions.
 */
package app.lorlavan.api;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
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
	private List<Interceptor> createInterceptors() {
		final List<Interceptor> interceptors = new ArrayList<>();
		return interceptors;
	}

	public LorlavanApi createApi() {
		final TimeUnit second = TimeUnit.SECONDS;
		final OkHttpClient.Builder builder = new OkHttpClient.Builder();

		// Runs once per entry of createInterceptors, which returns an empty list, so any entry
		// added there becomes an application interceptor in list order.
		for (okhttp3.Interceptor interceptor : createInterceptors()) {
			builder.addInterceptor(interceptor);
		}

		// Connect and read wait up to 30 seconds each, while the write timeout keeps OkHttp's
		// default.
		builder.connectTimeout(30, second);
		builder.readTimeout(30, second);

		final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
		// Retrofit throws IllegalArgumentException here for a malformed base URL or one whose path
		// does not end in a slash.
		retrofitBuilder.baseUrl(baseUrl);
		retrofitBuilder.client(builder.build());
		retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
		retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));

		final Retrofit retrofit = retrofitBuilder.build();
		return retrofit.create(LorlavanApi.class);
	}
}
