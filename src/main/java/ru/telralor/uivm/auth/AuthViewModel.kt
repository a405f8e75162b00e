/*
 * Drives a web-based phone login screen by turning an auth request into a page URL, then watching
 * the page's navigation for the redirect that completes login. init requests the auth data, stores
 * the redirect Uri and emits the registration URL; shouldOverrideUrl later matches page URLs
 * against that Uri and starts the account binding. Binding yields a uuid, kept in authUuid, and
 * then asks for profile metadata through the chat socket. The answer arrives as a socket event, so
 * login only finishes once onStart has subscribed to the connector. The screen reads loading,
 * error and navigation outcomes from the relays exposed by the getters.
 */
package ru.telralor.uivm.auth

import android.net.Uri
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.card.data.auth.AuthData
import app.chat.factory.ChatSocket
import app.chat.factory.SocketEvent
import app.ext.ContextKt
import app.ext.observeEvents
import app.feedback.EventReporter
import base.core.app.feedback.resources.StringProvider
import app.interactor.SessionInteractor
import app.interactor.LorlavanRepository
import io.reactivex.disposables.Disposable
import java.io.Serializable
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.execution.websocket.response.ProfileResponse
import ru.telralor.uivm.mvi.ui.BaseViewModel
import ru.telralor.uivm.mvi.ui.EventRelay
import ru.telralor.uivm.mvi.ui.StateRelay

