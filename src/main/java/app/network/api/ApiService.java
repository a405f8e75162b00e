/*
 * Declares the HTTP endpoints that Retrofit turns into RxJava 2 calls, plus the small JSON models
 * ApiResponse and ChargesStatus and a helper that fills in a default for loadChargeCategories.
 * ApiClient creates the implementation: Gson converts each @Body object to JSON and each response
 * back to the declared type. Single endpoints emit one response or an error, Observable ones emit
 * the response and then complete, and setPaymentsBadge is a Completable. Templates starting with a
 * slash resolve against the host of the base URL, while relative ones are appended to the base
 * URL's path.
 */
package app.network.api;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import org.jetbrains.annotations.NotNull;

import app.mainscreen.model.MainScreen;
import app.chat.notification.Notification;
import app.ext.SectionsKt;
import app.network.api.request.AbTestRequest;
import app.network.api.request.ChargeDetailsRequest;
import app.network.api.request.CovidVaccinationRequest;
import app.network.api.request.FeedbackRequest;
import app.network.api.request.GetChargeHintsRequest;
import app.network.api.request.GetChargesUuidRequest;
import app.network.api.request.MainScreenRequest;
import app.network.api.request.PaymentHistoryRequest;
import app.network.api.request.WaterCounterHistoryRequest;
import app.network.api.request.WaterCounterIndicationRequest;
import app.network.api.request.WaterCountersListRequest;
import app.form.Control;
import app.request.ItemDetails;
import app.request.ItemRequest;
import app.request.ItemSummary;
import app.selection.Selection;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import ru.telralor.app.data.entity.impl.common.FeedbackTheme;
import ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection.StepResponse;
import ru.telralor.app.execution.network.api.common_rx.response.AbTestResponse;
import ru.telralor.app.execution.network.api.common_rx.response.AddServiceGroupResponse;
import ru.telralor.app.execution.network.api.common_rx.response.AddServiceOptionResponse;
import ru.telralor.app.execution.network.api.common_rx.response.ApartmentsResponse;
import ru.telralor.app.execution.network.api.common_rx.response.AppInfo;
import ru.telralor.app.execution.network.api.common_rx.response.BaseResponse;
import ru.telralor.app.execution.network.api.common_rx.response.ChargeCategoriesResponse;
import ru.telralor.app.execution.network.api.common_rx.response.ChargeHintsResponse;
import ru.telralor.app.execution.network.api.common_rx.response.ChargesFromServerCacheResponse;
import ru.telralor.app.execution.network.api.common_rx.response.GetChargesUuidResponse;
import ru.telralor.app.execution.network.api.common_rx.response.IndicationsPeriodWrapper;
import ru.telralor.app.execution.network.api.common_rx.response.MediaLinksResponse;
import ru.telralor.app.execution.network.api.common_rx.response.NewsFeedResponse;
import ru.telralor.app.execution.network.api.common_rx.response.PayChargeResponse;
import ru.telralor.app.execution.network.api.common_rx.response.ResultResponse;
import ru.telralor.app.execution.network.api.common_rx.response.SpheresResponse;
import ru.telralor.app.execution.network.api.common_rx.response.CovidVaccine;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounterHistoryResponse;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounterIndicationResponse;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCountersListResponse;
import ru.telralor.ext.ui.fragment.payments.model.ChargeDetailsResult;
import ru.telralor.ext.ui.fragment.payments.model.PaymentHistoryResponse;
import ru.telralor.ext.ui.fragment.payments.model.PaymentsListResult;
import ru.telralor.ext.ui.fragment.payments.model.RealFileUrl;

public interface ApiService {



    /**
     * The session-id endpoints send the session as an HTTP header. In contrast, bodies such as
     * MainScreenRequest, AbTestRequest and CovidVaccinationRequest carry session_id in JSON, and
     * getRevision sends it as a query parameter.
     */
    @POST("/myhome/water_counters/enter_indication")
    Single<WaterCounterIndicationResponse> setWaterCounterIndication(
        @Header("session-id") String sessionId,
        @Body WaterCounterIndicationRequest requestBody
    );

    @POST("/myhome/water_counters/history")
    Single<WaterCounterHistoryResponse> getWaterCounterHistory(@Header("session-id") String sessionId, @Body WaterCounterHistoryRequest requestBody);

