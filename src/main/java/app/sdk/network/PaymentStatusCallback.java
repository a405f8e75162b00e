/*
 * Turns a payment status response into a JsonObject for the caller. A response whose status equals
 * SdkConfig.successCode, which is 303 unless overridden, counts as success even though it is not
 * 2xx. Its JSON may then come from the error body, and the header named by
 * SdkConfig.locationEndpoint is copied into it. Ordinary 2xx responses with a body also succeed,
 * and everything else goes through ApiClient.parseError. A first SSL handshake failure is retried
 * once through PaymentStatusRetryRunnable.
 */
package app.sdk.network;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.payment.callback.OptionalValue;
import app.sdk.config.ApiCallback;
import app.sdk.config.SdkConfig;

final class PaymentStatusCallback implements Callback<JsonObject> {

    final ApiCallback<JsonObject> callback;
    final boolean retried;
    final String batchId;

    PaymentStatusCallback(ApiCallback<JsonObject> callback, boolean retried, String batchId) {
        this.callback = callback;
        this.retried = retried;
        this.batchId = batchId;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        if (t instanceof SSLHandshakeException && !retried) {
            ApiClient.retryAfterDelay(new PaymentStatusRetryRunnable(this));
        } else {
            notifyError(null, t.getMessage());
        }
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Retrofit converts only 2xx bodies. For a 303, body() is null and the content sits in
        // errorBody, which is why the fallback below exists.
        if (response.code() == SdkConfig.successCode() && (response.body() != null || response.errorBody() != null)) {
            JsonObject result = null;

            if (response.body() != null) {
                result = response.body();
            } else {
                boolean unparsableResponse = false;
                try {
                    String errorBodyString = response.errorBody().string();
                    JsonParser jsonParser = new JsonParser();
                    // An empty error body cannot form an object, so it is reported as an error
                    // rather than passed on as null.
                    if (errorBodyString != null && !errorBodyString.isEmpty()) {
                        // getAsJsonObject throws for a JSON array or primitive, which reaches the
                        // catch and is treated as unparsable.
                        result = jsonParser.parse(errorBodyString).getAsJsonObject();
                    } else {
                        unparsableResponse = true;
                    }
                } catch (Exception parsingException) {
                    unparsableResponse = true;
                }

                if (unparsableResponse) {
                    OptionalValue error = ApiClient.parseError(response);
                    notifyError(error.getCount(), error.getLabel());
                    return;
                }
            }

            if (response.headers() != null) {
                String locationEndpointName = SdkConfig.locationEndpoint();
                // With the default name LocationPost, a header LocationPost: X becomes property
                // LocationPost with value X. A missing header adds nothing.
                String locationValue = response.headers().get(locationEndpointName);
                if (locationValue != null) {
                    result.addProperty(locationEndpointName, locationValue);
                }
            }

            callback.onSuccess(result);
        } else if (response.isSuccessful() && response.body() != null) {
            callback.onSuccess(response.body());
        } else {
            OptionalValue errorException = ApiClient.parseError(response);
            notifyError(errorException.getCount(), errorException.getLabel());
        }
    }

    private void notifyError(Integer errorCode, String message) {
        callback.onError(errorCode, message);
    }
}
