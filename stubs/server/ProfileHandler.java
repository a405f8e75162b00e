// Part of the local replacement of the app's servers (see LocalServer): sign-in and profile.
// REST: lorlavan (app.lorlavan.api.LorlavanApi: start, finish, links, access cookie, logout, QR
// login), profile metadata (ApiService), profile autocomplete and the privacy policy page
// (app.profile.api.ProfileApi). Socket events: the user's profile, its option groups and options.
// The sign-in page itself is a stand-in (StandIns, /login).
// Store lists: "auth" ({session_id, state, user_id}), "users" (UserProfileData + user_id, login),
// "user_metadata" (UserMetadataItem + user_id), "profile_sections" (ProfileGroup), "group_metadata"
// (ProfileUserOptionGroupMetadata, optional slug), "option_metadata" (ProfileUserOptionMetadata),
// "profile_groups" (ProfileOptionsGroup + user_id), "profile_options" (ProfileUserOption +
// user_id), "qr_codes" (DeviceDataResult + code, state), "autocomplete" ({option_type, name,
// value}), "device_tokens", "chat_settings"; values "user_metadata_info", "privacy_policy".
package server;

import app.chat.factory.SocketEvent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.netty.handler.codec.http.QueryStringDecoder;

import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static server.ChatHandler.string;
import static server.PortalHandler.array;
import static server.PortalHandler.toArray;

/**
 * Keeps every sign-in and profile record in the shared Store. /lorlavan/start must come first: it
 * adds an "auth" entry holding the session and a random state. /lorlavan/finish then finds that
 * entry by the state in the returned link and writes a user_id into it, creating the user for a
 * login it has not seen. Only entries with a user_id count as signed in (signedIn), and the
 * access-cookie, logout and QR routes depend on that. Socket handlers look up the user by
 * Events.userId and read or edit that user's groups and options, which invalidOption checks
 * against "option_metadata" before any change is stored.
 */
final class ProfileHandler {
    private ProfileHandler() {
    }

    static void register(Http.Routes routes, Events events, Store store) {
        registerSignIn(routes, store);
        registerProfileRest(routes, store);
        registerProfileEvents(events, store);
    }

