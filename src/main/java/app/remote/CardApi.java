/*
 * Retrofit declarations for the card endpoints. Both methods use the same card/batch/platform
 * path: one sends DELETE, the other PUT with a CaptionSink serialized to JSON by Gson. ApiClient
 * fills the last path segment with the session token.
 */
package app.remote;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.Call;

import app.payment.callback.CaptionSink;

public interface CardApi {
    @DELETE("card/{cardId}/{batchId}/{mobilePlatformID}")
    Call<JsonObject> deleteCard(@Path("cardId") String cardId, @Path("batchId") String batchId, @Path("mobilePlatformID") String mobilePlatformId);

    @PUT("card/{cardId}/{batchId}/{mobilePlatformID}")
    Call<JsonObject> patchCard(@Path("cardId") String cardId, @Path("batchId") String batchId, @Path("mobilePlatformID") String mobilePlatformId, @Body CaptionSink captionSink);
}
