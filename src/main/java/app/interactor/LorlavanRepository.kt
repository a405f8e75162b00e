/*
 * Links an account through LorlavanApi and fetches profile metadata over the chat socket. Both
 * HTTP calls send the id of the stored websocket session, run on the io scheduler and deliver on
 * the ui scheduler. Each BaseResponse is unwrapped into its result or an error.
 */
package app.interactor;

import app.card.data.auth.AuthData;
import app.chat.factory.ChatSocket;
import app.chat.factory.SocketEvent;
import app.chat.repository.WebsocketSessionRepository;
import app.chat.request.base.UserRequestBase;
import app.ext.sendRequest;
import base.core.app.feedback.schedulers.SchedulerProvider;
import app.lorlavan.api.LorlavanApi;
import app.lorlavan.api.request.AuthDataRequest;
import app.lorlavan.api.request.AuthFinishRequest;

import io.reactivex.Single;

import ru.telralor.app.execution.network.api.common_rx.response.BaseResponse;

class LorlavanRepository(
    private val lorlavanApi: LorlavanApi,
    private val sessionRepo: WebsocketSessionRepository,
    private val schedulers: SchedulerProvider
) {

    fun bindAccount(requestLink: String?) =
        if (requestLink.isNullOrBlank())
            Single.error<String>(RuntimeException("empty link"))
        else
            lorlavanApi
                .postFinish(AuthFinishRequest(requestLink, sessionRepo.load().id))
                .map { it.extractText() }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())

    fun requestPhoneAuth() =
        lorlavanApi
            .postStart(AuthDataRequest(sessionRepo.load().id, "android_phone"))
            .map { it.extractAuthResult() }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    /**
     * Only observeOn is set here, so the thread of the request itself depends on sendRequest.
     */
    fun loadProfileMetadata(connector: ChatSocket) =
        connector
            .sendRequest(SocketEvent.GET_USER_PROFILE_METADATA, UserRequestBase())
            .observeOn(schedulers.ui())

    private fun BaseResponse<String>.extractText() = when {
        // An error-flagged response throws its errorMessage inside map, and the Single delivers
        // that as onError.
        hasError() -> throw RuntimeException(errorMessage)
        else -> resultOrThrow
    }

    private fun BaseResponse<AuthData>.extractAuthResult() = resultOrThrow
}
