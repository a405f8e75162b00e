/*
 * Declares the Retrofit endpoints, resolved against SdkConfig.apiUrl as their base. Each path ends
 * with the session token as its mobilePlatformID segment. Four are GETs returning JSON, and
 * updatePayment PUTs a Catalog as the JSON body.
 */
package app.sdk.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import app.payment.callback.Catalog;

interface ApiService {

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL path instead of
     * replacing it.
     */
    @GET("sdk/card/feature/{bin}/{mobilePlatformID}")
    Call<JsonObject> getCardFeature(@Path("bin") String bin, @Path("mobilePlatformID") String sessionToken);

    @GET("card/{batchId}/{mobilePlatformID}")
    Call<JsonArray> getCards(@Path("batchId") String batchId, @Path("mobilePlatformID") String sessionToken);

    @GET("payments/{batchId}/{mobilePlatformID}")
    Call<JsonObject> getPayment(@Path("batchId") String batchId, @Path("mobilePlatformID") String sessionToken);

    @GET("payments/status/{batchId}/{mobilePlatformID}")
    Call<JsonObject> getPaymentStatus(@Path("batchId") String batchId, @Path("mobilePlatformID") String sessionToken);

    @PUT("payments/{batchId}/{mobilePlatformID}")
    Call<JsonObject> updatePayment(@Path("batchId") String batchId, @Path("mobilePlatformID") String sessionToken, @Body Catalog body);

}
