// Part of the local replacement of the app's servers (see LocalServer): the portal REST core
// (app.network.api.ApiService, ServiceApi, CatalogApi; base ContourPreferences.getFooter() or
// R.string.config_rest_url): main screen, users, news, catalogue, my home and water counters,
// covid link check, feedback and its files, select-location controls. Payments are in
// PaymentHandler, sign-in and profile in ProfileHandler.
// Store: value "main_screen" ({order, parameters}); lists "user_status" ({user_id,
// has_new_charges}), "abtest_groups" (AbTestResult objects), "abtest" ({user_id, group}), "news"
// (news.model.News objects), "spheres", "services" (catalogue v2 Service), "catalog_services"
// (CatalogSearchResult), "catalog_service_groups", "catalog_categories", "catalog_entries",
// "chats", "apartments", "water_counters" (WaterCounter + paycode, flat), "indications"
// ({counter_id, period "MM.yyyy", indication, date}), "covid_hosts" ({host}), "feedback_themes",
// "feedback", "files", "map_items" (ItemDetails), "map_item_actions" (Control + item_id),
// "steps" (StepMS), "selections", "revisions" (Notification + id), "apps" (AppInfo).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.ChatHandler.string;

final class PortalHandler {
    static final int NEWS_PAGE = 20;
    static final DateTimeFormatter PERIOD = DateTimeFormatter.ofPattern("MM.yyyy");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private PortalHandler() {
    }

    static void register(Http.Routes routes, Store store) {
        // Main screen: the held layout, with this user's charges badge in parameters.payments.
        routes.post("/main_screen/get", request -> {
            JsonElement layout = store.get("main_screen");
            if (layout == null) return Http.error(404, "Главный экран не настроен");
            JsonObject screen = layout.getAsJsonObject().deepCopy();
            JsonObject parameters = screen.has("parameters") ? screen.getAsJsonObject("parameters") : new JsonObject();
            JsonObject payments = parameters.has("payments") ? parameters.getAsJsonObject("payments") : new JsonObject();
            payments.addProperty("has_new_charges", hasNewCharges(store, string(request.jsonObject(), "user_id")));
            parameters.add("payments", payments);
            JsonObject news = parameters.has("news") ? parameters.getAsJsonObject("news") : new JsonObject();
            if (store.list("news").isEmpty()) news.addProperty("hidden", true);
            parameters.add("news", news);
            screen.add("parameters", parameters);
            return Http.ok(screen);
        });
        routes.get("/users/{user_id}/status", request -> {
            JsonObject status = new JsonObject();
            status.addProperty("has_new_charges", hasNewCharges(store, request.var("user_id")));
            return Http.json(status);
        });
        routes.put("/users/{user_id}/status", request -> {
            store.remove("user_status", "user_id", request.var("user_id"));
            JsonObject status = request.jsonObject();
            status.addProperty("user_id", request.var("user_id"));
            store.add("user_status", status);
            return Http.empty(204);
        });
        // A/B group: a user keeps the group first given to them, picked from the held groups.
        routes.post("/users/abtest/group", request -> {
            String user = String.valueOf(string(request.jsonObject(), "user_id"));
            JsonObject assigned = store.find("abtest", "user_id", user);
            if (assigned == null) {
                List<JsonObject> groups = store.list("abtest_groups");
                if (groups.isEmpty()) return Http.error(404, "Нет групп");
                assigned = new JsonObject();
                assigned.addProperty("user_id", user);
                assigned.add("group", groups.get(Math.floorMod(user.hashCode(), groups.size())));
                store.add("abtest", assigned);
            }
            return Http.ok(assigned.get("group"));
        });

        // News: newest first, pinned ones first on the main screen; the feed pages by 20 and
        // filters by the sphere's query parameters (Sphere.query).
        routes.get("/news/main", request -> newsReply(store, sorted(store.list("news"), true).subList(0,
                Math.min(NEWS_PAGE, store.list("news").size()))));
        routes.get("/news/feed", request -> {
            int page = request.query("page") == null ? 1 : Integer.parseInt(request.query("page"));
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject item : sorted(store.list("news"), false)) {
                boolean match = true;
                for (Map.Entry<String, List<String>> q : request.query.entrySet()) {
                    if (q.getKey().equals("page") || q.getKey().equals("user_id")) continue;
                    match &= q.getValue().contains(string(item, q.getKey()));
                }
                if (match) matching.add(item);
            }
            int from = Math.min(matching.size(), Math.max(0, page - 1) * NEWS_PAGE);
            return newsReply(store, matching.subList(from, Math.min(matching.size(), from + NEWS_PAGE)));
        });
        routes.get("/news/spheres", request -> {
            JsonObject reply = new JsonObject();
            reply.add("result", array(store, "spheres"));
            reply.addProperty("ErrorCode", 0);
            return Http.json(reply);
        });

