package app.lorlavan.api;

import h.d.b;
import h.d.r;

import n.b0.a;
import n.b0.f_2;
import n.b0.o_2;
import n.b0.t;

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

	@f_2("lorlavan/links")
	r<BaseResponse<ProfileInfo>> getLinks();

	@o_2("/lorlavan/start")
	r<BaseResponse<AuthData>> start(@a AuthDataRequest request);

	@o_2("/lorlavan/finish")
	r<BaseResponse<String>> finish(@a AuthFinishRequest request);

	/**
	 * Unlike the other calls, this returns AccessCookieResponse directly, which carries its own
	 * error_code, error_msg and result fields.
	 */
	@o_2("lorlavan/access_cookie")
	r<AccessCookieResponse> getAccessCookie(@a AccessCookieRequest request);

	@o_2("/lorlavan/logout")
	r<BaseResponse<Boolean>> logout(@a LogoutRequest request);

	@o_2("/lorlavan/qr/confirm")
	b confirmQr(@a QrDataRequest request);

	/**
	 * The query keys are code and session_id, the same names the QR request bodies use.
	 */
	@f_2("/lorlavan/qr/info")
	r<BaseResponse<DeviceDataResult>> getQrInfo(@t("code") String code, @t("session_id") String sessionId);

	@o_2("/lorlavan/qr/refuse")
	b refuseQr(@a QrAuthRefuseRequest request);
}
