// Part of the local replacement of the app's servers (see LocalServer): sign-in and profile.
// REST: lorlavan (app.lorlavan.api.LorlavanApi), profile metadata, profile autocomplete and the
// privacy policy page (app.profile.api.ProfileApi). Socket events: the profile and its option
// groups and options, user metadata.
// Store: lists "users" ({user_id, login, user_metadata:[{type, title, value}]}), "auth_starts"
// ({state, session_id}), "auth_codes" ({code, state, login}), "sessions" ({session_id, user_id}),
// "qr_logins" ({code, device_name, browser, ip, rp_name, ..., status: pending|confirmed|refused,
// reason}), "profile_options" ({user_id, option_id, type, value}), "profile_groups" ({user_id,
// group_id, group_type, group_name, group_alias, options}), "autocomplete" ({option_type, name,
// value}); values "profile_catalogue" ({slug: {name, description, groups_metadata,
// options_metadata}}, what each profile group holds) and "privacy_policy" (HTML).
// The sign-in page itself is a stand-in (see StandIns).
package server;

import app.chat.factory.SocketEvent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.util.List;
import java.util.UUID;

final class ProfileHandler {
    /** Where the sign-in page sends the browser back to; the app catches it by scheme and host. */
    static final String RESULT_URI = "mosmobile-auth://lorlavan/result";

    private ProfileHandler() {
    }

    static void register(Http.Routes routes, Events events, Store store) {
        if (store.get("profile_catalogue") == null) store.put("profile_catalogue", CATALOGUE);

        routes.post("/lorlavan/start", request -> {
            String state = UUID.randomUUID().toString();
            JsonObject start = new JsonObject();
            start.addProperty("state", state);
            start.addProperty("session_id", string(request.jsonObject(), "session_id"));
            store.add("auth_starts", start);
            JsonObject result = new JsonObject();
            result.addProperty("registration_uri", request.base + StandIns.SIGN_IN_PATH + "?state=" + state);
            result.addProperty("result_uri", RESULT_URI);
            return Http.ok(result);
        });

        // The link is the whole address the sign-in page ended on; its code names who signed in.
        routes.post("/lorlavan/finish", request -> {
            JsonObject body = request.jsonObject();
            String link = string(body, "link");
            String code = link == null ? null : queryParam(link, "code");
            JsonObject issued = code == null ? null : store.find("auth_codes", "code", code);
            if (issued == null) return Http.error(401, "Код авторизации недействителен");
            store.remove("auth_codes", "code", code);
            JsonObject user = userByLogin(store, issued.get("login").getAsString());
            if (phoneOf(user) == null) return Http.error(405, "Параметр mobile является обязательным (405)");
            bindSession(store, string(body, "session_id"), user.get("user_id").getAsString());
            return Http.ok(user.get("user_id").getAsString());
        });

        routes.post("/lorlavan/logout", request -> {
            JsonObject body = request.jsonObject();
            store.remove("sessions", "session_id", string(body, "session_id_old"));
            return Http.ok(true);
        });

        routes.post("/lorlavan/access_cookie", request -> {
            JsonObject user = userOfSession(store, string(request.jsonObject(), "session_id"));
            if (user == null) return Http.error(401, "Нет сессии");
            JsonObject cookie = new JsonObject();
            cookie.addProperty("access_token", UUID.nameUUIDFromBytes(user.get("user_id").getAsString().getBytes()).toString());
            cookie.addProperty("token_type", "Bearer");
            cookie.addProperty("expires_in", 3600);
            cookie.addProperty("host", URI.create(request.base).getHost());
            cookie.addProperty("profile_host", URI.create(request.base).getHost());
            cookie.addProperty("css", "");
            return Http.ok(cookie);
        });

        routes.get("/lorlavan/links", request -> {
            JsonObject links = new JsonObject();
            links.addProperty("edit_url", request.base + "/my/profile/edit");
            links.addProperty("delete_url", request.base + "/my/profile/delete");
            return Http.ok(links);
        });

        routes.get("/lorlavan/qr/info", request -> {
            JsonObject login = store.find("qr_logins", "code", request.query("code"));
            JsonObject result = new JsonObject();
            String error = qrError(login);
            if (error != null || userOfSession(store, request.query("session_id")) == null) {
                result.addProperty("error", error == null ? "unauthorized" : error);
                return Http.json(Http.envelope(result, 1, result.get("error").getAsString()));
            }
            for (String key : new String[] {"browser", "device", "device_name", "device_type", "ip", "os", "rp_id", "rp_name"}) {
                if (login.has(key)) result.add(key, login.get(key));
            }
            return Http.ok(result);
        });

        routes.post("/lorlavan/qr/confirm", request -> qrAnswer(store, request.jsonObject(), "confirmed"));
        routes.post("/lorlavan/qr/refuse", request -> qrAnswer(store, request.jsonObject(), "refused"));

        routes.get("/profile/metadata/group/{prefix}", request -> {
            JsonObject found = metadata(store, "groups_metadata", request.var("prefix"));
            return found == null ? Http.error(404, "Нет такой группы") : Http.ok(found);
        });

        routes.get("/profile/metadata/option/{prefix}", request -> {
            JsonObject found = metadata(store, "options_metadata", request.var("prefix"));
            return found == null ? Http.error(404, "Нет такого параметра") : Http.ok(found);
        });

        routes.get("/get_profile_autocomplete", request -> {
            String search = request.query("search_string") == null ? "" : request.query("search_string").toLowerCase();
            String type = request.query("option_type");
            int limit = request.query("limit") == null ? 10 : Integer.parseInt(request.query("limit"));
            JsonArray found = new JsonArray();
            for (JsonObject o : store.list("autocomplete")) {
                if (found.size() < limit && (type == null || type.equals(string(o, "option_type")))
                        && string(o, "name") != null && string(o, "name").toLowerCase().contains(search)) {
                    JsonObject item = new JsonObject();
                    item.add("name", o.get("name"));
                    item.add("value", o.has("value") ? o.get("value") : o.get("name"));
                    found.add(item);
                }
            }
            return Http.ok(found);
        });

        routes.get("/privacypolicy_mm", request -> {
            JsonElement html = store.get("privacy_policy");
            return html == null ? Http.text(404, "text/html", "") : Http.text(200, "text/html", html.getAsString());
        });

        events.on(SocketEvent.GET_USER_PROFILE_METADATA, (client, request) -> {
            JsonObject user = user(store, client, request);
            if (user == null) return Http.envelope(null, 401, "Пользователь не авторизован");
            JsonObject result = new JsonObject();
            JsonArray groups = new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> e : catalogue(store).entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("slug", e.getKey());
                group.add("name", e.getValue().getAsJsonObject().get("name"));
                group.add("description", e.getValue().getAsJsonObject().get("description"));
                groups.add(group);
            }
            result.add("groups", groups);
            result.add("user_metadata", user.get("user_metadata"));
            result.add("targeting_data", new JsonObject());
            return Http.envelope(result, 0, null);
        });

