/*
 * Bridges the app to a socket.io connection. Outgoing requests are filled with session and user
 * ids from the session store, serialized to JSON and emitted under each event's request name.
 * Server answers arrive under the event's response name and go through dispatch, which
 * deserializes the first argument into the class mapped for that event. dispatch then notifies
 * every registered receiver and sends a local broadcast. While disconnected, send hands the
 * request to the offline handler and keeps a few event types in a queue that is replayed on the
 * next CONNECTED. The socket connects when the first receiver is added and is torn down when the
 * last one is removed.
 */
package app.chat.factory;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.chat.message.ChatMessage;
import app.chat.model2.ChatIdResponse;
import app.chat.model2.ChatTimeout;
import app.chat.repository.WebsocketSessionRepository;
import app.chat.request.base.SessionRequestBase;
import app.chat.request.base.UserIdRequestBase;
import app.chat.request.base.UserRequestBase;
import app.data.chat.OfflineMethodHandler;
import app.di.AppComponent;
import app.feedback.LogUtils;

import io.socket.client.Ack;
import io.socket.client.Socket;

import core.storage.CacheableResponse;
import ru.telralor.app.execution.network.api.search.response.base.StatusResponse;

import ru.welveria.ovsa.execution.serialization.Serializer;
import ru.telralor.app.execution.websocket.response.ChatKeywordsResponse;
import ru.telralor.app.execution.websocket.response.ChatListResponse;
import ru.telralor.app.execution.websocket.response.ChatMessagesResponse;
import ru.telralor.app.execution.websocket.response.CodeTtlResponse;
import ru.telralor.app.execution.websocket.response.MessageResponse;
import ru.telralor.app.execution.websocket.response.ProfileResponse;
import ru.telralor.app.execution.websocket.response.SettingsResponse;
import ru.telralor.app.execution.websocket.response.SingleMessageResponse;
import ru.telralor.app.execution.websocket.response.TimeoutResponse;
import ru.telralor.app.execution.websocket.response.UserIdResponse;
import ru.telralor.app.execution.websocket.response.UserInfoEntityResponse;
import ru.telralor.app.execution.websocket.response.UserInfoFlagResponse;
import ru.telralor.app.execution.websocket.response.UserInfoMapResponse;
import ru.telralor.app.execution.websocket.response.UserInfoResponse;
import ru.telralor.app.execution.websocket.response.ValuesResponse;
import ru.telralor.app.execution.websocket.response.WidgetHideResponse;
import ru.telralor.app.execution.websocket.response.WidgetResponse;
import ru.telralor.app.execution.websocket.response.base.BaseResponse;

/**
 * Class used to proxy server communication
 */
public class ChatSocketClient implements ChatSocket, SocketEventHandler {

    public static final String TAG = ChatSocketClient.class.getSimpleName();

    private Serializer serializer;
    private AppComponent environment;
    private Context context;
    /**
     * Null after disconnectSocket until connectIfNeeded fetches a new one; isConnected treats null
     * as disconnected.
     */
    private Socket socket;
    private WebsocketSessionRepository sessionStore;

    /**
     * Holds MainThreadReceiver wrappers, not the receivers passed in. Iteration and the empty
     * checks run while synchronized on the set itself, which a synchronizedSet needs for
     * iteration.
     */
    private final Set<ChatSocketReceiver> receivers = Collections.synchronizedSet(new HashSet<>());
    private OfflineMethodHandler cache;
    /**
     * Holds serialized JSON strings rather than JSONObjects, paired with their event. sendOrQueue
     * fills it while offline and dispatch drains it on CONNECTED. It is a concurrent queue, so a
     * send on any thread can enqueue while a replay polls.
     */
    private Queue<Pair<SocketEvent, String>> pendingRequests = new ConcurrentLinkedQueue<>();

    /**
     * Target class for deserializing the first argument of each incoming event; parseResponse
     * looks it up by event. GET_USER_NOTIFICATION_SETTINGS maps to String, but parseResponse
     * returns its raw text without reading this map.
     */
    private static final Map<SocketEvent, Class<? extends Serializable>> RESPONSE_CLASSES = new HashMap<>();

