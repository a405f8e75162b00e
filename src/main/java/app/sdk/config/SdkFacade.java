/*
 * Forwards each card and payment request unchanged to ApiClient. It also exposes the session
 * token, the Context provider and the Location header name that the network layer reads. Nothing
 * in this class assigns either static field; both are package-visible.
 */
package app.sdk.config;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.payment.callback.Catalog;
import app.sdk.network.ApiClient;

public class SdkFacade {

    /**
     * volatile makes a token written on one thread visible to the request and retry threads that
     * read it.
     */
    static volatile String sessionToken;
    static volatile ContextProvider contextProvider;

    public static void getCardFeature(String bin, ApiCallback<JsonObject> callback) {
        ApiClient.getCardFeature(bin, callback);
    }

    public static void getCards(String batchId, ApiCallback<JsonArray> callback) {
        ApiClient.getCards(batchId, callback);
    }

    public static void getPayment(String batchId, ApiCallback<JsonObject> callback) {
        ApiClient.getPayment(batchId, callback);
    }

    public static void getPaymentStatus(String batchId, ApiCallback<JsonObject> callback) {
        ApiClient.getPaymentStatus(batchId, callback);
    }

    public static void updatePayment(String batchId, Catalog body, ApiCallback<JsonObject> callback) {
        ApiClient.updatePayment(batchId, body, callback);
    }

    public static Context getContext() {
        // Throws if contextProvider is still null. SslContextFactory calls this while building the
        // first client, unless SdkSettings supplies a context or disables SSL.
        return contextProvider.getContext();
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static String getLocationEndpoint() {
        return SdkConfig.locationEndpoint();
    }

}