        // Catalogue.
        routes.get("/catalog/v2/services", request -> Http.ok(array(store, "services")));
        routes.get("/catalog/v2/search", request -> {
            String query = String.valueOf(request.query("query")).toLowerCase(Locale.ROOT);
            JsonObject reply = new JsonObject();
            reply.add("services", toArray(store.where("catalog_services", s -> contains(s, query, "title", "text"))));
            reply.add("chats", toArray(store.where("chats", c -> contains(c, query, "title", "description"))));
            return Http.json(reply);
        });
        routes.get("/catalog/v2/popular", request -> {
            JsonObject reply = new JsonObject();
            reply.add("chats", array(store, "chats"));
            reply.add("servicesGroups", array(store, "catalog_service_groups"));
            return Http.json(reply);
        });
        routes.get("/catalog/categories", request ->
                Http.json(toArray(store.where("catalog_categories", c -> string(c, "id_parent") == null))));
        routes.get("/catalog/subcategories", request -> Http.json(toArray(store.where("catalog_categories",
                c -> String.valueOf(request.query("category_id")).equals(string(c, "id_parent"))))));
        routes.get("/catalog/services", request -> Http.json(toArray(store.where("catalog_entries",
                e -> String.valueOf(request.query("category_id")).equals(string(e, "category"))))));

        // My home: addresses, water counters and their readings (session-id header required).
        routes.get("/myhome/addresses", request -> {
            if (request.header("session-id") == null) return waterError(401, "Нет сессии");
            // Every field of an address is sent, empty when the held one lacks it (the app hashes them all).
            JsonArray apartments = new JsonArray();
            for (JsonObject held : store.list("apartments")) {
                JsonObject apartment = held.deepCopy();
                for (String f : new String[] {"id", "address", "full_address", "name", "paycode", "flat", "unom", "unad",
                        "electro_account_number", "electro_counter_number"}) {
                    if (!apartment.has(f) || apartment.get(f).isJsonNull()) apartment.addProperty(f, "");
                }
                apartments.add(apartment);
            }
            return waterReply(apartments);
        });
        routes.get("/myhome/period", request -> {
            YearMonth now = YearMonth.now();
            JsonObject period = new JsonObject();
            period.addProperty("month", now.getMonthValue());
            period.addProperty("year", now.getYear());
            return Http.ok(period);
        });
        routes.post("/myhome/water_counters/list", request -> {
            if (request.header("session-id") == null) return waterError(401, "Нет сессии");
            JsonObject body = request.jsonObject();
            JsonArray counters = new JsonArray();
            for (JsonObject c : countersOf(store, body)) counters.add(withReadings(store, c));
            return waterReply(counters);
        });
        routes.post("/myhome/water_counters/enter_indication", request -> {
            if (request.header("session-id") == null) return waterError(401, "Нет сессии");
            JsonObject body = request.jsonObject();
            String counterId = string(body, "counter_id");
            JsonObject counter = store.find("water_counters", "id", String.valueOf(counterId));
            if (counter == null || !String.valueOf(string(body, "paycode")).equals(string(counter, "paycode"))) {
                return waterError(404, "Счётчик не найден");
            }
            double value;
            try {
                value = Double.parseDouble(String.valueOf(string(body, "indication")).replace(',', '.'));
            } catch (NumberFormatException e) {
                return waterError(400, "Показание должно быть числом");
            }
            String last = string(withReadings(store, counter), "current_indication");
            if (last != null && value < Double.parseDouble(last.replace(',', '.'))) {
                return waterError(422, "Показание меньше предыдущего");
            }
            String period = YearMonth.now().format(PERIOD);
            store.where("indications", i -> counterId.equals(string(i, "counter_id")) && period.equals(string(i, "period")))
                    .forEach(i -> store.remove("indications", "id", string(i, "id")));
            JsonObject reading = new JsonObject();
            reading.addProperty("id", store.nextId());
            reading.addProperty("counter_id", counterId);
            reading.addProperty("period", period);
            reading.addProperty("indication", string(body, "indication"));
            reading.addProperty("date", LocalDate.now().toString()); // ISO, as the app parses last_input_date
            store.add("indications", reading);
            return waterReply(new com.google.gson.JsonPrimitive(true));
        });
        routes.post("/myhome/water_counters/history", request -> {
            if (request.header("session-id") == null) return waterError(401, "Нет сессии");
            JsonObject body = request.jsonObject();
            YearMonth end = body.has("end_date") && !body.get("end_date").isJsonNull()
                    ? YearMonth.from(LocalDate.parse(string(body, "end_date"), DAY)) : YearMonth.now();
            YearMonth start = body.has("start_date") && !body.get("start_date").isJsonNull()
                    ? YearMonth.from(LocalDate.parse(string(body, "start_date"), DAY)) : end.minusMonths(11);
            JsonArray counters = new JsonArray();
            for (JsonObject c : countersOf(store, body)) {
                JsonObject history = new JsonObject();
                for (String f : new String[] {"id", "kind", "kind_str", "kind_str_short", "number"}) {
                    if (c.has(f)) history.add(f, c.get(f));
                }
                JsonArray indications = new JsonArray();
                for (JsonObject i : readings(store, string(c, "id"))) {
                    YearMonth p = YearMonth.parse(string(i, "period"), PERIOD);
                    if (p.isBefore(start) || p.isAfter(end)) continue;
                    JsonObject indication = new JsonObject();
                    indication.addProperty("indication", string(i, "indication"));
                    indication.addProperty("period", string(i, "period"));
                    indications.add(indication);
                }
                history.add("indications", indications);
                counters.add(history);
            }
            JsonObject result = new JsonObject();
            result.add("default_period", period(YearMonth.now().minusMonths(11), YearMonth.now()));
            result.add("selected_period", period(start, end));
            result.add("counters", counters);
            return waterReply(result);
        });