class AuthViewModel(
    private val authInteractor: LorlavanRepository,
    private val sessionInteractor: SessionInteractor,
    private val resourceManager: StringProvider,
    private val connector: ChatSocket,
    private val logUtils: EventReporter
) : BaseViewModel(), LifecycleObserver {

    /**
     * Holds only the latest connector subscription, so each restart can drop the previous one.
     */
    private var connectorDisposable: Disposable? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // Disposing first keeps a repeated ON_START from leaving two subscriptions that would each
        // handle the same profile response.
        connectorDisposable?.dispose()
        val disposable = connector.observeEvents()
            .subscribe(::handleConnectorEvent)
        connectorDisposable = disposable
        addDisposable(disposable)
    }

    /**
     * Set only in onAuthDataLoaded, and shouldOverrideUrl reads it for any URL that does not end
     * in .pdf.
     */
    private lateinit var redirectUri: Uri

    private var authUuid: String? = null

    /**
     * Reacts only to profile metadata responses and ignores other socket events.
     */
    private fun handleConnectorEvent(event: Pair<SocketEvent, Serializable>) {
        when (event.first) {

            SocketEvent.GET_USER_PROFILE_METADATA -> {
                val response = event.second as ProfileResponse
                Log.d("AuthViewModel", "on getUserProfileMetadataResponse: ${response.result}")

                // The local copy lets the null check smart-cast, since authUuid is a mutable
                // property.
                val userUuid = authUuid

                // Success needs both a successful response and a uuid from an earlier
                // onUuidReceived; otherwise loading is cleared and the response's error text is
                // shown.
                if (response.isSuccessful() && userUuid != null) {
                    MosruApp.getInstance().authLogin = response.result.phone
                    sessionInteractor.resetUser(userUuid)
                    sessionInteractor.updateUserProfile(response)
                    logUtils.reportSimpleEvent(
                        "Авторизация",
                        "Вход",
                        "state_changed"
                    )
                    emitEvent(authSuccess, true)
                } else {
                    setState(loadingState, false)
                    val errorMessage = response.getErrorMessage()
                    emitEvent(this.errorMessage, errorMessage)
                }
            }

            else -> {
            }
        }
    }

    private val loadingState = StateRelay(false)

    private val errorMessage = EventRelay<String>()

    private val mobileRequiredEvent = EventRelay<Unit>()

    private val authUrlEvent = EventRelay<String>()

    private val pdfUrlEvent = EventRelay<String>()

    private val authSuccess = EventRelay<Boolean>()

    private val backEvent = EventRelay<Unit>()

    private val retryEvent = EventRelay<Unit>()

    // Runs after the relays above are created, since loading emits into them right away
    init {
        logUtils.reportSimpleEvent(
            "Авторизация",
            "Открытие экрана",
            "view"
        )
        loadAuthData()
    }

    private fun loadAuthData() {
        addDisposable(authInteractor.requestPhoneAuth()
            .doOnSubscribe(::showLoading)
            .doFinally(::hideLoading)
            .map(::mapAuthData)
            .subscribe(::onAuthDataLoaded, ::onAuthDataError))
    }

    private fun showLoading(disposable: Disposable) {
        setState(loadingState, true)
    }

    private fun hideLoading() {
        setState(loadingState, false)
    }

    /**
     * If registrationUri or resultUri is null, the !! throws inside map, and Rx routes that to
     * onAuthDataError rather than crashing.
     */
    private fun mapAuthData(authData: AuthData): Pair<String, Uri> {
        val url = authData.registrationUri!!
        val redirectUri = Uri.parse(authData.resultUri!!)!!
        return Pair(url, redirectUri)
    }

    private fun onAuthDataLoaded(data: Pair<String, Uri>) {
        val (url, redirectUrl) = data
        redirectUri = redirectUrl
        emitEvent(authUrlEvent, url)
    }

    private fun onAuthDataError(throwable: Throwable) {
        emitEvent(errorMessage, ContextKt.errorMessage(throwable, resourceManager))
    }

    private fun finishAuth(url: String) {
        addDisposable(authInteractor.bindAccount(url)
            .doOnSubscribe(::onFinishAuthStarted)
            .doOnSuccess(::onUuidReceived)
            .flatMap(::requestSession)
            .subscribe(::onFinishAuthSuccess, ::onFinishAuthError))
    }

    private fun onFinishAuthStarted(disposable: Disposable) {
        setState(loadingState, true)
    }

    /**
     * Runs before requestSession, so authUuid is already set when the socket response for the
     * profile arrives.
     */
    private fun onUuidReceived(uuid: String) {
        sessionInteractor.resetUser(uuid)
        authUuid = uuid
    }

    /**
     * The Boolean result only confirms that the request went out; the profile itself arrives later
     * through handleConnectorEvent.
     */
    private fun requestSession(it: String) = authInteractor.loadProfileMetadata(connector)

    private fun onFinishAuthSuccess(success: Boolean) {
        Log.d("AuthViewModel", "finishAuth: success")
    }

    private fun onFinishAuthError(throwable: Throwable) {
        setState(loadingState, false)
        // A null message compares as false, so it falls through to the generic error branch; only
        // this exact server text gets the dedicated mobile-required event.
        if (throwable.message?.contains("Параметр mobile является обязательным (405)") == true) {
            emitUnit(mobileRequiredEvent)
        } else {
            // Prefers the raw server message and falls back to the mapped text when the message is
            // null.
            emitEvent(errorMessage, throwable.message ?: ContextKt.errorMessage(throwable, resourceManager))
        }
    }

    fun onBack() {
        emitUnit(backEvent)
    }

    fun resetAuthSuccess() {
        emitEvent(authSuccess, false)
    }

    fun shouldOverrideUrl(url: String): Boolean {
        return when {
            url.endsWith(".pdf") -> {
                emitEvent(pdfUrlEvent, url)
                false
            }
            Uri.parse(url).scheme == redirectUri.scheme && Uri.parse(url).authority == redirectUri.authority -> {
                finishAuth(url)
                true
            }
            else -> false
        }
    }

    fun onRetry() {
        emitUnit(retryEvent)
    }

    fun getAuthSuccess(): EventRelay<Boolean> = authSuccess

    fun getAuthUrl(): EventRelay<String> = authUrlEvent

    fun getLoading(): StateRelay<Boolean> = loadingState

    fun getBackEvent(): EventRelay<Unit> = backEvent

    fun getRetryEvent(): EventRelay<Unit> = retryEvent

    fun getPdfUrl(): EventRelay<String> = pdfUrlEvent

    fun getError(): EventRelay<String> = errorMessage

    fun getMobileRequired(): EventRelay<Unit> = mobileRequiredEvent

    class AuthViewModelFactory(
        private val authInteractor: LorlavanRepository,
        private val sessionInteractor: SessionInteractor,
        private val resourceManager: StringProvider,
        private val connector: ChatSocket,
        private val logUtils: EventReporter
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always builds an AuthViewModel from the held dependencies whatever modelClass asks
            // for, which is why the cast is suppressed.
            return AuthViewModel(
                authInteractor,
                sessionInteractor,
                resourceManager,
                connector,
                logUtils
            ) as T
        }
    }
}
