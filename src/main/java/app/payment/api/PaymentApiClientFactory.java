package app.payment.api;

import app.chat.repository.ChatStrings;
import i.a.a;

public final class PaymentApiClientFactory implements g.a.b<PaymentApiClient> {
    private final a<ChatStrings> repoProvider;

    public PaymentApiClientFactory(a<ChatStrings> repoProvider) {
        this.repoProvider = repoProvider;
    }

    public PaymentApiClient get() {
        return newInstance(repoProvider.get());
    }

    public static PaymentApiClientFactory create(a<ChatStrings> repoProvider) {
        return new PaymentApiClientFactory(repoProvider);
    }

    public static PaymentApiClient newInstance(ChatStrings repo) {
        return new PaymentApiClient(repo);
    }
}
