// Part of the local replacement of the app's servers (see LocalServer): the portal's payment REST
// (charges in app.network.api.ApiService; app.payment.api.PaymentApi, PaymentLogApi;
// app.charity.api.CharityApi). The card gateway itself is a stand-in (StandIns), so no payment
// ever completes here.
// Store lists: "charges" (Charge + user_id), "charge_requests" ({uuid, user_id, allowed_types,
// time}), "charge_hints" (ChargeHint), "charge_categories" (ChargeCategory), "payment_history"
// (PaymentHistory + user_id), "charity_categories", "charity_programs", "payment_requests",
// "payment_success", "payment_log".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static server.ChatHandler.string;
import static server.PortalHandler.array;
import static server.PortalHandler.toArray;

/**
 * Answers the portal's payment routes from the in-memory Store: the POST routes append request
 * bodies to store lists, some after adding a uuid or request_id, and the lookup routes filter
 * those lists by user_id, paid flag and allowed types. The invoice link and the PDF both find
 * their charge by matching the paycode, month, year and epd_type query values of one of the
 * charge's file urls.
 */
final class PaymentHandler {
    static final int HISTORY_PAGE = 20;

    private PaymentHandler() {
    }

    static void register(Http.Routes routes, Store store) {
        // Charges are looked up in two steps: a request gets a uuid, the uuid gives the charges.
        routes.post("/payment/charges", request -> {
            JsonObject body = request.jsonObject();
            if (string(body, "user_id") == null) return Http.json(400, uuidReply(null, 400));
            String uuid = UUID.randomUUID().toString();
            body.addProperty("uuid", uuid);
            body.addProperty("time", System.currentTimeMillis() / 1000);
            store.add("charge_requests", body);
            return Http.json(uuidReply(uuid, 0));
        });
        routes.get("/payment/charges/{uuid}", request -> {
            JsonObject lookup = store.find("charge_requests", "uuid", request.var("uuid"));
            if (lookup == null) return Http.text(404, "text/plain", "Unknown uuid");
            JsonObject reply = chargesReply(store, lookup);
            reply.addProperty("has_next", false);
            return Http.json(reply);
        });
        routes.post("/payment/charges/from_db", request -> {
            JsonObject body = request.jsonObject();
            String user = String.valueOf(string(body, "user_id"));
            long updated = 0;
            for (JsonObject r : store.where("charge_requests", r -> user.equals(string(r, "user_id")))) {
                updated = Math.max(updated, r.get("time").getAsLong());
            }
            JsonObject reply = chargesReply(store, body);
            reply.addProperty("update_time", updated);
            return Http.json(reply);
        });
        routes.post("/payment/charges/hints", request -> {
            List<String> allowed = allowed(request.jsonObject().get("allowed_types"));
            JsonArray hints = new JsonArray();
            for (JsonObject hint : store.list("charge_hints")) {
                JsonObject category = store.find("charge_categories", "id", String.valueOf(string(hint, "category_id")));
                if (allowed == null || category == null || intersects(category.get("types"), allowed)) hints.add(hint);
            }
            return Http.ok(hints);
        });
        routes.get("/payment/charges/categories", request -> {
            List<String> allowed = request.query("allowed_types") == null ? null
                    : Arrays.asList(request.query("allowed_types").split(","));
            return Http.ok(toArray(store.where("charge_categories", c -> allowed == null || intersects(c.get("types"), allowed))));
        });
        routes.get("/payment/charges/detail/{id}", request -> {
            JsonObject charge = store.find("charges", "id", request.var("id"));
            if (charge == null) return Http.text(404, "text/plain", "Unknown charge");
            JsonObject reply = new JsonObject();
            reply.add("details", charge.get("details"));
            return Http.json(reply);
        });
        routes.post("/payment/charges/charge_by_id/{charge_id}", request -> {
            JsonObject charge = store.find("charges", "id", request.var("charge_id"));
            String user = string(request.jsonObject(), "user_id");
            if (charge == null || (user != null && string(charge, "user_id") != null && !user.equals(string(charge, "user_id")))) {
                return Http.error(404, "Начисление не найдено");
            }
            JsonObject reply = new JsonObject();
            reply.add("charge", charge);
            return Http.json(reply);
        });
        // History: the user's payments of the allowed types, newest first, 20 older than timestamp.
        routes.post("/payment/charges/history", request -> {
            JsonObject body = request.jsonObject();
            String user = String.valueOf(string(body, "user_id"));
            List<String> allowed = allowed(body.get("allowed_types"));
            double before = body.has("timestamp") && !body.get("timestamp").isJsonNull() ? body.get("timestamp").getAsDouble() : 0;
            List<JsonObject> items = store.where("payment_history", h -> user.equals(string(h, "user_id"))
                    && (allowed == null || allowed.contains(string(h, "type_")))
                    && (before <= 0 || time(h) < before));
            items.sort(Comparator.comparingDouble(PaymentHandler::time).reversed());
            return Http.ok(toArray(items.subList(0, Math.min(HISTORY_PAGE, items.size()))));
        });

        // A charge's document: its files[].url points here; the answer is the link to the PDF.
        routes.get("/payment/charges/invoice", request -> {
            if (invoiceCharge(store, request) == null) return Http.text(404, "text/plain", "Unknown document");
            JsonObject reply = new JsonObject();
            StringBuilder link = new StringBuilder(request.base + "/payment/charges/invoice.pdf");
            for (String key : new String[] {"paycode", "month", "year", "epd_type"}) {
                link.append(link.indexOf("?") < 0 ? '?' : '&').append(key).append('=')
                        .append(java.net.URLEncoder.encode(request.query(key), java.nio.charset.StandardCharsets.UTF_8));
            }
            reply.addProperty("link", link.toString());
            return Http.json(reply);
        });
        // The document itself: a one-page PDF written from the charge the query names, the file's
        // title, the payer (paycode, and the address of the apartment held with it), the period,
        // the charge's detail lines and its amounts.
        routes.get("/payment/charges/invoice.pdf", request -> {
            JsonObject charge = invoiceCharge(store, request);
            if (charge == null) return Http.text(404, "text/plain", "Unknown document");
            JsonObject apartment = store.find("apartments", "paycode", request.query("paycode"));
            List<String> lines = new ArrayList<>(List.of(String.valueOf(string(charge.getAsJsonObject("file"), "title")),
                    "Начисление № " + string(charge, "id") + ": " + string(charge, "title")
                            + (string(charge, "type_name") == null ? "" : " (" + string(charge, "type_name") + ")"),
                    "Плательщик: код " + request.query("paycode") + (apartment == null ? "" : ", " + string(apartment, "full_address")),
                    "Период: " + request.query("month") + "." + request.query("year"), ""));
            JsonObject details = charge.has("details") && charge.get("details").isJsonObject() ? charge.getAsJsonObject("details") : new JsonObject();
            for (JsonElement e : details.has("elements") ? details.getAsJsonArray("elements") : new JsonArray()) {
                lines.add(string(e.getAsJsonObject(), "title") + ": " + string(e.getAsJsonObject(), "description"));
            }
            for (JsonElement p : charge.has("payments") ? charge.getAsJsonArray("payments") : new JsonArray()) {
                String what = string(p.getAsJsonObject(), "description");
                lines.add((what == null ? "К оплате" : what) + ": " + string(p.getAsJsonObject(), "value") + " руб.");
            }
            return Http.pdf(lines);
        });

        routes.get("/payment/charity/categories", request -> Http.ok(array(store, "charity_categories")));
        routes.get("/payment/charity/programs", request -> Http.ok(array(store, "charity_programs")));

        // Payment registration: each registered payment gets a request id the gateway works with.
        routes.post("/payment/v2/register", request -> {
            JsonObject form = request.jsonObject();
            JsonObject reply = new JsonObject();
            if (string(form, "user_id") == null || string(form, "payment_params") == null) {
                reply.addProperty("error_code", 400);
                reply.addProperty("error_msg", "Нет данных платежа");
                return Http.json(400, reply);
            }
            String requestId = UUID.randomUUID().toString();
            form.addProperty("request_id", requestId);
            form.addProperty("status", "REGISTERED");
            store.add("payment_requests", form);
            reply.addProperty("error_code", 0);
            reply.add("error_msg", null);
            reply.addProperty("sso_id", string(form, "user_id"));
            reply.addProperty("request_id", requestId);
            return Http.json(reply);
        });
        routes.post("/payment/v2/register_package", request -> {
            JsonObject form = request.jsonObject();
            String packageId = UUID.randomUUID().toString();
            JsonArray results = new JsonArray();
            if (form.has("payments") && form.get("payments").isJsonArray()) {
                for (JsonElement p : form.getAsJsonArray("payments")) {
                    JsonObject payment = p.getAsJsonObject();
                    JsonObject result = new JsonObject();
                    result.addProperty("id", string(payment, "id"));
                    boolean valid = payment.has("amount") && !payment.get("amount").isJsonNull() && payment.get("amount").getAsDouble() > 0;
                    if (valid) {
                        String requestId = UUID.randomUUID().toString();
                        JsonObject registered = payment.deepCopy();
                        registered.addProperty("request_id", requestId);
                        registered.addProperty("package_id", packageId);
                        registered.addProperty("user_id", string(form, "user_id"));
                        registered.addProperty("status", "REGISTERED");
                        store.add("payment_requests", registered);
                        result.addProperty("request_id", requestId);
                        result.addProperty("error_code", 0);
                    } else {
                        result.addProperty("error_code", 400);
                        result.addProperty("error_msg", "Неверная сумма");
                    }
                    results.add(result);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("package_id", packageId);
            result.addProperty("sso_id", string(form, "user_id"));
            result.add("payments", results);
            return Http.ok(result);
        });
        routes.post("/payment/charges/success_package", request -> {
            for (JsonElement e : request.json().isJsonArray() ? request.json().getAsJsonArray() : new JsonArray()) {
                store.add("payment_success", e.getAsJsonObject());
            }
            return Http.text(200, "text/plain", "");
        });
        // Google Pay ends here; the payment gateway is a stand-in, so the answer is: not paid.
        routes.get("/fake_register_payment", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("success", false);
            return Http.json(reply);
        });
        routes.post("/payment/logger", request -> {
            store.add("payment_log", request.jsonObject());
            return Http.json(new JsonObject());
        });
    }

    /** The charge one of whose files has the request's paycode, month, year and epd_type, with that file as "file". */
    private static JsonObject invoiceCharge(Store store, Http.Request request) {
        for (JsonObject charge : store.list("charges")) {
            if (!charge.has("files") || !charge.get("files").isJsonArray()) continue;
            for (JsonElement file : charge.getAsJsonArray("files")) {
                String url = string(file.getAsJsonObject(), "url");
                if (url == null || !url.contains("?")) continue;
                java.util.Map<String, List<String>> query = new io.netty.handler.codec.http.QueryStringDecoder(url).parameters();
                boolean same = true;
                for (String key : new String[] {"paycode", "month", "year", "epd_type"}) {
                    same &= request.query(key) != null && java.util.Objects.equals(query.get(key) == null ? null : query.get(key).get(0), request.query(key));
                }
                if (!same) continue;
                JsonObject found = charge.deepCopy();
                found.add("file", file);
                return found;
            }
        }
        return null;
    }

    private static double time(JsonObject h) {
        return h.has("time_updated") && !h.get("time_updated").isJsonNull() ? h.get("time_updated").getAsDouble() : 0;
    }

    /** The user's unpaid charges of the allowed types: {charges, errors}. */
    private static JsonObject chargesReply(Store store, JsonObject lookup) {
        String user = String.valueOf(string(lookup, "user_id"));
        List<String> allowed = allowed(lookup.get("allowed_types"));
        List<JsonObject> charges = store.where("charges", c -> user.equals(string(c, "user_id"))
                && !(c.has("is_paid") && c.get("is_paid").getAsBoolean())
                && (allowed == null || allowed.contains(string(c, "type_"))));
        JsonObject reply = new JsonObject();
        reply.add("charges", toArray(charges));
        reply.add("errors", new JsonArray());
        return reply;
    }

    private static List<String> allowed(JsonElement types) {
        if (types == null || !types.isJsonArray()) return null;
        List<String> out = new ArrayList<>();
        types.getAsJsonArray().forEach(t -> out.add(t.getAsString()));
        return out;
    }

    private static boolean intersects(JsonElement types, List<String> allowed) {
        if (types == null || !types.isJsonArray()) return false;
        for (JsonElement t : types.getAsJsonArray()) {
            if (allowed.contains(t.getAsString())) return true;
        }
        return false;
    }

    private static JsonObject uuidReply(String uuid, int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("uuid", uuid);
        reply.addProperty("error_code", code);
        return reply;
    }
}
