package app.interactor;

import androidx.annotation.CheckResult;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import app.chat.factory.ChatSocket;
import app.chat.factory.SocketEvent;
import app.chat.request.base.UserRequestBase;
import app.ext.RxKt;
import base.core.app.feedback.schedulers.SchedulerProvider;
import app.lorlavan.api.LorlavanApi;

import ru.telralor.app.data.entity.impl.profile.ProfileInfo;
import ru.telralor.app.execution.network.api.common_rx.response.BaseResponse;

/**
 * Requests profile metadata in two ways: over the chat socket and from LorlavanApi.
 */
public final class ProfileMetadataInteractor {

    private final SchedulerProvider schedulers;
    private final LorlavanApi lorlavanApi;

    public ProfileMetadataInteractor(
            SchedulerProvider schedulers,
            LorlavanApi lorlavanApi
    ) {
        this.schedulers = schedulers;
        this.lorlavanApi = lorlavanApi;
    }

    /**
     * Both handlers given to D are empty, so the socket request's results and errors are dropped.
     * The returned Disposable is the caller's only handle on it.
     */
    @CheckResult
    public final io.reactivex.disposables.Disposable loadUserProfileMetadata(ChatSocket connector) {

        return RxKt.sendRequest(connector, SocketEvent.GET_USER_PROFILE_METADATA, new UserRequestBase())
                .hide()
                .observeOn(schedulers.ui())
                .subscribe(result -> { }, error -> { });
    }

    /**
     * Yields only the result inside the BaseResponse.
     */
    public final Single<ProfileInfo> getProfileMetadata() {
        return lorlavanApi
                .getProfile()
                .map(ProfileMetadataInteractor::unwrapProfileMetadata)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }

    private static ProfileInfo unwrapProfileMetadata(BaseResponse<ProfileInfo> it) {
        return it.getResult();
    }
}
