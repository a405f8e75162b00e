// Part of the local replacement of the app's servers (see LocalServer). Plain stand-ins, not
// rebuilt:
// - the sign-in page: the registration_uri that /lorlavan/start hands out (/login?state=...). It is
//   a form for a login; sending it navigates to the app's result_uri with the state and the login,
//   which the app posts to /lorlavan/finish (ProfileHandler); it links the terms of use (/terms.pdf,
//   a one-line PDF).
// - the portal's profile pages that /lorlavan/links names (/profile/edit, /profile/delete) and the
//   checkout's commission page (/template/commission_info): plain pages with a heading.
// - the card payment gateway (ContourPreferences.getTitle(), payments.example/emp, the app's
//   swagger.eps PaymentApi) and the legacy card SDK host (app.sdk, /api/v1): a card of the enrolled
//   range (ENROLLED_BIN) gets 3-D Secure (FINISH_3DS, a plain ACS page, the term url; orders in
//   "gateway_orders"), one of ENROLLED_2_BIN 3-D Secure 2 (FINISH_3DS2 with a plain 3-DS method
//   page, payment/proceed asks for a challenge: a plain ACS page posting the CRes to the
//   notification url), every other payment is declined; every status is NOT_PAID; no card is saved.
//   Requests are kept in "gateway_log".
//   The saved cards it lists are the user's (User-Id header) entries of "bank_cards" ({user_id,
//   token, maskedPan, cardTitle}), which only tests put there; renaming and deleting change them.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

final class StandIns {
    /** Cards whose number starts so are enrolled in 3-D Secure, as test gateways pick by card range. */
    static final String ENROLLED_BIN = "400000";
    /** Cards whose number starts so are enrolled in 3-D Secure 2 (3-DS method, then a CReq challenge). */
    static final String ENROLLED_2_BIN = "400001";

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
        // The checkout's commission hint, opened in a web view sheet.
        routes.get("/template/commission_info", request -> Http.text(200, "text/html", "<html><body><h1>Комиссия</h1>"
                + "<p>За оплату может взиматься комиссия банка; её размер показан до оплаты.</p></body></html>"));
        routes.get("/lorlavan/result", request -> Http.text(200, "text/html", "<html><body>Вход выполнен</body></html>"));