    static {
        RESPONSE_CLASSES.put(SocketEvent.GET_ALL_CHATS, ChatListResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.LOGIN_USER, UserIdResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.GET_MESSAGE_HISTORY, ChatMessagesResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.LOGOUT_USER, StatusResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.MESSAGE_FEEDBACK, StatusResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.SEND_MESSAGE, ChatMessage.class);
        RESPONSE_CLASSES.put(SocketEvent.REGISTER_USER, UserIdResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.SET_NEW_PASSWORD, UserIdResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.REQUEST_RECOVERY_CODE, TimeoutResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.EXCEPTION, BaseResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.REQUEST_REGISTER_CODE, CodeTtlResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.GET_USER_PROFILE, UserInfoEntityResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.GET_USER_PROFILE_GROUP, UserInfoResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.GET_USER_INFO, UserInfoMapResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.GET_CHAT_KEYWORDS, ChatKeywordsResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.TYPING_STARTED, ChatTimeout.class);
        RESPONSE_CLASSES.put(SocketEvent.TYPING_STOPPED, ChatIdResponse.class);
        // Fully qualified because a different MessageResponse is imported and used for
        // ANSWER_CALLBACK_QUERY.
        RESPONSE_CLASSES.put(SocketEvent.EDIT_MESSAGE, app.chat.model2.MessageResponse.class);

        RESPONSE_CLASSES.put(SocketEvent.DELETE_USER_OPTION_GROUP, UserInfoFlagResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.ADD_USER_OPTION_GROUP, UserInfoFlagResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.EDIT_USER_OPTION_GROUP, UserInfoFlagResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.DELETE_USER_OPTION, UserInfoFlagResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.ADD_USER_OPTION, ValuesResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.EDIT_USER_OPTION, UserInfoFlagResponse.class);

        RESPONSE_CLASSES.put(SocketEvent.GET_USER_NOTIFICATION_SETTINGS, String.class);

        RESPONSE_CLASSES.put(SocketEvent.SET_USER_NOTIFICATION, UserInfoFlagResponse.class);

        RESPONSE_CLASSES.put(SocketEvent.CHAT_NOTIFICATION, SingleMessageResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.ANSWER_CALLBACK_QUERY, MessageResponse.class);

        RESPONSE_CLASSES.put(SocketEvent.UPDATE_USER_PROFILE, BaseResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.GET_USER_PROFILE_METADATA, ProfileResponse.class);

        RESPONSE_CLASSES.put(SocketEvent.RE_LOGIN_EVENT, BaseResponse.class);

        RESPONSE_CLASSES.put(SocketEvent.SET_USER_CHAT_SETTINGS, SettingsResponse.class);

        RESPONSE_CLASSES.put(SocketEvent.GET_WIDGETS, WidgetResponse.class);
        RESPONSE_CLASSES.put(SocketEvent.HIDE_WIDGETS, WidgetHideResponse.class);
    }

    /**
     * Takes the socket from the environment and registers listeners on it without connecting. The
     * connection is opened by addReceiver when the first receiver arrives.
     */
    public ChatSocketClient(OfflineMethodHandler cache, Serializer serializer, AppComponent environment, WebsocketSessionRepository sessionStore) {
        this.cache = cache;
        this.serializer = serializer;
        this.environment = environment;
        this.context = environment.getContext();
        this.socket = environment.firebase();
        this.sessionStore = sessionStore;

        // Hands this client to the offline handler. This class implements SocketEventHandler, so
        // its dispatch is available to that handler.
        cache.setCallback(this);

        registerListeners(socket);
    }

    /**
     * Goes through the connection check, so while offline the request may be queued and the
     * offline handler answers it. Exceptions from prepareRequest are outside the try and reach the
     * caller. Exceptions from JSON parsing or emitting go to receivers and the local broadcast as
     * EXCEPTION, with the exception as payload.
     */
    @Override
    public void send(SocketEvent event, Object request) {
        String message = prepareRequest(request);
        // the payload carries the session id, so only the action is logged
        LogUtils.logLong(TAG, "ACTION \"" + event + "\" sent");
        try {
            sendOrQueue(event, message);
        } catch (Exception e) {
            e.printStackTrace();
            notifyAll(SocketEvent.EXCEPTION, e);
        }
    }

    /**
     * Emits at once with the acknowledgement, skipping the connection check, the queue and the
     * offline handler. Failures are reported as EXCEPTION in the same way as in send.
     */
    @Override
    public void sendWithCallback(SocketEvent event, Object request, Ack callback) {
        String message = prepareRequest(request);
        // the payload carries the session id, so only the action is logged
        LogUtils.logLong(TAG, "ACTION \"" + event + "\" sent");
        try {
            sendRaw(event, message, callback);
        } catch (Exception e) {
            e.printStackTrace();
            notifyAll(SocketEvent.EXCEPTION, e);
        }
    }