        events.on(SocketEvent.GET_USER_PROFILE_GROUP, (client, request) -> {
            JsonObject user = user(store, client, request);
            JsonObject slug = catalogue(store).getAsJsonObject(string(request, "slug"));
            if (user == null || slug == null) return Http.envelope(null, 404, "Нет данных");
            String userId = user.get("user_id").getAsString();
            JsonObject info = new JsonObject();
            info.add("groups_metadata", slug.get("groups_metadata"));
            info.add("options_metadata", slug.get("options_metadata"));
            info.add("groups", Http.GSON.toJsonTree(store.where("profile_groups",
                    o -> userId.equals(string(o, "user_id")) && hasType(slug, "groups_metadata", string(o, "group_type")))));
            info.add("options", Http.GSON.toJsonTree(store.where("profile_options",
                    o -> userId.equals(string(o, "user_id")) && hasType(slug, "options_metadata", string(o, "type")))));
            info.add("grouping", new JsonArray());
            JsonObject reply = new JsonObject();
            reply.add("user_info", info);
            return reply;
        });

        events.on(SocketEvent.ADD_USER_OPTION_GROUP, (client, request) -> {
            JsonObject user = user(store, client, request);
            if (user == null) return flag(false, 401, "Пользователь не авторизован");
            JsonObject group = new JsonObject();
            group.add("user_id", user.get("user_id"));
            group.addProperty("group_id", String.valueOf(store.nextId()));
            fillGroup(store, group, request);
            store.add("profile_groups", group);
            return flag(true, 0, null);
        });

        events.on(SocketEvent.EDIT_USER_OPTION_GROUP, (client, request) -> {
            JsonObject group = owned(store, client, request, "profile_groups", "group_id");
            if (group == null) return flag(false, 404, "Группа не найдена");
            fillGroup(store, group, request);
            return flag(true, 0, null);
        });

        events.on(SocketEvent.DELETE_USER_OPTION_GROUP, (client, request) -> {
            JsonObject group = owned(store, client, request, "profile_groups", "group_id");
            if (group == null) return flag(false, 404, "Группа не найдена");
            store.remove("profile_groups", "group_id", group.get("group_id").getAsString());
            return flag(true, 0, null);
        });

