// Part of the local replacement of the app's servers (see LocalServer). Plain stand-ins, not
// rebuilt: the sign-in page (the registration_uri that /lorlavan/start hands out; it ends by
// navigating to the app's result_uri) and the card payment gateway (payments.example/emp, and the
// legacy card SDK host), which answers unpaid / declined every time.
package server;

final class StandIns {
    private StandIns() {
    }

    static void register(Http.Routes routes, Store store) {
    }
}
