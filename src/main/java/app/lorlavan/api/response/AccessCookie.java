/*
 * Holds the result object of the access_cookie call as Gson fills it by reflection, and only css,
 * host and profileHost have getters. The token, its type and its expiry stay private and appear
 * only in equals, hashCode and toString.
 */
package app.lorlavan.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class AccessCookie {
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("css")
    private String css;

    /**
     * Stays 0 when the JSON has no expires_in key, since Gson leaves a missing primitive at its
     * default.
     */
    @SerializedName("expires_in")
    private int expiresIn;

    @SerializedName("host")
    private String host;

    @SerializedName("profile_host")
    private String profileHost;

    @SerializedName("token_type")
    private String tokenType;

    public final String getCss() {
        return css;
    }

    public final String getHost() {
        return host;
    }

    public final String getProfileHost() {
        return profileHost;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AccessCookie)) return false;
        AccessCookie that = (AccessCookie) other;

        if (!Objects.equals(accessToken, that.accessToken)) return false;

        if (!Objects.equals(css, that.css)) return false;

        if (expiresIn != that.expiresIn) return false;

        if (!Objects.equals(host, that.host)) return false;

        if (!Objects.equals(profileHost, that.profileHost)) return false;

        if (!Objects.equals(tokenType, that.tokenType)) return false;

        return true;
    }
    
    @Override
    public int hashCode() {
        // css, host and profileHost may be null here, but accessToken and tokenType are
        // dereferenced directly. A reply missing either key therefore throws NullPointerException
        // when hashed.
        return ((((accessToken.hashCode() * 31 + (css == null ? 0 : css.hashCode())) * 31 + expiresIn) * 31 + (host == null ? 0 : host.hashCode())) * 31 + (profileHost == null ? 0 : profileHost.hashCode())) * 31 + tokenType.hashCode();
    }
    
    @Override
    public String toString() {
        return "AccessCookie(accessToken="  + accessToken + ", css=" + css + ", expiresIn=" + expiresIn + ", host=" + host + ", profileHost=" + profileHost + ", tokenType=" + tokenType + ")";
    }
}
