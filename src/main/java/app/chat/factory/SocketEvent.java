/*
 * Lists each chat socket event as a pair of names: the request name that ChatSocketClient emits
 * and the response name it listens on. Many events use one name for both directions, while others
 * answer under the request name with a Response suffix.
 */
package app.chat.factory;

public enum SocketEvent {
    /**
     * The client raises CONNECTED from the socket's own connect event, and DISCONNECTED from its
     * connect-error and disconnect events.
     */
    CONNECTED("connect", "connect"),
    DISCONNECTED("disconnect", "disconnect"),
    RECONNECTED("reconnected", "reconnected"),
    /**
     * The client raises EXCEPTION itself when a send fails, with the thrown exception as payload.
     */
    EXCEPTION("requestException", "responseException"),
    MESSAGE_FEEDBACK("messageFeedback", "messageFeedback"),

    RE_LOGIN_EVENT("reLoginEvent", "reLoginEvent"),

    EDIT_MESSAGE("editMessage", "editMessage"),
    TYPING_STARTED("sendMessageTyping", "sendMessageTyping"),
    TYPING_STOPPED("sendMessageTypingStopped", "sendMessageTypingStopped"),
    /**
     * Example: GET_ALL_CHATS is emitted as "getAllChats", its answer is read from
     * "getAllChatsResponse", and isQueueable compares against the request name.
     */
    GET_ALL_CHATS("getAllChats", "getAllChatsResponse"),
    GET_MESSAGE_HISTORY("getMessageHistory", "getMessageHistoryResponse"),
    LOGOUT_USER("logoutUser", "logoutUser"),
    SEND_MESSAGE("sendMessage", "sendMessageResponse"),
    LOGIN_USER("loginUser", "loginUserResponse"),
    REQUEST_REGISTER_CODE("getRegisterCode", "getRegisterCodeResponse"),
    REGISTER_USER("registerNewUser", "registerNewUserResponse"),
    REQUEST_RECOVERY_CODE("sendRecoveryCode", "sendRecoveryCodeResponse"),
    GET_USER_PROFILE("getUserProfile", "getUserProfileResponse"),
    GET_USER_INFO("getUserInfo", "getUserInfoResponse"),
    GET_USER_PROFILE_GROUP("getUserProfileGroup", "getUserProfileGroupResponse"),
    SET_NEW_PASSWORD("setNewPassword", "setNewPasswordResponse"),
    SEND_DEVICE_TOKEN("sendDeviceToken", "sendDeviceTokenResponse"),
    ANSWER_CALLBACK_QUERY("answerCallbackQuery", "answerCallbackQueryResponse"),

    GET_CHAT_KEYWORDS("getKeyWords", "getKeyWordsResponse"),

    DELETE_USER_OPTION_GROUP("deleteUserProfileOptionsGroup", "deleteUserProfileOptionsGroupResponse"),
    ADD_USER_OPTION_GROUP("addUserProfileOptionsGroup", "addUserProfileOptionsGroupResponse"),
    EDIT_USER_OPTION_GROUP("editUserProfileOptionsGroup", "editUserProfileOptionsGroupResponse"),
    DELETE_USER_OPTION("deleteUserProfileOption", "deleteUserProfileOptionResponse"),
    ADD_USER_OPTION("addUserProfileOption", "addUserProfileOptionResponse"),
    EDIT_USER_OPTION("editUserProfileOption", "editUserProfileOptionResponse"),

    GET_USER_NOTIFICATION_SETTINGS("getUserNotificationSettings", "getUserNotificationSettingsResponse"),

    SET_USER_NOTIFICATION("setUserNotification", "setUserNotificationResponse"),

    CHAT_NOTIFICATION("chatNotification", "chatNotification"),

    UPDATE_USER_PROFILE("updateUserProfile", "updateUserProfileResponse"),
    GET_USER_PROFILE_METADATA("getUserProfileMetadata", "getUserProfileMetadataResponse"),

    SET_USER_CHAT_SETTINGS("setUserChatSettings", "setUserChatSettingsResponse"),

    GET_WIDGETS("getWidgets", "getWidgetsResponse"),
    HIDE_WIDGETS("hideWidgets", "hideWidgetsResponse");

    /**
     * Package-private and read directly by isQueueable. The local broadcast action uses the enum's
     * own name, not these strings.
     */
    String request;
    String response;

    SocketEvent(String request, String response) {
        this.request = request;
        this.response = response;
    }

    public String getRequest() {
        return request;
    }

    public String getResponse() {
        return response;
    }
}