    @GET("/myhome/addresses")
    Single<ApartmentsResponse> getAddresses(@Header("session-id") String sessionId);

    /**
     * Each MultipartBody.Part becomes one part of the request body; an empty list leaves no parts,
     * which OkHttp's multipart builder rejects when the call is made.
     */
    @Multipart
    @POST("/upload_files/")
    Single<MediaLinksResponse> uploadFeedbackFiles(@Part List<MultipartBody.Part> fileParts);

    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * The uuid is percent-encoded into a single path segment, so a slash inside it does not split
     * the path.
     */
    @GET("/payment/charges/{uuid}")
    Single<PaymentsListResult> loadCharges(@Path("uuid") String uuid);

    @POST("/payment/charges/charge_by_id/{charge_id}")
    Single<PayChargeResponse> payChargeById(@Path("charge_id") String chargeId,
                                       @Body ChargeDetailsRequest chargeDetailsRequest);

    @POST("/feedback")
    Single<ResultResponse> sendFeedback(@Body FeedbackRequest feedback);

    @POST("/payment/charges/history")
    Single<PaymentHistoryResponse> postPayment(@Body PaymentHistoryRequest request);

    @POST("/main_screen/get")
    Single<BaseResponse<MainScreen>> postMainScreen(@Body MainScreenRequest request);

    @GET("/feedback/themes")
    Single<List<FeedbackTheme>> feedbackThemes();

    @GET("/myhome/period")
    Single<IndicationsPeriodWrapper> getIndicationsPeriod();

    @GET("/apps/android/")
    Observable<List<AppInfo>> getAppsAndroid();

    @GET("/payment/charges/detail/{id}")
    Single<ChargeDetailsResult> getChargeDetails(@Path("id") String paymentId);

    /**
     * A null allowedTypes drops the allowed_types query parameter entirely; ApiServiceDefaults
     * supplies the default value.
     */
    @GET("/payment/charges/categories")
    Single<ChargeCategoriesResponse> loadChargeCategories(@Query("allowed_types") String allowedTypes);

    /**
     * GET and PUT share this URL, and the same ChargesStatus model is read here and written by
     * setPaymentsBadge.
     */
    @GET("/users/{user_id}/status")
    Single<ChargesStatus> getPaymentsBadge(@Path("user_id") String userId);

    /**
     * The Completable completes on a successful response without reading its body and signals an
     * error otherwise.
     */
    @PUT("/users/{user_id}/status")
    io.reactivex.Completable setPaymentsBadge(@Path("user_id") String userId, @Body ChargesStatus chargesStatus);

    @POST("/users/abtest/group")
    Single<AbTestResponse> abTest(@Body AbTestRequest request);

    /**
     * The url argument replaces the path, and user_id is appended as a query parameter after any
     * query that URL already has.
     */
    @GET()
    Single<NewsFeedResponse> newsFeed(@Url String url, @Query("user_id") String userId);

    @GET("/news/main")
    Single<NewsFeedResponse> newsMain(
            @Query("user_id") String userId
    );

    @GET("/news/spheres")
    Single<SpheresResponse> newsSpheres();

    /**
     * This template has no leading slash, so unlike the others it is appended to whatever path the
     * base URL already has.
     */
    @POST("covid/validate_link")
    Single<BaseResponse<CovidVaccine>> covidVaccination(
            @Body CovidVaccinationRequest request
    );

    /**
     * The prefix is encoded into one path segment; optionMetadata below uses the same scheme under
     * a different path.
     */
    @GET("/profile/metadata/group/{prefix}")
    Single<AddServiceGroupResponse> groupMetadata(
            @Path("prefix") String prefix
    );

    @GET("/profile/metadata/option/{prefix}")
    Single<AddServiceOptionResponse> optionMetadata(
            @Path("prefix") String prefix
    );

    /**
     * Both select_location calls wrap their payload in ApiResponse, so callers get error_code and
     * error_msg alongside the result list.
     */
    @POST("/controls/select_location/map_item_actions")
    Single<ApiResponse<List<Control>>> loadVetClinicActions(@Body ItemRequest request);

