/*
 * Shared presenter base that listens to the chat socket. onStart registers it as a receiver and
 * onStop removes it; in between, onEvent turns socket events into view calls. Connection changes
 * update connectionState and reach the view through onConnectionStateChanged. Exceptions go first
 * to the overridable handleError and otherwise to showError. A re-login event runs the injected
 * SessionInteractor's logout, keeps controls disabled until it ends and restarts the view on a
 * true result; onDestroy disposes any logout still pending.
 */
package app.presenter.impl;

import android.util.Log;

import androidx.annotation.CallSuper;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;

import app.chat.factory.ChatSocket;
import app.chat.factory.SocketEvent;
import app.chat.notification.ChatNotification;
import app.chat.notification.Notification;
import app.feedback.EventReporter;
import app.interactor.SessionInteractor;
import app.mvp.view.BaseView;
import core.presenter.AbstractPresenter;

import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.execution.websocket.response.SingleMessageResponse;

public abstract class BasePresenter<V extends BaseView> extends AbstractPresenter<V> implements ChatSocket.ChatSocketReceiver {

    public static final String TAG = "b0";

    protected EventReporter logger;
    /**
     * Last known socket state, seeded in onStart from the socket and updated on CONNECTED and
     * DISCONNECTED events.
     */
    private ChatSocket.ConnectionState connectionState;
    /**
     * Package-private so PresenterInjector can set it after construction; RE_LOGIN_EVENT calls
     * logout on it, so it must be set before such an event arrives.
     */
    SessionInteractor scheduler;
    /**
     * Changed only through setConnected and read through isConnected; socket events never update
     * it.
     */
    private boolean connected = false;//initial state is disconnected
    private ChatSocket connectionManager;
    /**
     * Logout in progress, if any; replaced on each re-login event and disposed in onDestroy.
     */
    private Disposable subscription;

    // the logger is injected separately
    public BasePresenter(EventReporter logger) {
        // Delegates to the no-argument constructor, so the socket is obtained the same way on both
        // paths.
        this();
    }

    public BasePresenter() {
        connectionManager = MosruApp.getAppComponent().contentRepository();
    }

    /**
     * Passed to doOnSubscribe, which hands it the Disposable; controls stay disabled while the
     * logout runs.
     */
    private void onConnectionLost(Disposable disposable) {
        setControlsEnabled(false);
    }

    /**
     * Run by doFinally, so controls come back whether the logout succeeds, fails or is disposed.
     */
    private void onConnectionRestored() {
        setControlsEnabled(true);
    }

    private void onLogoutResult(Boolean result) {
        // Only a true result restarts the view through onLoggedOut.
        if (result) {
            view.onLoggedOut();
        }
    }

    @Override
    @CallSuper
    public void onEvent(SocketEvent event, Serializable data) {
        switch (event) {
            case CONNECTED:
                connectionState = ChatSocket.ConnectionState.CONNECTED;
                onConnectionStateChanged(connectionState);
                break;
            case DISCONNECTED:
                connectionState = ChatSocket.ConnectionState.DISCONNECTED;
                onConnectionStateChanged(connectionState);
                break;
            case CHAT_NOTIFICATION:
                // Expects the CHAT_NOTIFICATION payload to be a SingleMessageResponse; any other
                // payload type fails the cast.
                SingleMessageResponse response = (SingleMessageResponse) data;
                ChatNotification chatNotification = response.getMessage();
                // Only REVISION notifications reach the view; other types are dropped here.
                if (chatNotification.getNotification().getType() == Notification.NotificationType.REVISION) {
                    view.showError(chatNotification.getNotification());
                }
                break;
            case EXCEPTION:
                // Payloads that are not Exceptions are ignored; when handleError returns false the
                // message goes to showError.
                if (data instanceof Exception) {
                    ((Exception) data).printStackTrace();
                    if (!handleError((Exception) data)) {
                        showError(((Exception) data).getMessage());
                    }
                }
                break;
            case RE_LOGIN_EVENT:
                // Disposing the earlier logout first keeps at most one alive; its doFinally
                // re-enables controls before the new subscription disables them again.
                if (subscription != null && !subscription.isDisposed()) {
                    subscription.dispose();
                }
                subscription = scheduler.logout()
                    .doOnSubscribe(this::onConnectionLost)
                    .doFinally(this::onConnectionRestored)
                    .subscribe(this::onLogoutResult, Throwable::printStackTrace);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

    }

    public ChatSocket getConnectionManager() {
        return connectionManager;
    }

    /**
     * Hook for subclasses: returning true marks the exception as handled and skips showError; the
     * default handles nothing.
     */
    protected boolean handleError(Exception error) {
        return false;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    @CallSuper
    public void onStart() {
        connectionManager.addReceiver(this);
        // Seeds the state without calling onConnectionStateChanged, so the view is bound only on
        // later socket events.
        connectionState = connectionManager.isConnected() ?
                ChatSocket.ConnectionState.CONNECTED : ChatSocket.ConnectionState.DISCONNECTED;
    }

    @Override
    @CallSuper
    public void onStop() {
        // Must pair with onStart; after this the presenter receives no socket events.
        connectionManager.removeReceiver(this);
    }

    protected void onConnectionStateChanged(ChatSocket.ConnectionState connectionState) {
        Log.w(TAG, this.getClass().getSimpleName() + " connection state changed: " + connectionState);
        view.bindState(connectionState);
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
