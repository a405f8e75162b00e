/*
 * Contract for a chat connection: emit events with or without an acknowledgement, register
 * receivers for parsed events, check the connection and restart it.
 */
package app.chat.factory;

import java.io.Serializable;

import io.socket.client.Ack;

public interface ChatSocket {

    enum ConnectionState {
        CONNECTED,
        CONNECTING,
        DISCONNECTED
    }

    void send(SocketEvent event, Object request);

    void sendWithCallback(SocketEvent event, Object request, Ack callback);

    void addReceiver(ChatSocketReceiver receiver);

    void removeReceiver(ChatSocketReceiver receiver);

    boolean isConnected();

    void reconnect();

    interface ChatSocketReceiver {
        void onEvent(SocketEvent event, Serializable response);
    }
}
