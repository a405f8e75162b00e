/*
 * Accepts a socket event with its raw arguments for parsing and delivery.
 */
package app.chat.factory;

public interface SocketEventHandler {

    void dispatch(SocketEvent event, Object... args);

}
