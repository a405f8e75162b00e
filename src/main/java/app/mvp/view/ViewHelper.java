package app.mvp.view;

import app.chat.factory.ChatSocket;

/**
 * bindAction has an empty body and ignores both arguments, so calling it has no effect.
 */
public final class ViewHelper {

    // Does nothing by default.
    public static void bindAction(BaseView view, ChatSocket.ConnectionState state) {
    }
}