        events.on(SocketEvent.ADD_USER_OPTION, (client, request) -> {
            JsonObject user = user(store, client, request);
            JsonObject reply = new JsonObject();
            if (user == null) {
                reply.addProperty("error_code", 401);
                reply.addProperty("error_msg", "Пользователь не авторизован");
                return reply;
            }
            JsonObject option = new JsonObject();
            option.add("user_id", user.get("user_id"));
            option.addProperty("option_id", String.valueOf(store.nextId()));
            option.add("type", request.get("type"));
            option.add("value", request.get("value"));
            store.add("profile_options", option);
            JsonArray values = new JsonArray();
            values.add(option.get("option_id"));
            reply.add("values", values);
            return reply;
        });

        events.on(SocketEvent.EDIT_USER_OPTION, (client, request) -> {
            JsonObject option = owned(store, client, request, "profile_options", "option_id");
            if (option == null) return flag(false, 404, "Параметр не найден");
            if (request.has("type")) option.add("type", request.get("type"));
            option.add("value", request.get("value"));
            return flag(true, 0, null);
        });

        events.on(SocketEvent.DELETE_USER_OPTION, (client, request) -> {
            JsonObject option = owned(store, client, request, "profile_options", "option_id");
            if (option == null) return flag(false, 404, "Параметр не найден");
            store.remove("profile_options", "option_id", option.get("option_id").getAsString());
            return flag(true, 0, null);
        });
    }

    /** The account for a login, made on its first sign-in; a login of digits is its phone. */
    static synchronized JsonObject userByLogin(Store store, String login) {
        JsonObject user = store.find("users", "login", login);
        if (user != null) return user;
        user = new JsonObject();
        user.addProperty("user_id", UUID.randomUUID().toString());
        user.addProperty("login", login);
        JsonArray metadata = new JsonArray();
        String digits = login.replaceAll("[^0-9]", "");
        if (digits.length() >= 10 && login.matches("[+0-9 ()-]+")) metadata.add(item("msisdn", "Телефон", digits));
        if (login.contains("@")) metadata.add(item("email", "Эл. почта", login));
        user.add("user_metadata", metadata);
        return store.add("users", user);
    }

    static String phoneOf(JsonObject user) {
        for (JsonElement e : user.getAsJsonArray("user_metadata")) {
            JsonObject item = e.getAsJsonObject();
            if ("msisdn".equals(string(item, "type")) && string(item, "value") != null) return string(item, "value");
        }
        return null;
    }

    private static JsonObject item(String type, String title, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("title", title);
        item.addProperty("value", value);
        return item;
    }

    private static void bindSession(Store store, String sessionId, String userId) {
        store.remove("sessions", "session_id", sessionId);
        JsonObject session = new JsonObject();
        session.addProperty("session_id", sessionId);
        session.addProperty("user_id", userId);
        store.add("sessions", session);
    }

    static JsonObject userOfSession(Store store, String sessionId) {
        JsonObject session = sessionId == null ? null : store.find("sessions", "session_id", sessionId);
        return session == null ? null : store.find("users", "user_id", session.get("user_id").getAsString());
    }

    /** The signed-in user a socket request comes from: its session, else its user_id. */
    private static JsonObject user(Store store, com.corundumstudio.socketio.SocketIOClient client, JsonObject request) {
        JsonObject user = userOfSession(store, string(request, "session_id"));
        if (user == null) user = userOfSession(store, client.getHandshakeData().getSingleUrlParam("session_id"));
        return user != null ? user : store.find("users", "user_id", Events.userId(client, request));
    }

    /** The caller's item of a list whose key equals the request's "id". */
    private static JsonObject owned(Store store, com.corundumstudio.socketio.SocketIOClient client, JsonObject request, String list, String key) {
        JsonObject user = user(store, client, request);
        JsonObject item = store.find(list, key, string(request, "id"));
        return user == null || item == null || !user.get("user_id").equals(item.get("user_id")) ? null : item;
    }

    /** Type, alias and options of an add (PollRequest) or edit (ButtonsRequest) group request. */
    private static void fillGroup(Store store, JsonObject group, JsonObject request) {
        String type = string(request, "type");
        if (type != null) group.addProperty("group_type", type);
        JsonObject metadata = metadata(store, "groups_metadata", string(group, "group_type"));
        group.add("group_name", metadata == null ? null : metadata.get("name"));
        JsonElement alias = request.get("alias");
        if (alias != null && alias.isJsonPrimitive()) {
            JsonObject a = new JsonObject();
            a.addProperty("option_id", String.valueOf(store.nextId()));
            a.add("value", alias);
            group.add("group_alias", a);
        } else if (alias != null && alias.isJsonObject()) {
            JsonObject a = new JsonObject();
            a.add("option_id", alias.getAsJsonObject().get("id"));
            a.add("value", alias.getAsJsonObject().get("value"));
            group.add("group_alias", a);
        }
        JsonArray options = new JsonArray();
        if (request.has("options") && request.get("options").isJsonArray()) {
            for (JsonElement e : request.getAsJsonArray("options")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject option = new JsonObject();
                option.addProperty("option_id", in.has("id") && !in.get("id").isJsonNull() ? in.get("id").getAsString() : String.valueOf(store.nextId()));
                option.add("type", in.get("type"));
                option.add("value", in.get("value"));
                options.add(option);
            }
        }
        group.add("options", options);
    }

    private static JsonObject flag(boolean done, int errorCode, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("user_info", done);
        reply.addProperty("error_code", errorCode);
        reply.addProperty("error_msg", message);
        return reply;
    }

    private static String qrError(JsonObject login) {
        if (login == null) return "qr_session_expired";
        return "pending".equals(string(login, "status")) ? null : "qr_session_already_completed";
    }

    /** Confirm or refuse a pending QR login from a signed-in session; 409 when it can't be. */
    private static Http.Reply qrAnswer(Store store, JsonObject body, String status) {
        JsonObject login = store.find("qr_logins", "code", string(body, "code"));
        String error = qrError(login);
        if (error == null && userOfSession(store, string(body, "session_id")) == null) error = "unauthorized";
        if (error != null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("error", error);
            return Http.json(409, reply);
        }
        login.addProperty("status", status);
        login.add("user_id", userOfSession(store, string(body, "session_id")).get("user_id"));
        if (body.has("reason")) login.add("reason", body.get("reason"));
        return Http.empty(200);
    }

    private static JsonObject catalogue(Store store) {
        return store.get("profile_catalogue").getAsJsonObject();
    }

    private static boolean hasType(JsonObject slug, String list, String type) {
        for (JsonElement e : slug.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) return true;
        }
        return false;
    }

    /** The group or option metadata of a type, from whichever profile group holds it. */
    private static JsonObject metadata(Store store, String list, String type) {
        for (java.util.Map.Entry<String, JsonElement> e : catalogue(store).entrySet()) {
            for (JsonElement m : e.getValue().getAsJsonObject().getAsJsonArray(list)) {
                if (m.getAsJsonObject().get("type").getAsString().equals(type)) return m.getAsJsonObject();
            }
        }
        return null;
    }

    static String queryParam(String link, String name) {
        String query = URI.create(link).getRawQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    static String string(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** What each of the profile's four groups (ProfileGroup.GroupSlug) can hold. */
    private static final JsonObject CATALOGUE = JsonParser.parseString("{"
            + "\"health\":{\"name\":\"Здоровье\",\"description\":\"Полис ОМС\",\"groups_metadata\":[],"
            + "\"options_metadata\":[{\"type\":\"oms\",\"name\":\"Полис ОМС\",\"keyboard\":\"digits\",\"regexp\":\"^[0-9]{16}$\",\"mandatory\":true}]},"
            + "\"myHome\":{\"name\":\"Мой дом\",\"description\":\"Адреса\",\"options_metadata\":[],"
            + "\"groups_metadata\":[{\"type\":\"apartment\",\"name\":\"Квартира\",\"alias_allowed\":true,\"alias_name\":\"Название\","
            + "\"options\":[{\"type\":\"address\",\"name\":\"Адрес\",\"keyboard\":\"autocomplete\",\"mandatory\":true},"
            + "{\"type\":\"flat\",\"name\":\"Квартира\",\"keyboard\":\"digits\"}]}]},"
            + "\"transport\":{\"name\":\"Транспорт\",\"description\":\"Автомобили и права\",\"groups_metadata\":[],"
            + "\"options_metadata\":[{\"type\":\"car_number\",\"name\":\"Госномер\",\"keyboard\":\"normal\",\"mandatory\":true},"
            + "{\"type\":\"driver_license\",\"name\":\"Водительское удостоверение\",\"keyboard\":\"digits_and_punctuation\",\"mandatory\":true}]},"
            + "\"children\":{\"name\":\"Дети\",\"description\":\"Дети\",\"options_metadata\":[],"
            + "\"groups_metadata\":[{\"type\":\"child\",\"name\":\"Ребёнок\",\"alias_allowed\":true,\"alias_required\":true,\"alias_name\":\"Имя\","
            + "\"options\":[{\"type\":\"birthdate\",\"name\":\"Дата рождения\",\"keyboard\":\"date\",\"date_format\":\"dd.MM.yyyy\",\"mandatory\":true}]}]}"
            + "}").getAsJsonObject();
}
