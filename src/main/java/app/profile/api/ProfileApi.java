/*
 * Retrofit interface with two GET endpoints on absolute URLs, a profile autocomplete search and
 * the privacy policy page, returned as synchronous Calls.
 */
package app.profile.api;

import app.profile.api.response.ProfileAutocompleteResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import okhttp3.ResponseBody;

public interface ProfileApi {
    /**
     * An absolute URL overrides the base URL; limit is sent as a query parameter.
     */
    @GET("https://m.portal.example/get_profile_autocomplete")
    Call<ProfileAutocompleteResponse> searchProfiles(@Query("search_string") String searchString, @Query("option_type") String optionType, @Query("limit") int limit);

    /**
     * Body stays unparsed HTML, which PrivacyPolicyTask reads as a string.
     */
    @GET("https://apps.portal.example/privacypolicy_mm/")
    Call<ResponseBody> getPrivacyPolicy();
}
