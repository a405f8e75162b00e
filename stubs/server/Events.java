// Part of the local replacement of the app's servers (see LocalServer): the Socket.IO side.
// Each request event the app emits (app.chat.factory.SocketEvent) is answered by its response
// event, and its acknowledgement (if the app asked for one) by the same payload.
package server;

import app.chat.factory.SocketEvent;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Events {
    private static final ObjectMapper JACKSON = new ObjectMapper();

    public interface Handler {
        /** The response event's payload, null to send none, JsonNull to leave the request unanswered (no ack). */
        JsonElement handle(SocketIOClient client, JsonObject request) throws Exception;
    }

    private final SocketIONamespace namespace;

    Events(SocketIONamespace namespace) {
        this.namespace = namespace;
    }

    /** Answers event's request with its response event, carrying what handler returns. */
    public void on(SocketEvent event, Handler handler) {
        namespace.addEventListener(event.getRequest(), Object.class, (client, data, ack) -> {
            JsonElement parsed = data == null ? null : JsonParser.parseString(JACKSON.writeValueAsString(data));
            JsonObject request = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            JsonElement reply = handler.handle(client, request);
            if (reply != null && reply.isJsonNull()) return;
            if (reply == null) {
                if (ack.isAckRequested()) ack.sendAckData();
                return;
            }
            Object payload = toJackson(reply);
            client.sendEvent(event.getResponse(), payload);
            if (ack.isAckRequested()) ack.sendAckData(payload);
        });
    }

    /** Runs listener with each client that connects. */
    public void onConnect(java.util.function.Consumer<SocketIOClient> listener) {
        namespace.addConnectListener(listener::accept);
    }

    /** A server push: event's response name with payload, to one client. */
    public static void push(SocketIOClient client, SocketEvent event, JsonElement payload) {
        client.sendEvent(event.getResponse(), toJackson(payload));
    }

    static Object toJackson(JsonElement json) {
        try {
            return JACKSON.readTree(Http.GSON.toJson(json));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user the socket was opened for (query user_id of config_remote_query_pattern). */
    public static String userId(SocketIOClient client, JsonObject request) {
        if (request.has("user_id") && !request.get("user_id").isJsonNull()) return request.get("user_id").getAsString();
        String fromQuery = client.getHandshakeData().getSingleUrlParam("user_id");
        return fromQuery == null ? "None" : fromQuery;
    }
}