        // Covid certificate link: valid when it is an https link on one of the held hosts.
        routes.post("/covid/validate_link", request -> {
            String input = String.valueOf(string(request.jsonObject(), "input_string")).trim();
            try {
                URI uri = URI.create(input);
                if ("https".equals(uri.getScheme()) && store.find("covid_hosts", "host", String.valueOf(uri.getHost())) != null) {
                    // The app reads the checked link as an object whose "result" is the URL to open.
                    JsonObject link = new JsonObject();
                    link.addProperty("result", input);
                    return Http.ok(link);
                }
            } catch (IllegalArgumentException e) {
                // not a link
            }
            return Http.error(400, "Ссылка не является сертификатом");
        });

        // Feedback: themes held in "feedback_themes" ({title}); each sent form kept in "feedback";
        // attached files uploaded first to /upload_files/ and served back from /files/{id}.
        routes.get("/feedback/themes", request -> Http.json(array(store, "feedback_themes")));
        routes.post("/feedback", request -> {
            JsonObject form = request.jsonObject();
            if (string(form, "description") == null || string(form, "description").trim().isEmpty()) {
                return Http.json(400, result("Пустое сообщение"));
            }
            long id = store.nextId();
            form.addProperty("id", id);
            store.add("feedback", form);
            return Http.json(result(String.valueOf(id)));
        });
        routes.post("/upload_files", request -> {
            JsonArray links = new JsonArray();
            for (Http.Part part : request.parts) {
                if (part.fileName == null) continue;
                JsonObject file = new JsonObject();
                long id = store.nextId();
                file.addProperty("id", String.valueOf(id));
                file.addProperty("name", part.fileName);
                file.addProperty("type", part.contentType);
                file.addProperty("bytes", Base64.getEncoder().encodeToString(part.bytes));
                store.add("files", file);
                links.add(request.base + "/files/" + id + "/" + part.fileName);
            }
            if (links.isEmpty()) return Http.json(400, result("Нет файлов"));
            JsonObject reply = new JsonObject();
            reply.add("media_links", links);
            return Http.json(reply);
        });
        routes.get("/files/{id}/{name}", request -> {
            JsonObject file = store.find("files", "id", request.var("id"));
            if (file == null) return Http.empty(404);
            return Http.bytes(String.valueOf(string(file, "type")), Base64.getDecoder().decode(string(file, "bytes")));
        });

        // Revisions (a form's review, opened from a chat notification) and the friendly apps list.
        routes.get("/revisions/{id}", request -> {
            JsonObject revision = store.find("revisions", "id", request.var("id"));
            return revision == null ? Http.text(404, "text/plain", "Unknown revision") : Http.json(revision);
        });
        routes.get("/apps/android", request -> Http.json(array(store, "apps")));

