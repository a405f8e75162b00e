/*
 * Replays a payment status request with the owner's batch id and callback, marked as retried.
 */
package app.sdk.network;

class PaymentStatusRetryRunnable implements Runnable {

    final PaymentStatusCallback owner;

    PaymentStatusRetryRunnable(PaymentStatusCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ApiClient.requestPaymentStatus(owner.batchId, owner.callback, true);
    }
}
