// Part of the local replacement of the app's servers (see LocalServer): sign-in and profile.
// REST: lorlavan (app.lorlavan.api.LorlavanApi), profile metadata, profile autocomplete and the
// privacy policy page (app.profile.api.ProfileApi). Socket events: the profile and its option
// groups and options, user metadata.
package server;

final class ProfileHandler {
    private ProfileHandler() {
    }

    static void register(Http.Routes routes, Events events, Store store) {
    }
}
