package app.payment.api;

import com.google.gson.Gson;

import i.a.a;

public final class PaymentLogApiBuilderFactory implements g.a.b<PaymentLogApiBuilder> {
    private final a<String> baseUrlProvider;
    private final a<Gson> gsonProvider;

    public PaymentLogApiBuilderFactory(a<String> baseUrlProvider, a<Gson> gsonProvider) {
        this.baseUrlProvider = baseUrlProvider;
        this.gsonProvider = gsonProvider;
    }

    public PaymentLogApiBuilder get() {
        return newInstance(baseUrlProvider.get(), gsonProvider.get());
    }

    public static PaymentLogApiBuilderFactory create(a<String> baseUrlProvider, a<Gson> gsonProvider) {
        return new PaymentLogApiBuilderFactory(baseUrlProvider, gsonProvider);
    }

    public static PaymentLogApiBuilder newInstance(String baseUrl, Gson gson) {
        return new PaymentLogApiBuilder(baseUrl, gson);
    }
}
