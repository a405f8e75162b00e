/*
 * Keeps the signed-in session and the local state tied to it. It reads the stored WebsocketSession
 * to tell whether a user is signed in, requests an access cookie, registers a push token over the
 * chat socket, saves the profile together with receipt data built from it, and shows chat
 * notifications. Logout calls the server only when both a user id and a session id are present. On
 * a true result it saves a fresh WebsocketSession, clears the profile, payments, security, push
 * token, A/B test and receipt data, then reconnects the socket and clears cookies.
 */
package app.interactor

import android.content.SharedPreferences
import android.text.TextUtils
import android.webkit.CookieManager
import app.domain.chat.LastMessageStore
import app.chat.message.ChatMessage
import app.chat.repository.AbTestRepository
import app.chat.repository.ChatListRepository
import app.chat.repository.ChatSettingsRepository
import app.chat.repository.PaymentCache
import app.chat.repository.PaymentsListRepository
import app.chat.repository.SecurityRepository
import app.chat.repository.SelectedItemHolder
import app.chat.repository.TokenRepository
import app.chat.repository.UserProfileRepository
import app.chat.repository.WebsocketSessionRepository
import app.ext.emitError
import app.ext.emitSuccess
import app.lorlavan.api.LorlavanApi
import app.lorlavan.api.request.AccessCookieRequest
import app.lorlavan.api.request.LogoutRequest
import app.lorlavan.api.response.AccessCookieResponse
import app.socket.AckTimeoutException
import app.chat.factory.ChatSocket
import app.chat.factory.SocketEvent
import city.portal.app.network.socket.request.DeviceTokenRequest
import app.chat.storage.ChatMessageStore
import app.ui.html.HtmlFormatter
import app.feedback.NetworkUtils
import base.core.app.feedback.schedulers.SchedulerProvider
import base.core.ext.ui.screens.map.items.ViewMapItem
import io.socket.client.AckWithTimeout
import io.reactivex.Single
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.app.environment.push.MosFirebaseMessagingService
import ru.telralor.app.data.entity.impl.common.BooleanChatSetting
import ru.telralor.app.data.entity.impl.common.WebsocketSession
import ru.telralor.app.data.entity.impl.container.ChatSettings
import ru.telralor.app.data.entity.impl.profile.UserProfileMetadata
import ru.telralor.app.execution.websocket.response.ProfileResponse
import ru.telralor.uivm.pay.receipt.PayReceiptData

