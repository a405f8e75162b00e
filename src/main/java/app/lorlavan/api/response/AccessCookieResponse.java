/*
 * Maps the whole access_cookie reply: an error code and message beside the AccessCookie result,
 * which callers can reach only through getResult.
 */
package app.lorlavan.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Top-level body of lorlavan/access_cookie, not wrapped in BaseResponse.
 */
public final class AccessCookieResponse {
    /**
     * Stays 0 when the reply has no error_code key.
     */
    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("error_msg")
    private String errorMsg;

    /**
     * Left null when the reply has no result key, so callers of getResult must handle null.
     */
    @SerializedName("result")
    private AccessCookie result;

    public final AccessCookie getResult() {
        return result;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AccessCookieResponse)) return false;
        AccessCookieResponse that = (AccessCookieResponse) other;

        if (errorCode != that.errorCode) return false;

        if (!Objects.equals(errorMsg, that.errorMsg)) return false;

        if (!Objects.equals(result, that.result)) return false;

        return true;
    }
    
    @Override
    public int hashCode() {
        // Null-safe through Objects.hashCode, though a non-null result delegates to
        // AccessCookie.hashCode. With errorCode 2 and both other fields null, the value is (2 × 31
        // + 0) × 31 + 0 = 1922.
        return (errorCode * 31 + Objects.hashCode(errorMsg)) * 31 + Objects.hashCode(result);
    }
    
    @Override
    public String toString() {
        return "AccessCookieResponse(errorCode="  + errorCode + ", errorMsg=" + errorMsg + ", result=" + result + ")";
    }
}
