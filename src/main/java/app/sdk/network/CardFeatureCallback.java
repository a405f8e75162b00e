/*
 * Handles the card feature response. On success it turns a relative logoFile name into a full URL
 * under SdkConfig.cardImageUrl, then passes the JSON on. A first SSL handshake failure schedules
 * one delayed retry through CardFeatureRetryRunnable, which reads bin and callback from this
 * object.
 */
package app.sdk.network;

import com.google.gson.JsonObject;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.payment.callback.OptionalValue;
import app.sdk.config.ApiCallback;
import app.sdk.config.SdkConfig;

final class CardFeatureCallback implements Callback<JsonObject> {

    final ApiCallback<JsonObject> callback;
    final boolean retried;
    final String bin;

    CardFeatureCallback(ApiCallback<JsonObject> callback, boolean retried, String bin) {
        this.callback = callback;
        this.retried = retried;
        this.bin = bin;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // retried is false only on the first attempt, so at most two requests are made.
        if (t instanceof SSLHandshakeException && !retried) {
            ApiClient.retryAfterDelay(new CardFeatureRetryRunnable(this));
        } else {
            notifyError(null, t.getMessage());
        }
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful() && response.body() != null) {
            JsonObject json = response.body();
            try {
                if (json.has("logoFile")) {
                    String logoFile = json.get("logoFile").getAsString();
                    // For example, logoFile visa.png becomes cardImageUrl() followed directly by
                    // visa.png, with no separator added.
                    logoFile = SdkConfig.cardImageUrl() + logoFile;
                    json.addProperty("logoFile", logoFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onSuccess(json);
        } else {
            OptionalValue error = ApiClient.parseError(response);
            notifyError(error.getCount(), error.getLabel());
        }
    }

    private void notifyError(Integer errorCode, String message) {
        callback.onError(errorCode, message);
    }
}
