// Part of the local replacement of the app's servers (see LocalServer): the chat events of the
// Socket.IO namespace /chat_v1. Store lists: "chats" (Chat objects; one with "offline": true
// takes no messages and leaves them unacknowledged), "messages" (ChatMessage
// objects, {id, message:{message_id, chat_id, date, text, from, ...}}), "chat_answers"
// ({chat_id, keyword, text[, text_for_voice]}: what the assistant answers when a message names
// the keyword),
// "widgets" (WidgetCard objects with an "id"), "hidden_widgets" ({user_id, id}),
// "notification_settings" ({user_id, chat_id, enable}), "notifications" ({user_id, optional
// session_id, chat_id, chat_notification: Notification}: delivered once, as chatNotification, when
// that user (with that session) connects),
// "callback_queries" ({chat_id, callback_query}: each answer to a button or form, as received),
// "pushes" ({user_id, chat_id, text, optional session_id}: an assistant's message, kept in the
// history and sent once, as sendMessage, when that user (with that session) connects).
package server;

import app.chat.factory.SocketEvent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ChatHandler {
    static final String BOT = "assistant";

    private ChatHandler() {
    }

    static void register(Events events, Store store) {
        events.onConnect(client -> {
            String user = Events.userId(client, new JsonObject());
            String session = client.getHandshakeData().getSingleUrlParam("session_id");
            for (JsonObject n : store.where("notifications", n -> user.equals(string(n, "user_id"))
                    && (!n.has("session_id") || string(n, "session_id").equals(session)))) {
                store.remove("notifications", n);
                JsonObject notification = n.deepCopy();
                notification.remove("user_id");
                JsonObject reply = new JsonObject();
                reply.add("message", notification);
                Events.push(client, SocketEvent.CHAT_NOTIFICATION, reply);
            }
            for (JsonObject p : store.where("pushes", p -> user.equals(string(p, "user_id"))
                    && (!p.has("session_id") || string(p, "session_id").equals(session)))) {
                store.remove("pushes", p);
                JsonObject body = answer(store, string(p, "chat_id"), user, null);
                body.addProperty("text", string(p, "text"));
                Events.push(client, SocketEvent.SEND_MESSAGE, store(store, body));
            }
        });
        events.on(SocketEvent.GET_ALL_CHATS, (client, request) -> {
            JsonObject lastSeen = request.has("last_messages") && request.get("last_messages").isJsonObject()
                    ? request.getAsJsonObject("last_messages") : new JsonObject();
            JsonArray chats = new JsonArray();
            for (JsonObject chat : store.list("chats")) {
                JsonObject copy = chat.deepCopy();
                String chatId = chat.get("chat_id").getAsString();
                List<JsonObject> history = messagesOf(store, chatId);
                long seen = lastSeen.has(chatId) ? lastSeen.get(chatId).getAsLong() : 0;
                int unread = 0;
                for (JsonObject m : history) {
                    if (m.getAsJsonObject("message").get("date").getAsLong() > seen) unread++;
                }
                copy.addProperty("unread_msg", unread);
                if (!history.isEmpty()) copy.add("last_msg", history.get(history.size() - 1));
                chats.add(copy);
            }
            JsonObject reply = new JsonObject();
            reply.add("chat_list", chats);
            return reply;
        });

        events.on(SocketEvent.GET_MESSAGE_HISTORY, (client, request) -> {
            String chatId = string(request, "chat_id");
            long before = request.has("slug") ? request.get("slug").getAsLong() : 0;
            int limit = request.has("limit") ? request.get("limit").getAsInt() : 20;
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject m : messagesOf(store, chatId)) {
                // The app asks for its first (newest) page with slug 1, and for older pages with the id
                // of the oldest message it shows.
                if (before <= 1 || m.getAsJsonObject("message").get("message_id").getAsLong() < before) page.add(m);
            }
            // Newest first: the app reverses the page and continues from its first (oldest) message.
            JsonArray list = new JsonArray();
            List<JsonObject> newest = new ArrayList<>(page.subList(Math.max(0, page.size() - limit), page.size()));
            java.util.Collections.reverse(newest);
            newest.forEach(list::add);
            JsonObject reply = new JsonObject();
            reply.addProperty("chat_id", chatId);
            reply.add("message_list", list);
            return reply;
        });

        // The app's message is stored as sent; the assistant "types", then its answer is stored
        // and sent back.
        events.on(SocketEvent.SEND_MESSAGE, (client, request) -> {
            String chatId = string(request, "chat_id");
            JsonObject chat = store.find("chats", "chat_id", String.valueOf(chatId));
            if (chat != null && chat.has("offline") && chat.get("offline").getAsBoolean()) return JsonNull.INSTANCE;
            JsonObject body = request.has("message") && request.get("message").isJsonObject()
                    ? request.getAsJsonObject("message").deepCopy() : new JsonObject();
            body.addProperty("chat_id", chatId);
            if (request.has("location")) body.add("location", request.get("location"));
            store(store, body);
            JsonObject typing = new JsonObject();
            typing.addProperty("chat_id", chatId);
            typing.addProperty("timeout", 10);
            Events.push(client, SocketEvent.TYPING_STARTED, typing);
            JsonObject answer = store(store, answer(store, chatId, Events.userId(client, request), string(body, "text")));
            Events.push(client, SocketEvent.TYPING_STOPPED, typing);
            return answer;
        });

        // A button's callback data is answered like a message: the answer joins the history, is
        // sent as a new message, and its text is the callback's answer.
        events.on(SocketEvent.ANSWER_CALLBACK_QUERY, (client, request) -> {
            String chatId = string(request, "chat_id");
            JsonObject query = request.has("callback_query") ? request.getAsJsonObject("callback_query") : new JsonObject();
            JsonObject received = new JsonObject();
            received.addProperty("chat_id", chatId);
            received.add("callback_query", query);
            store.add("callback_queries", received);
            JsonObject answer = store(store, answer(store, chatId, Events.userId(client, request), string(query, "data")));
            Events.push(client, SocketEvent.SEND_MESSAGE, answer);
            JsonObject response = new JsonObject();
            response.addProperty("callback_query_id", string(query, "id"));
            response.addProperty("text", string(answer.getAsJsonObject("message"), "text"));
            JsonObject update = new JsonObject();
            update.addProperty("chat_id", chatId);
            update.add("callback_query_response", response);
            JsonObject reply = new JsonObject();
            reply.add("message", update);
            return reply;
        });

        events.on(SocketEvent.GET_CHAT_KEYWORDS, (client, request) -> {
            JsonArray keywords = new JsonArray();
            for (JsonObject chat : store.list("chats")) {
                String chatId = chat.get("chat_id").getAsString();
                List<String> words = new ArrayList<>();
                for (JsonObject a : store.where("chat_answers", a -> chatId.equals(string(a, "chat_id")))) {
                    words.add(string(a, "keyword"));
                }
                if (words.isEmpty()) continue;
                JsonObject k = new JsonObject();
                k.addProperty("chat_id", chatId);
                k.addProperty("keywords", String.join(",", words));
                keywords.add(k);
            }
            JsonObject reply = new JsonObject();
            reply.add("keywords", keywords);
            return reply;
        });

        events.on(SocketEvent.SET_USER_NOTIFICATION, (client, request) -> {
            String user = Events.userId(client, request);
            String chatId = string(request, "chat_id");
            store.where("notification_settings", s -> user.equals(string(s, "user_id")) && chatId.equals(string(s, "chat_id")))
                    .forEach(s -> s.addProperty("enable", request.has("enable") && request.get("enable").getAsBoolean()));
            if (store.where("notification_settings", s -> user.equals(string(s, "user_id")) && chatId.equals(string(s, "chat_id"))).isEmpty()) {
                JsonObject s = new JsonObject();
                s.addProperty("user_id", user);
                s.addProperty("chat_id", chatId);
                s.addProperty("enable", request.has("enable") && request.get("enable").getAsBoolean());
                store.add("notification_settings", s);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("user_info", true);
            return reply;
        });

        // Answered as a JSON string (the app reads this one as raw text): {chat_id: enabled}.
        events.on(SocketEvent.GET_USER_NOTIFICATION_SETTINGS, (client, request) -> {
            String user = Events.userId(client, request);
            JsonObject settings = new JsonObject();
            for (JsonObject chat : store.list("chats")) settings.addProperty(chat.get("chat_id").getAsString(), true);
            for (JsonObject s : store.where("notification_settings", s -> user.equals(string(s, "user_id")))) {
                settings.addProperty(string(s, "chat_id"), s.get("enable").getAsBoolean());
            }
            return new JsonPrimitive(Http.GSON.toJson(settings));
        });

        events.on(SocketEvent.GET_WIDGETS, (client, request) -> {
            String user = Events.userId(client, request);
            JsonArray result = new JsonArray();
            for (JsonObject w : store.list("widgets")) {
                String id = string(w, "id");
                if (store.where("hidden_widgets", h -> user.equals(string(h, "user_id")) && id.equals(string(h, "id"))).isEmpty()) result.add(w);
            }
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            reply.addProperty("error_code", 0);
            return reply;
        });

        events.on(SocketEvent.HIDE_WIDGETS, (client, request) -> {
            String user = Events.userId(client, request);
            int hidden = 0;
            if (request.has("widget_ids")) {
                for (JsonElement id : request.getAsJsonArray("widget_ids")) {
                    if (store.find("widgets", "id", id.getAsString()) == null) continue;
                    JsonObject h = new JsonObject();
                    h.addProperty("user_id", user);
                    h.addProperty("id", id.getAsString());
                    store.add("hidden_widgets", h);
                    hidden++;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("result", hidden > 0);
            reply.addProperty("error_code", hidden > 0 ? 0 : 404);
            return reply;
        });
    }

    static List<JsonObject> messagesOf(Store store, String chatId) {
        return store.where("messages", m -> chatId != null && chatId.equals(string(m.getAsJsonObject("message"), "chat_id")));
    }

    /** Gives the message body a server id and date and keeps it in the chat's history. */
    static JsonObject store(Store store, JsonObject body) {
        long id = store.nextId();
        body.addProperty("message_id", id);
        if (!body.has("date") || body.get("date").isJsonNull()) body.addProperty("date", System.currentTimeMillis() / 1000);
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(id));
        message.add("message", body);
        return store.add("messages", message);
    }

    /** The assistant's answer: the chat's answer whose keyword the text names, else its topics. */
    static JsonObject answer(Store store, String chatId, String userId, String text) {
        String lower = text == null ? "" : text.toLowerCase(Locale.ROOT);
        List<JsonObject> answers = store.where("chat_answers", a -> chatId != null && chatId.equals(string(a, "chat_id")));
        String reply = null;
        String voice = null;
        List<String> topics = new ArrayList<>();
        for (JsonObject a : answers) {
            String keyword = string(a, "keyword");
            topics.add(keyword);
            if (reply == null && lower.contains(keyword.toLowerCase(Locale.ROOT))) {
                reply = string(a, "text");
                voice = string(a, "text_for_voice");
            }
        }
        if (reply == null) {
            reply = topics.isEmpty() ? "Нет ответа на «" + text + "»" : "Я могу рассказать: " + String.join(", ", topics);
        }
        JsonObject from = new JsonObject();
        from.addProperty("id", BOT);
        JsonObject body = new JsonObject();
        body.addProperty("chat_id", chatId);
        body.add("from", from);
        body.addProperty("text", reply);
        if (voice != null) body.addProperty("text_for_voice", voice);
        body.addProperty("date", System.currentTimeMillis() / 1000);
        return body;
    }

    /** The field as text; a list of values is joined with ", ". */
    static String string(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) return null;
        JsonElement value = o.get(field);
        if (value.isJsonPrimitive()) return value.getAsString();
        if (!value.isJsonArray()) return value.toString();
        List<String> parts = new ArrayList<>();
        value.getAsJsonArray().forEach(e -> parts.add(e.isJsonPrimitive() ? e.getAsString() : e.toString()));
        return String.join(", ", parts);
    }
}