    @POST("/controls/select_location/map_items")
    Single<ApiResponse<List<ItemDetails>>> loadVetClinicList(@Body ItemSummary itemSummary);

    /**
     * getChargesFromDb and getChargesUuid send the same GetChargesUuidRequest body to different
     * paths.
     */
    @POST("/payment/charges/from_db")
    Single<ChargesFromServerCacheResponse> getChargesFromDb(@Body GetChargesUuidRequest request);

    @POST("/payment/charges/hints")
    Single<ChargeHintsResponse> loadChargeHints(@Body GetChargeHintsRequest request);

    @POST("/payment/charges")
    Single<GetChargesUuidResponse> getChargesUuid(@Body GetChargesUuidRequest request);

    /**
     * The url replaces the base path, and the JSON response is converted to RealFileUrl.
     */
    @GET
    Single<RealFileUrl> getPaymentsByUrl(@Url String url);

    @POST("/myhome/water_counters/list")
    Single<WaterCountersListResponse> getWaterCounters(
            @Header("session-id") String sessionId,
            @Body WaterCountersListRequest requestBody);

    /**
     * Unlike the header-based endpoints, the session travels here as the session_id query
     * parameter.
     */
    @GET("/revisions/{id}")
    Observable<Notification> getRevision(@Path("id") @NotNull String id,
                                  @Query("session_id") @NotNull String sessionId);

    /**
     * With encoded set to true the path is inserted without escaping, so slashes in it form
     * several segments. A value starting with a slash resolves against the host; otherwise it
     * resolves against the base URL path.
     */
    @POST("{path}")
    Single<StepResponse> postByPath(@Path(value = "path", encoded = true) String path,
                                                            @Body Selection selection);

    /**
     * Generic envelope read from JSON keys error_code, error_msg and result. The no-argument
     * constructor leaves errorCode at 0 and the other two null, and they keep those values when a
     * key is missing.
     */
    class ApiResponse<T>{

        @SerializedName("error_code")
        private int errorCode;

        @SerializedName("error_msg")
        private String errorMessage;

        @SerializedName("result")
        private T result;

        public ApiResponse(int errorCode, String errorMessage, T result) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.result = result;
        }

        /**
         * Each mask bit replaces one argument with its default: bit 1 sets errorCode to 0, bit 2
         * sets errorMessage to null and bit 4 sets result to null, so mask 5 keeps only
         * errorMessage. The cast to T is unchecked, so a wrong type fails only where the result is
         * used.
         */
        public ApiResponse(int errorCode, String errorMessage, Object result, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 0 : errorCode, (mask & 2) != 0 ? null : errorMessage, (T) ((mask & 4) != 0 ? null : result));
        }

        public ApiResponse() {
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public T getResult() {
            return result;
        }
    }

    /**
     * Wraps the has_new_charges flag as a Boolean, which stays null when the key is missing, so
     * callers see three states rather than two.
     */
    final class ChargesStatus {

        @SerializedName("has_new_charges")
        private Boolean hasNewCharges;

        public ChargesStatus(Boolean hasNewCharges) {
            this.hasNewCharges = hasNewCharges;
        }

        /**
         * Bit 1 of mask sets hasNewCharges to null; otherwise the given value is kept.
         */
        public ChargesStatus(Boolean hasNewCharges, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : hasNewCharges);
        }

        public ChargesStatus() {
        }

        /**
         * Returns the has_new_charges value under a different name; Gson maps the field, not this
         * getter.
         */
        public Boolean getShowPaymentsBadge() {
            return hasNewCharges;
        }
    }

    /**
     * Static holder for the default-filling helper, which takes the service to call as its first
     * argument.
     */
    final class ApiServiceDefaults {
        /**
         * Bit 1 of mask substitutes SectionsKt.sectionKeysJoined() for allowedTypes. A non-null
         * handler always throws before the service is called.
         */
        public static Single<ChargeCategoriesResponse> loadChargeCategories(ApiService apiService, String allowedTypes, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadChargeCategories");
            }
            // With bit 1 clear, allowedTypes passes through unchanged; no other bit of mask is
            // checked.
            return apiService.loadChargeCategories((mask & 1) != 0 ? SectionsKt.sectionKeysJoined() : allowedTypes);
        }
    }
}