        // A payment by a card of the enrolled range asks for 3-D Secure (FINISH_3DS: the app posts
        // MD, TermUrl and PaReq to acsUrl); any other card is declined.
        routes.post("/emp/payment/do", request -> {
            log(store, request);
            JsonObject body = request.jsonObject();
            JsonObject card = body.has("card") && body.get("card").isJsonObject() ? body.getAsJsonObject("card") : new JsonObject();
            String pan = String.valueOf(ChatHandler.string(card, "pan"));
            JsonObject order = new JsonObject();
            order.addProperty("uuid", UUID.randomUUID().toString());
            order.addProperty("enrolled", pan.startsWith(ENROLLED_BIN));
            order.addProperty("enrolled2", pan.startsWith(ENROLLED_2_BIN));
            order.addProperty("mdOrder", UUID.randomUUID().toString());
            order.addProperty("PaReq", java.util.Base64.getEncoder().encodeToString((ChatHandler.string(order, "mdOrder") + ";"
                    + pan.substring(0, Math.min(6, pan.length())) + "******" + pan.substring(Math.max(0, pan.length() - 4))).getBytes()));
            for (String key : new String[] {"requestUID", "packageUID", "paymentResultUrl"}) order.add(key, body.get(key));
            store.add("gateway_orders", order);
            return Http.text(200, "text/plain", "/payment/do/result?uuid=" + ChatHandler.string(order, "uuid"));
        });
        routes.get("/emp/payment/do/result", request -> {
            JsonObject order = store.find("gateway_orders", "uuid", request.query("uuid"));
            if (order != null && order.get("enrolled2").getAsBoolean()) return Http.json(threeDs2(order, request.base));
            if (order == null || !order.get("enrolled").getAsBoolean()) return Http.json(declined());
            JsonObject reply = order.deepCopy();
            reply.remove("uuid");
            reply.remove("enrolled");
            reply.remove("enrolled2");
            reply.remove("paymentResultUrl");
            reply.addProperty("resultCode", "0");
            reply.addProperty("confirmationType", "FINISH_3DS");
            reply.addProperty("acsUrl", request.base + "/emp/acs");
            reply.addProperty("termUrl", request.base + "/emp/payment/term");
            return Http.json(reply);
        });
        // The issuer's ACS: a page whose form posts MD and the PaRes back to the TermUrl it was given.
        routes.post("/emp/acs", request -> {
            log(store, request);
            return Http.text(200, "text/html", "<html><body><h1>3-D Secure</h1><form method=\"post\" action=\""
                    + attr(request.form.get("TermUrl")) + "\"><input type=\"hidden\" name=\"MD\" value=\"" + attr(request.form.get("MD"))
                    + "\"><input type=\"hidden\" name=\"PaRes\" value=\"" + attr(request.form.get("PaReq"))
                    + "\"><button type=\"submit\">Подтвердить</button></form></body></html>");
        });
        // The term url: the order MD names goes back to the app's paymentResultUrl, still unpaid.
        routes.post("/emp/payment/term", request -> {
            log(store, request);
            JsonObject order = store.find("gateway_orders", "mdOrder", request.form.get("MD"));
            if (order == null) return Http.text(404, "text/plain", "Unknown order");
            return Http.empty(302).header("Location", String.valueOf(ChatHandler.string(order, "paymentResultUrl")));
        });
        // 3-D Secure 2. The issuer's 3-DS method page posts its threeDSMethodData back to the
        // notification url inside it; the 3-DS server notes that the method ran.
        routes.post("/emp/3ds/method", request -> {
            log(store, request);
            JsonObject data = decode(request.form.get("threeDSMethodData"));
            return Http.text(200, "text/html", "<html><body><form method=\"post\" action=\""
                    + attr(ChatHandler.string(data, "threeDSMethodNotificationURL")) + "\"><input type=\"hidden\" name=\"threeDSMethodData\" value=\""
                    + attr(request.form.get("threeDSMethodData")) + "\"></form><script>document.forms[0].submit()</script></body></html>");
        });
        routes.post("/emp/3ds/method/notification", request -> {
            log(store, request);
            JsonObject order = store.find("gateway_orders", "mdOrder", ChatHandler.string(decode(request.form.get("threeDSMethodData")), "threeDSServerTransID"));
            if (order == null) return Http.text(404, "text/plain", "Unknown order");
            order.addProperty("threeDSCompInd", "Y");
            return Http.text(200, "text/html", "<html><body></body></html>");
        });
        // The browser data of an order of the 3-D Secure 2 range: the ACS asks for a challenge (a
        // CReq for its acsUrl, answered at notificationUrl); any other order is declined.
        routes.post("/emp/payment/proceed", request -> {
            log(store, request);
            JsonObject body = request.jsonObject();
            JsonObject order = store.find("gateway_orders", "mdOrder", ChatHandler.string(body, "mdOrder"));
            if (order == null || !order.get("enrolled2").getAsBoolean()
                    || !String.valueOf(order.get("requestUID")).equals(String.valueOf(body.get("requestUID")))) return Http.json(declined());
            order.add("browser", body);
            JsonObject creq = new JsonObject();
            creq.addProperty("threeDSServerTransID", ChatHandler.string(order, "mdOrder"));
            creq.addProperty("acsTransID", UUID.randomUUID().toString());
            creq.addProperty("messageType", "CReq");
            creq.addProperty("messageVersion", "2.1.0");
            creq.addProperty("challengeWindowSize", "05");
            JsonObject reply = new JsonObject();
            for (String key : new String[] {"requestUID", "packageUID", "mdOrder"}) reply.add(key, order.get(key));
            reply.addProperty("resultCode", "0");
            reply.addProperty("confirmationType", "FINISH_3DS2");
            reply.addProperty("acsUrl", request.base + "/emp/acs/challenge");
            reply.addProperty("creq", encode(creq));
            reply.addProperty("notificationUrl", request.base + "/emp/payment/notification");
            return Http.json(reply);
        });
        // The issuer's challenge page: its form posts the CRes to the notificationUrl it was given.
        routes.post("/emp/acs/challenge", request -> {
            log(store, request);
            JsonObject cres = decode(request.form.get("creq"));
            cres.remove("challengeWindowSize");
            cres.addProperty("messageType", "CRes");
            cres.addProperty("transStatus", "Y");
            return Http.text(200, "text/html", "<html><body><h1>3-D Secure</h1><form method=\"post\" action=\""
                    + attr(request.form.get("notificationUrl")) + "\"><input type=\"hidden\" name=\"cres\" value=\"" + encode(cres)
                    + "\"><button type=\"submit\">Подтвердить</button></form></body></html>");
        });
        // The notification url: the order the CRes names goes back to the app's paymentResultUrl,
        // still unpaid.
        routes.post("/emp/payment/notification", request -> {
            log(store, request);
            JsonObject order = store.find("gateway_orders", "mdOrder", ChatHandler.string(decode(request.form.get("cres")), "threeDSServerTransID"));
            if (order == null) return Http.text(404, "text/plain", "Unknown order");
            return Http.empty(302).header("Location", String.valueOf(ChatHandler.string(order, "paymentResultUrl")));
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

    /** FINISH_3DS2 for an order of the 3-D Secure 2 range: the 3-DS method to run first. */
    private static JsonObject threeDs2(JsonObject order, String base) {
        JsonObject method = new JsonObject();
        method.addProperty("threeDSServerTransID", ChatHandler.string(order, "mdOrder"));
        method.addProperty("threeDSMethodNotificationURL", base + "/emp/3ds/method/notification");
        JsonObject reply = new JsonObject();
        for (String key : new String[] {"requestUID", "packageUID", "mdOrder"}) reply.add(key, order.get(key));
        reply.addProperty("resultCode", "0");
        reply.addProperty("confirmationType", "FINISH_3DS2");
        reply.addProperty("threeDsMethodUrl", base + "/emp/3ds/method");
        reply.addProperty("threeDsMethodData", encode(method));
        reply.addProperty("termUrl", ChatHandler.string(method, "threeDSMethodNotificationURL"));
        return reply;
    }

    private static String encode(JsonObject message) {
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(message.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static JsonObject decode(String message) {
        try {
            return com.google.gson.JsonParser.parseString(new String(java.util.Base64.getUrlDecoder().decode(String.valueOf(message)),
                    java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String attr(String value) {
        return String.valueOf(value).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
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
