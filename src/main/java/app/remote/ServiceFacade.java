/*
 * Static entry point: it forwards card requests to ApiClient, scanning calls to CardScanner and
 * value checks to CardValidator. It also holds the ContextProvider that other classes reach
 * through getContext. init must run before getContext or any network call, because getContext
 * dereferences the host set there.
 */
package app.remote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import app.payment.model.TransactionRecord;
import app.payment.validation.CardValidator;
import app.sdk.config.ApiCallback;
import app.sdk.config.ContextProvider;
import app.sdk.config.SdkConfig;
import app.sdk.config.SdkSettings;

public class ServiceFacade {
    /**
     * Volatile so that a host set by init on one thread is seen by other threads that call
     * getContext.
     */
    static volatile ContextProvider host;

    public static void getCard(String cardId, String batchId, ApiCallback<JsonObject> apiCallback) {
        ApiClient.getCard(cardId, batchId, apiCallback);
    }

    public static void updateCard(String cardId, String batchId, String caption, ApiCallback<JsonObject> apiCallback) {
        ApiClient.updateCard(cardId, batchId, caption, apiCallback);
    }

    public static boolean canScanWithCamera() {
        return CardScanner.canScanWithCamera();
    }

    public static String[] getCameraPermissions() {
        return CardScanner.getCameraPermissions();
    }

    public static boolean hasCameraPermission() {
        return CardScanner.hasCameraPermission();
    }

    public static boolean isScanResult(int requestCode, Intent data) {
        return CardScanner.isScanResult(requestCode, data);
    }

    public static TransactionRecord parseScanResult(int requestCode, Intent data) {
        return CardScanner.parseScanResult(requestCode, data);
    }

    public static void startScan(Activity activity) {
        CardScanner.startScan(activity);
    }

    public static Context getContext() {
        return host.getContext();
    }

    public static void init(ContextProvider host, String sessionToken, SdkSettings sdkSettings) {
        // The host and settings are stored before ApiClient.init builds the HTTP client, because
        // that build opens key stores through getContext and reads SSL settings from SdkConfig.
        ServiceFacade.host = host;
        SdkConfig.setSettings(sdkSettings);
        ApiClient.init();
    }

    public static boolean isValidValue(String value) {
        // Each of these two checks returns the result of the CardValidator method it calls,
        // unchanged.
        return CardValidator.isValidCvv(value);
    }

    public static boolean isEmptyValue(String value) {
        return CardValidator.isValidCardNumber(value);
    }
}
