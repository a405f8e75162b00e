package app.network.api;

import com.google.gson.annotations.SerializedName;

import h.d.k_2;
import h.d.r;

import java.util.List;

import n.b0.a;
import n.b0.f_2;
import n.b0.i_2;
import n.b0.l_2;
import n.b0.o_2;
import n.b0.p;
import n.b0.q;
import n.b0.s;
import n.b0.t;
import n.b0.y;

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
import ru.telralor.app.execution.network.api.common_rx.response.ValidatedLink;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounterHistoryResponse;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounterIndicationResponse;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCountersListResponse;
import ru.telralor.ext.ui.fragment.payments.model.ChargeDetailsResult;
import ru.telralor.ext.ui.fragment.payments.model.PaymentHistoryResponse;
import ru.telralor.ext.ui.fragment.payments.model.PaymentsListResult;
import ru.telralor.ext.ui.fragment.payments.model.RealFileUrl;

/**
 * Route table for the backend. ApiClient builds one instance per client against the base URL given
 * to its constructor, so every path template here resolves against that URL.
 */
public interface ApiService {



    /**
     * The water counter routes and getAddresses take the session id as a separate argument named
     * session-id rather than in the body. getRevision passes it as session_id instead, so the two
     * spellings are not interchangeable.
     */
    @o_2("/myhome/water_counters/enter_indication")
    r<WaterCounterIndicationResponse> enterWaterCounterIndication(
        @i_2("session-id") String sessionId,
        @a WaterCounterIndicationRequest requestBody
    );

    @o_2("/myhome/water_counters/history")
    r<WaterCounterHistoryResponse> getWaterCounterHistory(@i_2("session-id") String sessionId, @a WaterCounterHistoryRequest requestBody);

    @f_2("/myhome/addresses")
    r<ApartmentsResponse> getAddresses(@i_2("session-id") String sessionId);

    @l_2
    @o_2("/upload_files/")
    r<MediaLinksResponse> uploadFiles(@q List<MultipartBody.Part> fileParts);

    /**
     * This, getUrlWithUserId and getPaymentsByUrl are the only routes declared without a path, and
     * each takes a url argument.
     */
    @f_2
    k_2<ResponseBody> downloadFile(@y String url);

    @f_2("/payment/charges/{uuid}")
    r<PaymentsListResult> getChargesByUuid(@s("uuid") String uuid);

    @o_2("/payment/charges/charge_by_id/{charge_id}")
    r<PayChargeResponse> payChargeById(@s("charge_id") String chargeId,
                                       @a ChargeDetailsRequest chargeDetailsRequest);

    @o_2("/feedback")
    r<ResultResponse> sendFeedback(@a FeedbackRequest feedback);

    @o_2("/payment/charges/history")
    r<PaymentHistoryResponse> getPaymentHistory(@a PaymentHistoryRequest request);

    @o_2("/main_screen/get")
    r<BaseResponse<MainScreen>> getMainScreen(@a MainScreenRequest request);

    @f_2("/feedback/themes")
    r<List<FeedbackTheme>> getFeedbackThemes();

    @f_2("/myhome/period")
    r<IndicationsPeriodWrapper> getPeriod();

    @f_2("/apps/android/")
    k_2<List<AppInfo>> getAppsAndroid();

    @f_2("/payment/charges/detail/{id}")
    r<ChargeDetailsResult> getChargeDetails(@s("id") String paymentId);

    /**
     * allowedTypes here is one joined string, unlike the List<String> sent in the charge request
     * bodies. ApiServiceDefaults fills it from SectionsKt.sectionKeysJoined() when the caller
     * leaves it out.
     */
    @f_2("/payment/charges/categories")
    r<ChargeCategoriesResponse> getChargeCategories(@t("allowed_types") String allowedTypes);

    @f_2("/users/{user_id}/status")
    r<ChargesStatus> getUserStatus(@s("user_id") String userId);

    /**
     * Sends ChargesStatus back to the same path getUserStatus reads it from, and its hasNewCharges
     * may be null.
     */
    @p("/users/{user_id}/status")
    h.d.b updateUserStatus(@s("user_id") String userId, @a ChargesStatus chargesStatus);

