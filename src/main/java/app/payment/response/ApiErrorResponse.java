/*
 * Gson model of an API error body. errorCode is a primitive and stays 0 when the key is absent,
 * and requestId is read in but has no getter.
 */
package app.payment.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiErrorResponse {

	@SerializedName("error_code")
	@Expose
	private int errorCode; @SerializedName("error_msg")
	@Expose
	private String errorMsg; @SerializedName("sso_id")
	@Expose
	private String ssoId;
	@SerializedName("request_id")
	@Expose
	private String requestId;

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getSsoId() {
		return ssoId;
	}

}
