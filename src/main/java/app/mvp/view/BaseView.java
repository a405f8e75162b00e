package app.mvp.view;

import app.chat.factory.ChatSocket;
import app.chat.notification.Notification;

import core.mvp.view.ChatListView;

/**
 * Shared view contract: binding the connection state, showing errors and the callback after logout.
 */
public interface BaseView extends ChatListView {

    void bindState(ChatSocket.ConnectionState state);

    void showError(Notification error);

    void onLoggedOut();
}