        // Select-location controls (vet clinics): items of a context, an item's actions, steps.
        routes.post("/controls/select_location/map_items", request -> {
            String context = string(request.jsonObject(), "context");
            return Http.ok(toArray(store.where("map_items", i -> context != null && context.equals(string(i, "context")))));
        });
        routes.post("/controls/select_location/map_item_actions", request -> {
            String item = string(request.jsonObject(), "item_id");
            if (item == null || store.find("map_items", "item_id", item) == null) return Http.error(404, "Объект не найден");
            return Http.ok(toArray(store.where("map_item_actions", a -> item.equals(string(a, "item_id")))));
        });
        // Multi-selection steps: the choice is kept; the answer is the step after the one whose
        // endpoint was posted to (none after the last).
        routes.post("/{path}", request -> step(store, request));
        routes.post("/{a}/{path}", request -> step(store, request));
        routes.post("/{a}/{b}/{path}", request -> step(store, request));
    }

    private static Http.Reply step(Store store, Http.Request request) {
        List<JsonObject> steps = store.list("steps");
        int at = -1;
        for (int i = 0; i < steps.size(); i++) {
            if (trim(request.path).equals(trim(String.valueOf(string(steps.get(i), "endpoint"))))) at = i;
        }
        if (at < 0) return Http.text(404, "text/plain", "No route for POST " + request.path);
        JsonObject selection = request.jsonObject();
        selection.addProperty("path", request.path);
        store.add("selections", selection);
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", "0");
        reply.add("error_msg", null);
        reply.add("result", at + 1 < steps.size() ? steps.get(at + 1) : null);
        return Http.json(reply);
    }

    private static String trim(String path) {
        return path.replaceAll("^/+|/+$", "");
    }

    static boolean hasNewCharges(Store store, String user) {
        JsonObject status = store.find("user_status", "user_id", String.valueOf(user));
        return status != null && status.has("has_new_charges") && status.get("has_new_charges").getAsBoolean();
    }

    private static List<JsonObject> sorted(List<JsonObject> news, boolean pinnedFirst) {
        Comparator<JsonObject> byDate = Comparator.comparingLong(n -> n.has("date_timestamp") ? n.get("date_timestamp").getAsLong() : 0);
        Comparator<JsonObject> order = byDate.reversed();
        if (pinnedFirst) {
            order = Comparator.<JsonObject, Boolean>comparing(n -> !(n.has("pinned") && n.get("pinned").getAsBoolean())).thenComparing(order);
        }
        news.sort(order);
        return news;
    }

    private static Http.Reply newsReply(Store store, List<JsonObject> news) {
        JsonArray result = new JsonArray();
        for (JsonObject item : news) {
            // The store keeps the sphere's id (what the feed's sphere query matches); the app reads
            // the sphere itself.
            JsonObject copy = item.deepCopy();
            String sphereId = string(item, "sphere");
            JsonObject sphere = sphereId == null ? null : store.find("spheres", "id", sphereId);
            if (sphere == null) copy.remove("sphere"); else copy.add("sphere", sphere);
            result.add(copy);
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        reply.addProperty("ErrorCode", 0);
        reply.add("message", null);
        return Http.json(reply);
    }

    private static List<JsonObject> countersOf(Store store, JsonObject body) {
        String paycode = String.valueOf(string(body, "paycode"));
        String flat = string(body, "flat");
        return store.where("water_counters", c -> paycode.equals(string(c, "paycode"))
                && (flat == null || string(c, "flat") == null || flat.equals(string(c, "flat"))));
    }

    private static List<JsonObject> readings(Store store, String counterId) {
        List<JsonObject> list = store.where("indications", i -> String.valueOf(counterId).equals(string(i, "counter_id")));
        list.sort(Comparator.comparing(i -> YearMonth.parse(string(i, "period"), PERIOD)));
        return list;
    }

    /** The counter with current/previous readings and last input date taken from its readings. */
    private static JsonObject withReadings(Store store, JsonObject counter) {
        JsonObject c = counter.deepCopy();
        List<JsonObject> list = readings(store, string(counter, "id"));
        if (!list.isEmpty()) {
            JsonObject last = list.get(list.size() - 1);
            c.addProperty("current_indication", string(last, "indication"));
            c.addProperty("last_input_date", string(last, "date"));
            if (list.size() > 1) c.addProperty("previous_indication", string(list.get(list.size() - 2), "indication"));
        }
        return c;
    }

    private static JsonArray period(YearMonth start, YearMonth end) {
        JsonArray p = new JsonArray();
        p.add(start.atDay(1).format(DAY));
        p.add(end.atEndOfMonth().format(DAY));
        return p;
    }

    /** The app reads the error block of every my-home reply: code 0 is success. */
    private static Http.Reply waterReply(JsonElement result) {
        JsonObject error = new JsonObject();
        error.addProperty("code", 0);
        error.addProperty("description", "");
        error.addProperty("title", "");
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        reply.add("result", result);
        return Http.json(reply);
    }

    private static Http.Reply waterError(int code, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("description", description);
        error.addProperty("title", "Ошибка");
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        reply.add("result", null);
        return Http.json(reply);
    }

    private static JsonObject result(String value) {
        JsonObject o = new JsonObject();
        o.addProperty("result", value);
        return o;
    }

    static boolean contains(JsonObject o, String query, String... fields) {
        for (String f : fields) {
            String v = string(o, f);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(query)) return true;
        }
        return false;
    }

    static JsonArray array(Store store, String list) {
        return toArray(store.list(list));
    }

    static JsonArray toArray(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }
}
