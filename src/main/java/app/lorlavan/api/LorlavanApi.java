/*
 * Declares the lorlavan HTTP calls as a Retrofit interface returning RxJava 2 types, so nothing is
 * sent until the returned Single or Completable is subscribed. LorlavanApiProvider builds the
 * implementation, and its Gson converter turns the request classes into JSON bodies and the
 * replies into BaseResponse wrappers or, for access_cookie, a bare AccessCookieResponse.
 */
package app.lorlavan.api;

import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import app.card.data.auth.AuthData;
import app.lorlavan.api.request.AccessCookieRequest;
import app.lorlavan.api.request.AuthDataRequest;
import app.lorlavan.api.request.AuthFinishRequest;
import app.lorlavan.api.request.LogoutRequest;
import app.lorlavan.api.request.QrAuthRefuseRequest;
import app.lorlavan.api.request.QrDataRequest;
import app.lorlavan.api.response.AccessCookieResponse;

import ru.telralor.app.data.entity.impl.profile.ProfileInfo;
import ru.telralor.app.execution.network.api.common_rx.response.BaseResponse;
import ru.telralor.app.execution.network.api.common_rx.response.DeviceDataResult;

/**
 * Endpoints of the lorlavan service. Every body and query key below must match the server's names
 * exactly.
 */
public interface LorlavanApi {

	/**
	 * A path without a leading slash resolves under the base URL's path, and one with a slash
	 * replaces that path: with a base path of /api/, this call goes to /api/lorlavan/links while
	 * postStart goes to /lorlavan/start.
	 */
	@GET("lorlavan/links")
	Single<BaseResponse<ProfileInfo>> getProfile();

	@POST("/lorlavan/start")
	Single<BaseResponse<AuthData>> postStart(@Body AuthDataRequest request);

	@POST("/lorlavan/finish")
	Single<BaseResponse<String>> postFinish(@Body AuthFinishRequest request);

	@POST("lorlavan/access_cookie")
	Single<AccessCookieResponse> postAccessCookie(@Body AccessCookieRequest request);

	@POST("/lorlavan/logout")
	Single<BaseResponse<Boolean>> logout(@Body LogoutRequest request);

	/**
	 * A Completable ignores the response body, completing on a successful status and erroring
	 * otherwise.
	 */
	@POST("/lorlavan/qr/confirm")
	Completable confirmQrAuth(@Body QrDataRequest request);

	@GET("/lorlavan/qr/info")
	Single<BaseResponse<DeviceDataResult>> qrInfo(@Query("code") String code, @Query("session_id") String sessionId);

	@POST("/lorlavan/qr/refuse")
	Completable refuseQrAuth(@Body QrAuthRefuseRequest request);
}