    @o_2("/users/abtest/group")
    r<AbTestResponse> getAbTestGroup(@a AbTestRequest request);

    @f_2()
    r<NewsFeedResponse> getUrlWithUserId(@y String url, @t("user_id") String userId);

    @f_2("/news/main")
    r<NewsFeedResponse> getMainNews(
            @t("user_id") String userId
    );

    @f_2("/news/spheres")
    r<SpheresResponse> getNewsSpheres();

    @o_2("covid/validate_link")
    r<BaseResponse<ValidatedLink>> validateCovidLink(
            @a CovidVaccinationRequest request
    );

    @f_2("/profile/metadata/group/{prefix}")
    r<AddServiceGroupResponse> getMetadataGroup(
            @s("prefix") String prefix
    );

    @f_2("/profile/metadata/option/{prefix}")
    r<AddServiceOptionResponse> getMetadataOption(
            @s("prefix") String prefix
    );

    @o_2("/controls/select_location/map_item_actions")
    r<ApiResponse<List<Control>>> getMapItemActions(@a ItemRequest request);

    @o_2("/controls/select_location/map_items")
    r<ApiResponse<List<ItemDetails>>> getMapItems(@a ItemSummary itemSummary);

    /**
     * getChargesFromDb and createCharges share the GetChargesUuidRequest body, so a change to that
     * class alters both routes.
     */
    @o_2("/payment/charges/from_db")
    r<ChargesFromServerCacheResponse> getChargesFromDb(@a GetChargesUuidRequest request);

    @o_2("/payment/charges/hints")
    r<ChargeHintsResponse> getChargeHints(@a GetChargeHintsRequest request);

    @o_2("/payment/charges")
    r<GetChargesUuidResponse> createCharges(@a GetChargesUuidRequest request);

    @f_2
    r<RealFileUrl> getPaymentsByUrl(@y String url);

    @o_2("/myhome/water_counters/list")
    r<WaterCountersListResponse> getWaterCountersList(
            @i_2("session-id") String sessionId,
            @a WaterCountersListRequest requestBody);

    @f_2("/revisions/{id}")
    k_2<Notification> getRevision(@s("id") @NotNull String id,
                                  @t("session_id") @NotNull String sessionId);

    /**
     * The path template is only the {path} placeholder, so the caller supplies the whole route.
     */
    @o_2("{path}")
    r<StepResponse> postByPath(@s("path") String path,
                                                            @a Selection selection);

    /**
     * Envelope with error_code, error_msg and result. The fields are non-final and a no-arg
     * constructor exists so Gson can fill them. Missing keys leave errorCode at 0 and the others
     * null.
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
         * mask picks which arguments to drop: bit 1 zeroes errorCode, bit 2 nulls errorMessage and
         * bit 4 nulls result. Example: mask 5 keeps only errorMessage.
         */
        public ApiResponse(int errorCode, String errorMessage, Object result, int mask, kotlin.b0.d.h_2 marker) {
            // result arrives as Object and the cast to T is unchecked, so a wrong type only shows
            // up where getResult is used.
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
     * Boolean rather than boolean, so a missing has_new_charges stays null instead of false.
     * Callers must check for null.
     */
    final class ChargesStatus {

        @SerializedName("has_new_charges")
        private Boolean hasNewCharges;

        public ChargesStatus(Boolean hasNewCharges) {
            this.hasNewCharges = hasNewCharges;
        }

        /**
         * Only bit 1 of mask is checked, and it replaces hasNewCharges with null.
         */
        public ChargesStatus(Boolean hasNewCharges, int mask, kotlin.b0.d.h_2 marker) {
            this((mask & 1) != 0 ? null : hasNewCharges);
        }

        public ChargesStatus() {
        }

        public Boolean getHasNewCharges() {
            return hasNewCharges;
        }
    }

    final class ApiServiceDefaults {
        /**
         * Bit 1 of mask substitutes SectionsKt.sectionKeysJoined() for str. A non-null obj always
         * throws before the service is called.
         */
        public static r getChargeCategories(ApiService apiService, String str, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadChargeCategories");
            }
            return apiService.getChargeCategories((mask & 1) != 0 ? SectionsKt.sectionKeysJoined() : str);
        }
    }
}
