/*
 * Lets callers obtain a ProfileApi without depending on ProfileApiClient, its implementation.
 */
package app.profile.api;

public interface ProfileApiProvider {
    ProfileApi getProfileApi();
}
