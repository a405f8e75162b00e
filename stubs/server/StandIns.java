// Part of the local replacement of the app's servers (see LocalServer). Plain stand-ins, not
// rebuilt:
// - the sign-in page: the registration_uri that /lorlavan/start hands out (/login?state=...). It is
//   a form for a login; sending it navigates to the app's result_uri with the state and the login,
//   which the app posts to /lorlavan/finish (ProfileHandler); it links the terms of use (/terms.pdf,
//   a one-line PDF).
// - the portal's profile pages that /lorlavan/links names (/profile/edit, /profile/delete): plain
//   pages with a heading.
// - the card payment gateway (ContourPreferences.getTitle(), payments.example/emp, the app's
//   swagger.eps PaymentApi) and the legacy card SDK host (app.sdk, /api/v1): every payment is
//   declined and every status is NOT_PAID; no card is saved. Requests are kept in "gateway_log".
//   The saved cards it lists are the user's (User-Id header) entries of "bank_cards" ({user_id,
//   token, maskedPan, cardTitle}), which only tests put there; renaming and deleting change them.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

final class StandIns {
    private StandIns() {
    }

    static void register(Http.Routes routes, Store store) {
        routes.get("/login", request -> {
            String state = String.valueOf(request.query("state")).replaceAll("[^A-Za-z0-9-]", "");
            return Http.text(200, "text/html", "<!DOCTYPE html><html><body>"
                    + "<form method=\"get\" action=\"" + request.base + "/lorlavan/result\">"
                    + "<input type=\"hidden\" name=\"state\" value=\"" + state + "\">"
                    + "<label>Телефон или почта <input name=\"login\"></label>"
                    + "<button type=\"submit\">Войти</button></form>"
                    + "<a href=\"" + request.base + "/terms.pdf\">Условия использования</a></body></html>");
        });
        routes.get("/terms.pdf", request -> Http.pdf(java.util.List.of("Terms of use")));
        // The portal's profile editor and its delete page, opened in the app's web view.
        routes.get("/profile/edit", request -> Http.text(200, "text/html", "<html><body><h1>Изменение профиля</h1></body></html>"));
        routes.get("/profile/delete", request -> Http.text(200, "text/html", "<html><body><h1>Удаление профиля</h1></body></html>"));
        routes.get("/lorlavan/result", request -> Http.text(200, "text/html", "<html><body>Вход выполнен</body></html>"));

        routes.post("/emp/payment/do", request -> {
            log(store, request);
            return Http.text(200, "text/plain", "/payment/do/result?uuid=" + UUID.randomUUID());
        });
        routes.get("/emp/payment/do/result", request -> Http.json(declined()));
        routes.post("/emp/payment/proceed", request -> {
            log(store, request);
            return Http.json(declined());
        });
        // The status of a payment the portal registered (payment_requests): its amount and payee,
        // never paid.
        routes.post("/emp/history/status", request -> {
            JsonObject registered = store.find("payment_requests", "request_id", ChatHandler.string(request.jsonObject(), "requestUid"));
            if (registered == null) return Http.json(404, declined());
            JsonObject payee = new JsonObject();
            payee.addProperty("serviceCategoryCode", "EMP");
            payee.addProperty("serviceCode", ChatHandler.string(registered, "id"));
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "NOT_PAID");
            reply.add("amount", registered.get("amount"));
            reply.addProperty("commission", 0);
            reply.add("payeeInfo", payee);
            return Http.json(reply);
        });
        routes.post("/emp/card/info", request -> {
            return Http.json(cardInfo(String.valueOf(ChatHandler.string(request.jsonObject(), "cardNumber"))));
        });
        routes.get("/emp/commission/info", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("commissionPercentage", 0);
            return Http.json(reply);
        });
        routes.get("/emp/profile/payment_instruments_by_payment_uid", request -> {
            String user = String.valueOf(request.header("User-Id"));
            JsonArray cards = new JsonArray();
            for (JsonObject card : store.where("bank_cards", c -> user.equals(ChatHandler.string(c, "user_id")))) {
                JsonObject instrument = card.deepCopy();
                instrument.remove("user_id");
                instrument.add("cardInfo", cardInfo(String.valueOf(ChatHandler.string(card, "maskedPan"))));
                cards.add(instrument);
            }
            JsonObject reply = new JsonObject();
            reply.add("bankCardInstruments", cards);
            return Http.json(reply);
        });
        routes.put("/emp/profile/payment_instruments", request -> {
            JsonObject update = request.jsonObject().getAsJsonObject("bankCard");
            JsonObject card = store.find("bank_cards", "token", ChatHandler.string(update, "token"));
            if (card == null) return Http.json(404, declined());
            card.addProperty("cardTitle", ChatHandler.string(update, "cardTitle"));
            return Http.json(new JsonObject());
        });
        routes.delete("/emp/profile/payment_instruments", request -> {
            boolean removed = store.remove("bank_cards", "token", ChatHandler.string(request.jsonObject(), "cardToken"));
            return removed ? Http.json(new JsonObject()) : Http.json(404, declined());
        });

        routes.get("/api/v1/card/{batch}/{token}", request -> Http.json(new JsonArray()));
        routes.get("/api/v1/payments/{batch}/{token}", request -> Http.json(sdkStatus()));
        routes.get("/api/v1/payments/status/{batch}/{token}", request -> Http.json(sdkStatus()));
        routes.put("/api/v1/payments/{batch}/{token}", request -> {
            log(store, request);
            return Http.json(sdkStatus());
        });
        routes.get("/api/v1/sdk/card/feature/{bin}/{token}", request -> Http.json(new JsonObject()));
    }

    private static void log(Store store, Http.Request request) {
        JsonObject entry = new JsonObject();
        entry.addProperty("path", request.path);
        entry.addProperty("body", request.text());
        store.add("gateway_log", entry);
    }

    /** A plain card of the payment system its first digit names; never a social card. */
    private static JsonObject cardInfo(String number) {
        JsonObject info = new JsonObject();
        info.addProperty("resultCode", "0");
        info.addProperty("paymentSystem", number.startsWith("4") ? "VISA" : number.startsWith("5") ? "MasterCard"
                : number.startsWith("2") ? "MIR" : "NOT_DEFINED");
        info.addProperty("isSocialCard", 0);
        return info;
    }

    private static JsonObject declined() {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", "1");
        reply.addProperty("resultDescription", "Платёж отклонён");
        return reply;
    }

    private static JsonObject sdkStatus() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "NOT_PAID");
        return reply;
    }
}