class SessionInteractor constructor(
    private val lorlavanApi: LorlavanApi,
    private val connector: ChatSocket,
    private val sessionRepo: WebsocketSessionRepository,
    private val userProfileRepo: UserProfileRepository,
    private val securityRepo: SecurityRepository,
    private val chatLastMessagesRepo: LastMessageStore,
    private val paymentsRepo: PaymentsListRepository,
    private val mainScreenRepo: SelectedItemHolder,
    private val pushTokenRepo: TokenRepository,
    private val abTestRepo: AbTestRepository,
    private val chatsRepo: ChatListRepository,
    private val chatSettingsRepo: ChatSettingsRepository,
    private val schedulers: SchedulerProvider,
    private val payReceiptDataRepo: PaymentCache,
    private val prefs: SharedPreferences
) {

    /**
     * Signed in means the stored session carries a user id, so a null userId reads as false.
     */
    val isAuthorized get() = sessionRepo.load()?.userId != null

    fun getSession(): WebsocketSession = sessionRepo.load()

    val isSecurityEnabled get() = securityRepo.hasCode()

    val isStarted: Boolean get() = securityRepo.onStart()

    /**
     * Prefers the receipt data saved in PaymentCache. When none is saved it builds one from the
     * stored profile, so with no profile every field is null.
     */
    val payReceiptData: PayReceiptData
        get() = payReceiptDataRepo.load() ?: buildPayReceiptData(getUserProfile())


    /**
     * The session id is read when this method is called, not on subscription.
     */
    fun requestAccessCookie(): Single<AccessCookieResponse> = lorlavanApi
        .postAccessCookie(AccessCookieRequest(getSession().id))
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())

    /**
     * A/B test data is cleared before the new user id is written into the stored session through
     * sessionRepo.update.
     */
    fun resetUser(userUuid: String) {
        abTestRepo.clear()
        sessionRepo.update { applyUserId(userUuid, it) }
    }


    /**
     * Enabling clears the security pause and disabling sets it.
     */
    fun setBiometricEnabled(isEnabled: Boolean) {
        if (isEnabled) securityRepo.resetPause() else securityRepo.markPaused()
    }


    /**
     * Uses the socket passed in, not the connector field. It fails without sending when the token
     * is null, when pushTokenRepo.check returns false, or when no network is available. Otherwise
     * it waits up to 10000 ms for the acknowledgement, and only a true acknowledgement stores the
     * token. With no subscribeOn, the checks and the send run on the subscribing thread.
     */
    fun registerDeviceToken(connector: ChatSocket, token: String?): Single<Boolean> {
        return Single.create<Boolean> {
            if (token == null || !pushTokenRepo.check(token)) {
                it.emitError(RuntimeException("token is null or already registered"))
                return@create
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                it.emitError(AckTimeoutException())
                return@create
            }

            connector.sendWithCallback(
                SocketEvent.SEND_DEVICE_TOKEN,
                DeviceTokenRequest(sessionRepo.load().id, token, 2), object : AckWithTimeout(
                    10000
                ) {
                    // The acknowledgement timed out
                    override fun onTimeout() {
                        // A timeout gives the same AckTimeoutException as a missing network, so
                        // callers see one error type for both.
                        it.emitError(AckTimeoutException())
                    }

                    override fun onSuccess(vararg args: Any?) {
                        try {
                            // Any acknowledgement is cast to Boolean; another type fails the cast
                            // and is emitted as an error by the catch below.
                            it.emitSuccess(args[0] as Boolean)
                        } catch (e: Throwable) {
                            it.emitError(e)
                        }
                    }
                })
        }
            .doOnSuccess { registered ->
                if (registered) {
                    // token is non-null here, because a null token ends the Single with an error
                    // before anything is sent.
                    pushTokenRepo.store(token)
                }
            }
            .observeOn(schedulers.ui())
    }

    fun savePayReceiptData(payReceiptData: PayReceiptData) {
        payReceiptDataRepo.save(payReceiptData)
    }

    /**
     * Also rebuilds the receipt data from the new profile, replacing any data saved by
     * savePayReceiptData, and clears the stored last chat messages.
     */
    fun updateUserProfile(userProfileMetadata: ProfileResponse) {
        userProfileRepo.save(userProfileMetadata.result)
        payReceiptDataRepo.save(buildPayReceiptData(userProfileMetadata.result))
        chatLastMessagesRepo.clear()
    }

    fun getUserProfile() = userProfileRepo.load()

    /**
     * Shows nothing unless this chat's boolean setting with key 3 is true. The title is the chat's
     * title when chatsRepo has the chat, else the app name. The body is plainText with its HTML
     * turned into plain text, or empty when plainText is null or empty.
     */
    fun showChatNotification(payload: ChatMessage) {
        val mode = (chatSettingsRepo.load() as ChatSettings)
            .getChatSetting(payload.chatId, 3) as BooleanChatSetting
        if (mode.value) {
            var chatTitle = MosruApp.getInstance().getString(R.string.app_name)
            chatsRepo.findItemById(payload.chatId)?.let { chat ->
                chatTitle = chat.title
            }
            MosFirebaseMessagingService.showChatNotification(
                chatTitle,
                if (!TextUtils.isEmpty(payload.plainText)) {
                    HtmlFormatter.getInstance().toSpanned(payload.plainText)
                        .toString()
                } else ""
                , MosruApp.getInstance(), payload.chatId,
                MosFirebaseMessagingService.PushData(payload.message.statsData),
                true, null, null, null
            )
        }
    }

    /**
     * The fresh session is created first because its id goes to the server as the replacement id,
     * and the same object is saved locally afterwards. A null or blank userId or session id skips
     * the request and yields true, so local cleanup still runs. A false result or an error skips
     * cleanup.
     */
    fun logout(): Single<Boolean> = with(getSession()) {
        val newSession = WebsocketSession()

        val logoutSequenceRequest = if (userId.isNullOrBlank() || id.isNullOrBlank()) {
            Single.just(true)
        } else {
            lorlavanApi.logout(LogoutRequest(userId!!, id!!, newSession.id!!))
                .map { it.resultOrThrow }
        }
        logoutSequenceRequest
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess { onLogoutResult(this@SessionInteractor, newSession, it) }
    }

    /**
     * Removes all WebView cookies without waiting for completion and resets the stored cookie
     * expiry to 0.
     */
    private fun clearCookies() {
        CookieManager.getInstance().run {
            removeAllCookies(null)
        }
        prefs.edit().putLong("argAccessCookieExp", 0L).apply()
    }

    /**
     * Copies only the email and the three name fields. A null profile gives all four as null.
     */
    private fun buildPayReceiptData(user: UserProfileMetadata?): PayReceiptData =
        PayReceiptData(
            user?.email,
            user?.firstName,
            user?.lastName,
            user?.patranymicName
        )

    companion object {
        private fun applyUserId(userId: String, session: WebsocketSession) {
            session.userId = userId
        }

        // Runs on the ui scheduler after logout succeeds and does nothing unless the result is
        // true. The new session is saved before the socket reconnects, and cookies are cleared
        // last.
        private fun onLogoutResult(
            sessionInteractor: SessionInteractor,
            newSession: WebsocketSession,
            it: Boolean
        ) {
            if (it) {
                with(sessionInteractor) {
                    mainScreenRepo.clear()
                    chatLastMessagesRepo.clear()
                    sessionRepo.save(newSession)
                    securityRepo.clear()
                    paymentsRepo.save(null)
                    pushTokenRepo.store(null)
                    abTestRepo.clear()
                    payReceiptDataRepo.save(buildPayReceiptData(null))
                    ViewMapItem().isMapEnabled = true
                    ChatMessageStore.clearMessages()

                    userProfileRepo.save(null)

                    connector.reconnect()
                    clearCookies()
                }
            }
        }
    }
}
