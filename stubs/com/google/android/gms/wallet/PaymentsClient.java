// Stand-in for play-services-wallet (Google Pay), which is not served: a host service, not rebuilt.
// Ready to pay; the payment sheet hands back a PaymentData whose token pays nothing, so every
// Google Pay payment ends as the portal registers it (unpaid).
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(true);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forResult(new PaymentData("{\"apiVersion\":2,\"apiVersionMinor\":0,\"paymentMethodData\":{\"type\":\"CARD\",\"tokenizationData\":{\"type\":\"DIRECT\",\"token\":\"\"}}}"));
    }
}
