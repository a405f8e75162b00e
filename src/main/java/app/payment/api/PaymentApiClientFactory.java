/*
 * Reads ChatStrings from its provider on every get and builds a new PaymentApiClient from it, so
 * each call repeats the full network setup.
 */
package app.payment.api;

import app.chat.repository.ChatStrings;
import javax.inject.Provider;

public final class PaymentApiClientFactory implements dagger.internal.Factory<PaymentApiClient> {
    private final Provider<ChatStrings> repoProvider;

    public PaymentApiClientFactory(Provider<ChatStrings> repoProvider) {
        this.repoProvider = repoProvider;
    }

    public PaymentApiClient get() {
        return newInstance(repoProvider.get());
    }

    public static PaymentApiClientFactory create(Provider<ChatStrings> repoProvider) {
        return new PaymentApiClientFactory(repoProvider);
    }

    /**
     * Static path for building a client directly, without a provider.
     */
    public static PaymentApiClient newInstance(ChatStrings repo) {
        return new PaymentApiClient(repo);
    }
}