    private static void registerSignIn(Http.Routes routes, Store store) {
        // Start: the app opens registration_uri and waits for a navigation to result_uri.
        routes.post("/lorlavan/start", request -> {
            String session = string(request.jsonObject(), "session_id");
            if (session == null) return Http.error(400, "Нет сессии");
            String state = UUID.randomUUID().toString();
            JsonObject auth = new JsonObject();
            auth.addProperty("session_id", session);
            auth.addProperty("state", state);
            store.add("auth", auth);
            JsonObject data = new JsonObject();
            data.addProperty("registration_uri", request.base + "/login?state=" + state);
            data.addProperty("result_uri", request.base + "/lorlavan/result");
            return Http.ok(data);
        });
        // Finish: the link the sign-in page ended on names the state and the login.
        routes.post("/lorlavan/finish", request -> {
            JsonObject body = request.jsonObject();
            QueryStringDecoder link = new QueryStringDecoder(URI.create(String.valueOf(string(body, "link"))));
            String state = first(link, "state");
            String login = first(link, "login");
            JsonObject auth = state == null ? null : store.find("auth", "state", state);
            if (auth == null || login == null || !String.valueOf(string(body, "session_id")).equals(string(auth, "session_id"))) {
                return Http.error(405, "Вход не подтверждён");
            }
            JsonObject user = store.find("users", "login", login);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("user_id", UUID.randomUUID().toString());
                user.addProperty("login", login);
                user.addProperty(login.contains("@") ? "email" : "phone", login);
                store.add("users", user);
            }
            // The sign-in service lets into the app only an account with a mobile phone.
            if (string(user, "phone") == null) return Http.error(405, "Параметр mobile является обязательным (405)");
            auth.addProperty("user_id", string(user, "user_id"));
            return Http.ok(string(user, "user_id"));
        });
        routes.get("/lorlavan/links", request -> {
            JsonObject links = new JsonObject();
            links.addProperty("edit_url", request.base + "/profile/edit");
            links.addProperty("delete_url", request.base + "/profile/delete");
            return Http.ok(links);
        });
        routes.post("/lorlavan/access_cookie", request -> {
            JsonObject auth = signedIn(store, string(request.jsonObject(), "session_id"));
            JsonObject reply = new JsonObject();
            if (auth == null) {
                reply.addProperty("error_code", 401);
                reply.addProperty("error_msg", "Не авторизован");
                return Http.json(reply);
            }
            String token = UUID.randomUUID().toString();
            auth.addProperty("access_token", token);
            String host = URI.create(request.base).getHost();
            JsonObject cookie = new JsonObject();
            cookie.addProperty("access_token", token);
            cookie.addProperty("css", "access_token=" + token);
            cookie.addProperty("expires_in", 3600);
            cookie.addProperty("host", host);
            cookie.addProperty("profile_host", host);
            cookie.addProperty("token_type", "Bearer");
            reply.addProperty("error_code", 0);
            reply.add("error_msg", null);
            reply.add("result", cookie);
            return Http.json(reply);
        });
        routes.post("/lorlavan/logout", request -> {
            JsonObject body = request.jsonObject();
            JsonObject auth = signedIn(store, string(body, "session_id_old"));
            if (auth == null || !String.valueOf(string(body, "user_id")).equals(string(auth, "user_id"))) {
                return Http.error(404, "Сессия не найдена");
            }
            store.remove("auth", "state", string(auth, "state"));
            return Http.ok(true);
        });
        // QR login on another device: the code names a pending request held in "qr_codes".
        routes.get("/lorlavan/qr/info", request -> {
            JsonObject qr = pendingQr(store, request.query("code"));
            if (qr == null) return Http.error(404, "Код не найден или устарел");
            if (signedIn(store, request.query("session_id")) == null) return Http.error(401, "Не авторизован");
            return Http.ok(qr);
        });
        routes.post("/lorlavan/qr/confirm", request -> qrAnswer(store, request.jsonObject(), "confirmed"));
        routes.post("/lorlavan/qr/refuse", request -> qrAnswer(store, request.jsonObject(),
                "refused:" + string(request.jsonObject(), "reason")));
    }

    private static void registerProfileRest(Http.Routes routes, Store store) {
        routes.get("/profile/metadata/group/{prefix}", request -> metadata(store, "group_metadata", request.var("prefix")));
        routes.get("/profile/metadata/option/{prefix}", request -> metadata(store, "option_metadata", request.var("prefix")));
        routes.get("/get_profile_autocomplete", request -> {
            String search = String.valueOf(request.query("search_string")).toLowerCase(Locale.ROOT);
            String type = request.query("option_type");
            int limit = request.query("limit") == null ? 10 : Integer.parseInt(request.query("limit"));
            List<JsonObject> found = store.where("autocomplete", a -> (type == null || type.equals(string(a, "option_type")))
                    && PortalHandler.contains(a, search, "name"));
            JsonArray result = new JsonArray();
            for (JsonObject a : found.subList(0, Math.min(limit, found.size()))) {
                JsonObject item = new JsonObject();
                item.add("name", a.get("name"));
                item.add("value", a.get("value"));
                result.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            return Http.json(reply);
        });
        routes.get("/privacypolicy_mm", request -> {
            JsonElement text = store.get("privacy_policy");
            if (text == null) return Http.empty(404);
            return Http.text(200, "text/html", "<html><body><div class=\"legal\">" + text.getAsString() + "</div></body></html>");
        });
    }

    private static void registerProfileEvents(Events events, Store store) {
        events.on(SocketEvent.GET_USER_PROFILE_METADATA, (client, request) -> {
            String user = Events.userId(client, request);
            JsonObject profile = store.find("users", "user_id", user);
            JsonObject reply = new JsonObject();
            if (profile == null) {
                reply.addProperty("error_code", 401);
                reply.addProperty("error_msg", "Не авторизован");
                return reply;
            }
            JsonObject result = new JsonObject();
            result.add("groups", array(store, "profile_sections"));
            JsonArray metadata = toArray(store.where("user_metadata", m -> user.equals(string(m, "user_id"))));
            for (String field : new String[] {"phone", "email"}) {
                if (string(profile, field) == null) continue;
                JsonObject item = new JsonObject();
                // UserProfileMetadata reads the phone under the type "msisdn".
                item.addProperty("type", field.equals("phone") ? "msisdn" : field);
                item.addProperty("value", string(profile, field));
                item.addProperty("title", field.equals("phone") ? "Мобильный телефон" : "Электронная почта");
                metadata.add(item);
            }
            result.add("user_metadata", metadata);
            result.add("user_metadata_info", store.get("user_metadata_info"));
            result.add("phone", profile.get("phone"));
            reply.add("result", result);
            reply.addProperty("error_code", 0);
            return reply;
        });
        events.on(SocketEvent.GET_USER_PROFILE, (client, request) -> {
            JsonObject reply = new JsonObject();
            reply.add("user_info", store.find("users", "user_id", Events.userId(client, request)));
            return reply;
        });
        events.on(SocketEvent.GET_USER_INFO, (client, request) -> {
            JsonObject profile = store.find("users", "user_id", Events.userId(client, request));
            JsonObject info = new JsonObject();
            if (profile != null) profile.entrySet().forEach(e -> {
                if (e.getValue().isJsonPrimitive()) info.addProperty(e.getKey(), e.getValue().getAsString());
            });
            JsonObject reply = new JsonObject();
            reply.add("user_info", info);
            return reply;
        });
        events.on(SocketEvent.UPDATE_USER_PROFILE, (client, request) -> {
            JsonObject profile = store.find("users", "user_id", Events.userId(client, request));
            if (profile == null) return flag(false, 401, "Не авторизован");
            request.entrySet().forEach(e -> {
                if (!e.getKey().equals("session_id") && !e.getKey().equals("user_id")) profile.add(e.getKey(), e.getValue());
            });
            JsonObject reply = new JsonObject();
            reply.addProperty("result", true);
            reply.addProperty("error_code", 0);
            return reply;
        });
        events.on(SocketEvent.GET_USER_PROFILE_GROUP, (client, request) -> {
            String user = Events.userId(client, request);
            String slug = string(request, "slug");
            List<JsonObject> groupsMeta = store.where("group_metadata", m -> slug == null || string(m, "slug") == null || slug.equals(string(m, "slug")));
            List<String> types = new java.util.ArrayList<>();
            groupsMeta.forEach(m -> types.add(string(m, "type")));
            JsonObject info = new JsonObject();
            info.add("groups_metadata", toArray(groupsMeta));
            // A section's own options are the option metadata that name its slug; the rest only
            // describe the options inside groups.
            List<JsonObject> optionsMeta = store.where("option_metadata", m -> slug != null && slug.equals(string(m, "slug")));
            List<String> optionTypes = new java.util.ArrayList<>();
            optionsMeta.forEach(m -> optionTypes.add(string(m, "type")));
            info.add("options_metadata", toArray(optionsMeta));
            info.add("groups", toArray(store.where("profile_groups", g -> user.equals(string(g, "user_id")) && types.contains(string(g, "group_type")))));
            info.add("options", toArray(store.where("profile_options", o -> user.equals(string(o, "user_id")) && optionTypes.contains(string(o, "type")))));
            JsonArray grouping = new JsonArray();
            for (JsonObject meta : groupsMeta) {
                JsonObject g = new JsonObject();
                g.add("name", meta.get("name"));
                JsonArray ids = new JsonArray();
                store.where("profile_groups", pg -> user.equals(string(pg, "user_id")) && String.valueOf(string(meta, "type")).equals(string(pg, "group_type")))
                        .forEach(pg -> ids.add(pg.get("group_id")));
                g.add("group_ids", ids);
                grouping.add(g);
            }
            info.add("grouping", grouping);
            JsonObject reply = new JsonObject();
            reply.add("user_info", info);
            return reply;
        });
        events.on(SocketEvent.ADD_USER_OPTION_GROUP, (client, request) -> {
            String user = Events.userId(client, request);
            String type = string(request, "type");
            JsonObject meta = store.find("group_metadata", "type", String.valueOf(type));
            if (meta == null) return flag(false, 404, "Неизвестная группа");
            JsonArray options = request.has("options") ? request.getAsJsonArray("options") : new JsonArray();
            String invalid = invalidOption(store, options);
            if (invalid != null) return flag(false, 400, invalid);
            JsonObject group = new JsonObject();
            group.addProperty("user_id", user);
            group.addProperty("group_id", String.valueOf(store.nextId()));
            group.addProperty("group_type", type);
            group.add("group_name", meta.get("name"));
            JsonObject alias = new JsonObject();
            alias.add("value", request.get("alias"));
            group.add("group_alias", alias);
            JsonArray stored = new JsonArray();
            for (JsonElement o : options) {
                JsonObject option = o.getAsJsonObject().deepCopy();
                option.addProperty("option_id", String.valueOf(store.nextId()));
                stored.add(option);
            }
            group.add("options", stored);
            group.addProperty("group_description", describe(stored));
            store.add("profile_groups", group);
            return flag(true, 0, null);
        });
        events.on(SocketEvent.EDIT_USER_OPTION_GROUP, (client, request) -> {
            JsonObject group = ownGroup(store, Events.userId(client, request), string(request, "id"));
            if (group == null) return flag(false, 404, "Группа не найдена");
            JsonArray options = request.has("options") ? request.getAsJsonArray("options") : new JsonArray();
            String invalid = invalidOption(store, options);
            if (invalid != null) return flag(false, 400, invalid);
            if (request.has("alias") && request.get("alias").isJsonObject()) {
                JsonObject alias = new JsonObject();
                alias.add("value", request.getAsJsonObject("alias").get("value"));
                group.add("group_alias", alias);
            }
            // The app sends only the changed options (with their ids); the others are kept.
            JsonArray stored = group.has("options") ? group.getAsJsonArray("options") : new JsonArray();
            for (JsonElement o : options) {
                JsonObject in = o.getAsJsonObject();
                JsonObject option = ownOption(stored, string(in, "id"));
                if (option == null) {
                    option = new JsonObject();
                    option.addProperty("option_id", String.valueOf(store.nextId()));
                    stored.add(option);
                }
                option.add("type", in.get("type"));
                option.add("value", in.get("value"));
            }
            group.add("options", stored);
            group.addProperty("group_description", describe(stored));
            return flag(true, 0, null);
        });
        events.on(SocketEvent.DELETE_USER_OPTION_GROUP, (client, request) -> {
            JsonObject group = ownGroup(store, Events.userId(client, request), string(request, "id"));
            if (group == null) return flag(false, 404, "Группа не найдена");
            store.remove("profile_groups", "group_id", string(group, "group_id"));
            return flag(true, 0, null);
        });
        events.on(SocketEvent.ADD_USER_OPTION, (client, request) -> {
            String user = Events.userId(client, request);
            JsonArray one = new JsonArray();
            one.add(request);
            String invalid = invalidOption(store, one);
            JsonObject reply = new JsonObject();
            reply.addProperty("error_code", 0);
            if (invalid == null) {
                JsonObject option = new JsonObject();
                option.addProperty("user_id", user);
                option.addProperty("option_id", String.valueOf(store.nextId()));
                option.add("type", request.get("type"));
                option.add("value", request.get("value"));
                store.add("profile_options", option);
            } else {
                reply.addProperty("error_code", 400);
                reply.addProperty("error_msg", invalid);
            }
            JsonArray values = new JsonArray();
            String type = String.valueOf(string(request, "type"));
            store.where("profile_options", o -> user.equals(string(o, "user_id")) && type.equals(string(o, "type")))
                    .forEach(o -> values.add(o.get("value")));
            reply.add("values", values);
            return reply;
        });
        events.on(SocketEvent.EDIT_USER_OPTION, (client, request) -> {
            String user = Events.userId(client, request);
            String id = string(request, "id") != null ? string(request, "id") : string(request, "option_id");
            JsonObject option = store.find("profile_options", "option_id", String.valueOf(id));
            if (option == null || !user.equals(string(option, "user_id"))) return flag(false, 404, "Параметр не найден");
            JsonArray one = new JsonArray();
            JsonObject changed = option.deepCopy();
            if (request.has("value")) changed.add("value", request.get("value"));
            one.add(changed);
            String invalid = invalidOption(store, one);
            if (invalid != null) return flag(false, 400, invalid);
            option.add("value", changed.get("value"));
            return flag(true, 0, null);
        });
        events.on(SocketEvent.DELETE_USER_OPTION, (client, request) -> {
            String user = Events.userId(client, request);
            JsonObject option = store.find("profile_options", "option_id", String.valueOf(string(request, "id")));
            if (option == null || !user.equals(string(option, "user_id"))) return flag(false, 404, "Параметр не найден");
            store.remove("profile_options", "option_id", string(option, "option_id"));
            return flag(true, 0, null);
        });
        events.on(SocketEvent.SET_USER_CHAT_SETTINGS, (client, request) -> {
            String user = Events.userId(client, request);
            JsonObject settings = store.find("chat_settings", "user_id", user);
            if (settings == null) {
                settings = new JsonObject();
                settings.addProperty("user_id", user);
                settings.add("settings", new JsonObject());
                store.add("chat_settings", settings);
            }
            JsonObject held = settings.getAsJsonObject("settings");
            JsonObject in = request.has("settings") && request.get("settings").isJsonObject() ? request.getAsJsonObject("settings") : request;
            in.entrySet().forEach(e -> {
                if (!e.getKey().equals("session_id") && !e.getKey().equals("user_id")) held.add(e.getKey(), e.getValue());
            });
            JsonObject reply = new JsonObject();
            reply.add("settings", held);
            return reply;
        });
        events.on(SocketEvent.SEND_DEVICE_TOKEN, (client, request) -> {
            JsonObject token = request.deepCopy();
            token.addProperty("user_id", Events.userId(client, request));
            store.add("device_tokens", token);
            return flag(true, 0, null);
        });
        events.on(SocketEvent.LOGOUT_USER, (client, request) -> {
            String user = Events.userId(client, request);
            store.where("auth", a -> user.equals(string(a, "user_id"))).forEach(a -> store.remove("auth", "state", string(a, "state")));
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "ok");
            return reply;
        });
        events.on(SocketEvent.MESSAGE_FEEDBACK, (client, request) -> {
            store.add("message_feedback", request);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "ok");
            return reply;
        });
    }

    /** The first option whose value breaks its metadata's regexp, as a message; null when all fit. */
    private static String invalidOption(Store store, JsonArray options) {
        for (JsonElement o : options) {
            JsonObject option = o.getAsJsonObject();
            JsonObject meta = store.find("option_metadata", "type", String.valueOf(string(option, "type")));
            String regexp = meta == null ? null : string(meta, "regexp");
            String value = string(option, "value");
            if (meta != null && meta.has("mandatory") && meta.get("mandatory").getAsBoolean() && (value == null || value.isEmpty())) {
                return "Не заполнено: " + string(meta, "name");
            }
            if (regexp != null && value != null && !value.matches(regexp)) {
                return "Неверное значение: " + string(meta, "name");
            }
        }
        return null;
    }

    /** A group's description in the list: its option values, comma separated. */
    private static String describe(JsonArray options) {
        List<String> values = new java.util.ArrayList<>();
        for (JsonElement o : options) {
            String value = string(o.getAsJsonObject(), "value");
            if (value != null && !value.isEmpty()) values.add(value);
        }
        return String.join(", ", values);
    }

    private static JsonObject ownOption(JsonArray options, String optionId) {
        for (JsonElement o : options) {
            if (optionId != null && optionId.equals(string(o.getAsJsonObject(), "option_id"))) return o.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject ownGroup(Store store, String user, String groupId) {
        JsonObject group = store.find("profile_groups", "group_id", String.valueOf(groupId));
        return group != null && user.equals(string(group, "user_id")) ? group : null;
    }

    private static JsonObject flag(boolean ok, int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("user_info", ok);
        reply.addProperty("error_code", code);
        reply.addProperty("error_msg", message);
        return reply;
    }

    private static Http.Reply metadata(Store store, String list, String type) {
        JsonObject meta = store.find(list, "type", type);
        return meta == null ? Http.error(404, "Нет описания для " + type) : Http.ok(meta);
    }

    private static JsonObject signedIn(Store store, String session) {
        for (JsonObject a : store.where("auth", a -> session != null && session.equals(string(a, "session_id")))) {
            if (string(a, "user_id") != null) return a;
        }
        return null;
    }

    private static JsonObject pendingQr(Store store, String code) {
        JsonObject qr = code == null ? null : store.find("qr_codes", "code", code);
        return qr != null && string(qr, "state") == null ? qr : null;
    }

    private static Http.Reply qrAnswer(Store store, JsonObject body, String state) {
        JsonObject qr = pendingQr(store, string(body, "code"));
        if (qr == null) return Http.error(404, "Код не найден или устарел");
        JsonObject auth = signedIn(store, string(body, "session_id"));
        if (auth == null) return Http.error(401, "Не авторизован");
        qr.addProperty("state", state);
        qr.addProperty("user_id", string(auth, "user_id"));
        return Http.empty(200);
    }

    private static String first(QueryStringDecoder decoder, String name) {
        List<String> values = decoder.parameters().get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

}