    /**
     * Re-parses the serialized string into a JSONObject so the socket sends an object rather than
     * a JSON string. A malformed string throws JSONException to the caller.
     */
    private void sendRaw(SocketEvent event, String message, Ack callback) throws org.json.JSONException {
        org.json.JSONObject object = new org.json.JSONObject(message);
        socket.emit(event.getRequest(), object, callback);
    }

    /**
     * When connected, emits under the request name. Otherwise it queues the original string for
     * the queueable events only, and for every event it passes the parsed object to the offline
     * handler's respond. Example: GET_ALL_CHATS sent while offline is queued and also answered by
     * respond, while LOGIN_USER sent offline only goes to respond.
     */
    private void sendOrQueue(SocketEvent event, String message) throws org.json.JSONException {
        org.json.JSONObject object = new org.json.JSONObject(message);
        if (isConnected()) {
            socket.emit(event.getRequest(), object);
        } else {
            if (isQueueable(event.getRequest())) {
                pendingRequests.add(new Pair<>(event, message));
            }
            cache.respond(event, object);
        }
    }

    /**
     * Matches by request name against ANSWER_CALLBACK_QUERY, GET_ALL_CHATS, GET_CHAT_KEYWORDS and
     * SEND_DEVICE_TOKEN; these four are the only events kept for replay.
     */
    private boolean isQueueable(String request) {
        return SocketEvent.ANSWER_CALLBACK_QUERY.request.equals(request) || SocketEvent.GET_ALL_CHATS.request.equals(request) || SocketEvent.GET_CHAT_KEYWORDS.request.equals(request) || SocketEvent.SEND_DEVICE_TOKEN.request.equals(request);
    }

    /**
     * Each instanceof check is independent, so a request extending more than one base type gets
     * every matching id. The session store is loaded once per match, and the request object is
     * modified in place before it is serialized.
     */
    private String prepareRequest(Object request) {
        if (request instanceof SessionRequestBase) {
            ((SessionRequestBase) request).setSessionId(sessionStore.load().getId());
        }
        if (request instanceof UserRequestBase) {
            ((UserRequestBase) request).setUserId(sessionStore.load().getUserId());
        }
        if (request instanceof UserIdRequestBase) {
            ((UserIdRequestBase) request).setUserId(sessionStore.load().getUserId());
        }
        return serializer.serialize(request);
    }

    /**
     * Notifies all receivers of certain {@link SocketEvent}
     *
     * @param event    Socket event that occurred
     * @param response Response from server
     */
    private void notifyAll(SocketEvent event, Serializable response) {
        // Receivers are called while the set is locked, so another thread adding or removing a
        // receiver waits until delivery ends. The set only holds MainThreadReceiver wrappers,
        // which cache and post, so the lock is held briefly.
        synchronized (receivers) {
            for (ChatSocketReceiver receiver : receivers) {
                receiver.onEvent(event, response);
            }
        }
        // The broadcast goes out after the receivers are called, even when there are no receivers.
        broadcastLocal(event, response);
    }

