// Part of the local replacement of the app's servers (see LocalServer): the portal's payment REST
// (charges, charity, payment register; app.network.api.ApiService, app.payment.api.PaymentApi,
// PaymentLogApi, app.charity.api.CharityApi). The card gateway itself is a stand-in (StandIns).
package server;

final class PaymentHandler {
    private PaymentHandler() {
    }

    static void register(Http.Routes routes, Store store) {
    }
}
