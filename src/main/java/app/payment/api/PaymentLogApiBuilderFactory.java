/*
 * Pulls the base URL and Gson from their providers on each get and wraps them in a new
 * PaymentLogApiBuilder.
 */
package app.payment.api;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class PaymentLogApiBuilderFactory implements dagger.internal.Factory<PaymentLogApiBuilder> {
    private final Provider<String> baseUrlProvider;
    private final Provider<Gson> gsonProvider;

    public PaymentLogApiBuilderFactory(Provider<String> baseUrlProvider, Provider<Gson> gsonProvider) {
        this.baseUrlProvider = baseUrlProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * Both providers are queried on every call, the base URL first and then Gson.
     */
    public PaymentLogApiBuilder get() {
        return newInstance(baseUrlProvider.get(), gsonProvider.get());
    }

    public static PaymentLogApiBuilderFactory create(Provider<String> baseUrlProvider, Provider<Gson> gsonProvider) {
        return new PaymentLogApiBuilderFactory(baseUrlProvider, gsonProvider);
    }

    /**
     * Static path for creating the builder directly, without providers.
     */
    public static PaymentLogApiBuilder newInstance(String baseUrl, Gson gson) {
        return new PaymentLogApiBuilder(baseUrl, gson);
    }
}
