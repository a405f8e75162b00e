/*
 * Replays a card feature request with the owner's bin and callback, marked as retried.
 */
package app.sdk.network;

class CardFeatureRetryRunnable implements Runnable {

    final CardFeatureCallback owner;

    CardFeatureRetryRunnable(CardFeatureCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ApiClient.requestCardFeature(owner.bin, owner.callback, true);
    }
}