    /**
     * Sends event that occurred via {@link LocalBroadcastManager}
     *
     * @param event    Socket event that occurred
     * @param response Response from server
     */
    private void broadcastLocal(SocketEvent event, Serializable response) {
        // The action is the enum constant's name, for example "GET_ALL_CHATS", and the payload
        // extra holds the parsed response, which may be null.
        Intent intent = new Intent(event.toString());
        intent.putExtra("payload", response);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Maps socket.io's own connect, connect-error and disconnect events to CONNECTED and
     * DISCONNECTED, and each server response name to a handler that dispatches the matching event.
     * Runs once per socket: from the constructor for the first one, and from connectIfNeeded after
     * a socket was dropped.
     */
    private void registerListeners(Socket socket) {
        socket.on(Socket.EVENT_CONNECT, (args) -> onConnected(args));
        socket.on(Socket.EVENT_CONNECT_ERROR, (args) -> onDisconnected(args));
        socket.on(Socket.EVENT_DISCONNECT, (args) -> onDisconnected(args));
        socket.on(SocketEvent.GET_ALL_CHATS.getResponse(), (args) -> onGetAllChats(args));
        socket.on(SocketEvent.LOGIN_USER.getResponse(), (args) -> onLoginUser(args));
        socket.on(SocketEvent.GET_MESSAGE_HISTORY.getResponse(), (args) -> onGetMessageHistory(args));
        socket.on(SocketEvent.LOGOUT_USER.getResponse(), (args) -> onLogoutUser(args));
        socket.on(SocketEvent.SEND_MESSAGE.getResponse(), (args) -> onSendMessage(args));
        socket.on(SocketEvent.MESSAGE_FEEDBACK.getResponse(), (args) -> onMessageFeedback(args));
        socket.on(SocketEvent.REGISTER_USER.getResponse(), (args) -> onRegisterUser(args));
        socket.on(SocketEvent.SET_NEW_PASSWORD.getResponse(), (args) -> onSetNewPassword(args));
        socket.on(SocketEvent.REQUEST_RECOVERY_CODE.getResponse(), (args) -> onRequestRecoveryCode(args));
        socket.on(SocketEvent.GET_USER_PROFILE.getResponse(), (args) -> onGetUserProfile(args));
        socket.on(SocketEvent.GET_USER_PROFILE_GROUP.getResponse(), (args) -> onGetUserProfileGroup(args));
        socket.on(SocketEvent.GET_USER_INFO.getResponse(), (args) -> onGetUserInfo(args));
        socket.on(SocketEvent.GET_CHAT_KEYWORDS.getResponse(), (args) -> onGetChatKeywords(args));
        socket.on(SocketEvent.REQUEST_REGISTER_CODE.getResponse(), (args) -> onRequestRegisterCode(args));
        socket.on(SocketEvent.TYPING_STARTED.getResponse(), (args) -> onTypingStarted(args));
        socket.on(SocketEvent.TYPING_STOPPED.getResponse(), (args) -> onTypingStopped(args));
        socket.on(SocketEvent.EDIT_MESSAGE.getResponse(), (args) -> onEditMessage(args));

        socket.on(SocketEvent.DELETE_USER_OPTION_GROUP.getResponse(), (args) -> onDeleteUserOptionGroup(args));
        socket.on(SocketEvent.ADD_USER_OPTION_GROUP.getResponse(), (args) -> onAddUserOptionGroup(args));
        socket.on(SocketEvent.EDIT_USER_OPTION_GROUP.getResponse(), (args) -> onEditUserOptionGroup(args));
        socket.on(SocketEvent.DELETE_USER_OPTION.getResponse(), (args) -> onDeleteUserOption(args));
        socket.on(SocketEvent.ADD_USER_OPTION.getResponse(), (args) -> onAddUserOption(args));
        socket.on(SocketEvent.EDIT_USER_OPTION.getResponse(), (args) -> onEditUserOption(args));

        socket.on(SocketEvent.GET_USER_NOTIFICATION_SETTINGS.getResponse(), (args) -> onGetUserNotificationSettings(args));

        socket.on(SocketEvent.SET_USER_NOTIFICATION.getResponse(), (args) -> onSetUserNotification(args));
        socket.on(SocketEvent.ANSWER_CALLBACK_QUERY.getResponse(), (args) -> onAnswerCallbackQuery(args));
        socket.on(SocketEvent.CHAT_NOTIFICATION.getResponse(), (args) -> onChatNotification(args));

        socket.on(SocketEvent.UPDATE_USER_PROFILE.getResponse(), (args) -> onUpdateUserProfile(args));
        socket.on(SocketEvent.GET_USER_PROFILE_METADATA.getResponse(), (args) -> onGetUserProfileMetadata(args));
        socket.on(SocketEvent.RE_LOGIN_EVENT.getResponse(), (args) -> onReLoginEvent(args));

        socket.on(SocketEvent.SET_USER_CHAT_SETTINGS.getResponse(), (args) -> onSetUserChatSettings(args));

        socket.on(SocketEvent.GET_WIDGETS.getResponse(), (args) -> onGetWidgets(args));

        // Attaches to the socket's manager rather than the socket, so each new transport gets
        // header handling; each call creates a new CookieInterceptor, which starts with no stored
        // cookies.
        socket.io().on("transport", new CookieInterceptor());
    }

    /**
     * The handlers below differ only in the event they pass to dispatch. For CONNECTED and
     * DISCONNECTED, the first argument, if present, reaches receivers as its string form.
     */
    private void onConnected(Object[] args) {
        dispatch(SocketEvent.CONNECTED, args);
    }

    private void onDisconnected(Object[] args) {
        dispatch(SocketEvent.DISCONNECTED, args);
    }

    private void onRegisterUser(Object[] args) {
        dispatch(SocketEvent.REGISTER_USER, args);
    }

    private void onLoginUser(Object[] args) {
        dispatch(SocketEvent.LOGIN_USER, args);
    }

    private void onGetAllChats(Object[] args) {
        dispatch(SocketEvent.GET_ALL_CHATS, args);
    }

    private void onRequestRegisterCode(Object[] args) {
        dispatch(SocketEvent.REQUEST_REGISTER_CODE, args);
    }

    private void onGetMessageHistory(Object[] args) {
        dispatch(SocketEvent.GET_MESSAGE_HISTORY, args);
    }

    private void onLogoutUser(Object[] args) {
        dispatch(SocketEvent.LOGOUT_USER, args);
    }

    private void onMessageFeedback(Object[] args) {
        dispatch(SocketEvent.MESSAGE_FEEDBACK, args);
    }

    private void onSendMessage(Object[] args) {
        dispatch(SocketEvent.SEND_MESSAGE, args);
    }

    private void onUpdateUserProfile(Object[] args) {
        dispatch(SocketEvent.UPDATE_USER_PROFILE, args);
    }

    private void onGetUserProfile(Object[] args) {
        dispatch(SocketEvent.GET_USER_PROFILE, args);
    }

    private void onGetUserProfileGroup(Object[] args) {
        dispatch(SocketEvent.GET_USER_PROFILE_GROUP, args);
    }

    private void onGetUserInfo(Object[] args) {
        dispatch(SocketEvent.GET_USER_INFO, args);
    }

    private void onGetUserProfileMetadata(Object[] args) {
        dispatch(SocketEvent.GET_USER_PROFILE_METADATA, args);
    }

    private void onSetNewPassword(Object[] args) {
        dispatch(SocketEvent.SET_NEW_PASSWORD, args);
    }

    private void onRequestRecoveryCode(Object[] args) {
        dispatch(SocketEvent.REQUEST_RECOVERY_CODE, args);
    }

    private void onGetChatKeywords(Object[] args) {
        dispatch(SocketEvent.GET_CHAT_KEYWORDS, args);
    }

    private void onTypingStarted(Object[] args) {
        dispatch(SocketEvent.TYPING_STARTED, args);
    }

    private void onTypingStopped(Object[] args) {
        dispatch(SocketEvent.TYPING_STOPPED, args);
    }

    private void onEditMessage(Object[] args) {
        dispatch(SocketEvent.EDIT_MESSAGE, args);
    }

    private void onDeleteUserOptionGroup(Object[] args) {
        dispatch(SocketEvent.DELETE_USER_OPTION_GROUP, args);
    }

    private void onAddUserOptionGroup(Object[] args) {
        dispatch(SocketEvent.ADD_USER_OPTION_GROUP, args);
    }

    private void onEditUserOptionGroup(Object[] args) {
        dispatch(SocketEvent.EDIT_USER_OPTION_GROUP, args);
    }

    private void onDeleteUserOption(Object[] args) {
        dispatch(SocketEvent.DELETE_USER_OPTION, args);
    }

    private void onAddUserOption(Object[] args) {
        dispatch(SocketEvent.ADD_USER_OPTION, args);
    }

    private void onEditUserOption(Object[] args) {
        dispatch(SocketEvent.EDIT_USER_OPTION, args);
    }

    private void onGetUserNotificationSettings(Object[] args) {
        dispatch(SocketEvent.GET_USER_NOTIFICATION_SETTINGS, args);
    }

    private void onSetUserNotification(Object[] args) {
        dispatch(SocketEvent.SET_USER_NOTIFICATION, args);
    }

    private void onAnswerCallbackQuery(Object[] args) {
        dispatch(SocketEvent.ANSWER_CALLBACK_QUERY, args);
    }

    private void onChatNotification(Object[] args) {
        dispatch(SocketEvent.CHAT_NOTIFICATION, args);
    }

    private void onGetWidgets(Object[] args) {
        dispatch(SocketEvent.GET_WIDGETS, args);
    }

    private void onSetUserChatSettings(Object[] args) {
        dispatch(SocketEvent.SET_USER_CHAT_SETTINGS, args);
    }

    private void onReLoginEvent(Object[] args) {
        dispatch(SocketEvent.RE_LOGIN_EVENT, args);
    }

    /**
     * Wraps the receiver so its callbacks run through MainThreadReceiver. Wrappers compare equal
     * by their inner receiver, so adding the same receiver twice keeps one entry. Only the first
     * receiver opens the connection.
     */
    @Override
    public void addReceiver(ChatSocketReceiver receiver) {
        synchronized (receivers) {
            ChatSocketReceiver wrapped = new MainThreadReceiver(receiver);
            Log.w(TAG, "Adding receiver " + receiver.toString());
            if (receivers.isEmpty()) {
                receivers.add(wrapped);
                Log.w(TAG, "Socket connection is being created due FIRST RECEIVER");
                connectIfNeeded();
            } else {
                receivers.add(wrapped);
            }

            // The socket's connect event has already fired in this case, so the new receiver is
            // told CONNECTED directly, with a null payload.
            if (socket.connected()) {
                wrapped.onEvent(SocketEvent.CONNECTED, null);
            }
        }
    }

    /**
     * A freshly built wrapper is enough to remove the stored one, because equality goes by the
     * inner receiver. Removing the last receiver disconnects and drops the socket, and queued
     * requests stay in pendingRequests until a later CONNECTED.
     */
    @Override
    public void removeReceiver(ChatSocketReceiver receiver) {
        synchronized (receivers) {
            receivers.remove(new MainThreadReceiver(receiver));
            Log.w(TAG, "Removing receiver " + receiver.toString());
            if (receivers.isEmpty()) {
                disconnectSocket();
                Log.w(TAG, "Socket connection is being destroyed due NO RECEIVERS");
            }
        }
    }

    /**
     * Public through SocketEventHandler, so it can be called from outside this class as well as by
     * the socket listeners. A response flagged as cached is still delivered to receivers; only a
     * cached chat list is also handed to the offline handler's handleChatList.
     */
    @Override
    public void dispatch(SocketEvent event, Object... args) {
        Serializable response = parseResponse(event, args);
        if (response instanceof CacheableResponse && ((CacheableResponse) response).isCached()) {
            if (event == SocketEvent.GET_ALL_CHATS && response instanceof ChatListResponse) {
                cache.handleChatList((ChatListResponse) response);
            }
            Log.w(TAG, "^^^ CACHED");
        }

        // Receivers hear CONNECTED before the replay below starts.
        notifyAll(event, response);
        if (event.equals(SocketEvent.CONNECTED)) {
            // Replays the requests queued so far in insertion order; any queued again meanwhile
            // wait for the next CONNECTED. A failed replay is printed and skipped, and the rest
            // continue.
            int count = pendingRequests.size();
            while (count-- > 0 && !pendingRequests.isEmpty()) {
                Pair<SocketEvent, String> message = pendingRequests.poll();
                try {
                    // If the socket drops during the replay, sendOrQueue queues the entry again
                    // and the offline handler answers it.
                    sendOrQueue(message.first, message.second);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when there are no arguments or the first one is null, and reads only the first
     * argument. Connection events and notification settings come back as raw text, and every other
     * event is deserialized into its RESPONSE_CLASSES entry. Example: a GET_ALL_CHATS argument
     * becomes a ChatListResponse built from that argument's toString().
     */
    private Serializable parseResponse(SocketEvent event, Object... args) {
        if (args.length == 0 || args[0] == null) return null;

        String rawResponse = args[0].toString();

        switch (event) {
            case CONNECTED:
            case DISCONNECTED:
            case GET_USER_NOTIFICATION_SETTINGS:
                return rawResponse;
            default:
                return serializer.deserialize(rawResponse, RESPONSE_CLASSES.get(event));
        }
    }

    /**
     * After disconnectSocket the field is null, so a socket is obtained from firebase() again
     * and given the listeners. The constructor already did this for the first socket.
     */
    private void connectIfNeeded() {
        if (socket == null) {
            socket = environment.firebase();
            registerListeners(socket);
        }
        // connect is only called on a socket that is not already connected.
        if (!socket.connected()) {
            socket.connect();
        }
    }

    /**
     * A second call does nothing because the field is already null.
     */
    private void disconnectSocket() {
        if (socket != null) {
            socket.disconnect();
            // connectIfNeeded registers the listeners on the next socket: drop them from this one.
            socket.off();
            socket = null;
        }
    }

    @Override
    public boolean isConnected() {
        return socket != null && socket.connected();
    }

    /**
     * Always replaces the socket with a new one from the environment and connects it, even when no
     * receivers are registered.
     */
    @Override
    public void reconnect() {
        disconnectSocket();
        connectIfNeeded();
    }
}
