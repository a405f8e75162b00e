/*
 * Edits the user's profile options and option groups by sending events over the chat socket, and
 * fetches option and group metadata over HTTP. The seven socket methods each wrap their arguments
 * in one request and emit the socket's Boolean reply on the ui scheduler. Unlike the two
 * ApiService calls, which run on io, they set no subscribe scheduler. Stored profile metadata is
 * read synchronously from UserProfileRepository.
 */
package app.interactor;

import io.reactivex.Single;
import profile.options.ProfileUserOptionGroupMetadata;
import profile.options.ProfileUserOptionMetadata;
import app.chat.factory.ChatSocket;
import app.chat.factory.SocketEvent;
import app.chat.repository.UserProfileRepository;
import app.chat.request.ChatParameterRequest;
import app.chat.request.ChatTypeRequest;
import app.chat.request.ButtonsRequest;
import app.chat.request.EditProfileOptionRequest;
import app.chat.request.PollRequest;
import app.chat.request.SlugRequest;
import app.ext.RxKt;
import base.core.app.feedback.schedulers.SchedulerProvider;
import app.network.api.ApiService;

import ru.telralor.app.data.entity.impl.profile.UserProfileMetadata;
import ru.telralor.app.execution.network.api.common_rx.response.AddServiceGroupResponse;
import ru.telralor.app.execution.network.api.common_rx.response.AddServiceOptionResponse;

public final class UserOptionsInteractor {

    private final SchedulerProvider schedulers;
    private final UserProfileRepository userProfileRepo;
    private final ApiService api;

    public UserOptionsInteractor(
            SchedulerProvider schedulers,
            UserProfileRepository userProfileRepo,
            ApiService api
    ) {
        this.schedulers = schedulers;
        this.userProfileRepo = userProfileRepo;
        this.api = api;
    }

    /**
     * hide() stops callers from casting back to the Single built by sendRequest, and the Boolean
     * it emits passes through unchanged. The other socket methods below follow the same pattern
     * with their own event.
     */
    public final Single<Boolean> addUserOption(ChatSocket connector, ChatParameterRequest userOptionAddRequest) {
        return RxKt.sendRequest(connector, SocketEvent.ADD_USER_OPTION, userOptionAddRequest)
                .hide()
                .observeOn(schedulers.ui());
    }

    public final Single<Boolean> addUserOptionGroup(ChatSocket connector, PollRequest userOptionGroupAddRequest) {
        return RxKt.sendRequest(connector, SocketEvent.ADD_USER_OPTION_GROUP, userOptionGroupAddRequest)
                .hide()
                .observeOn(schedulers.ui());
    }

    /**
     * Deletes take only an id and a type string, wrapped in a ChatTypeRequest. Options and groups
     * use the same shape and differ only in the event sent.
     */
    public final Single<Boolean> deleteUserOption(ChatSocket connector, String itemId, String itemType) {
        return RxKt.sendRequest(connector, SocketEvent.DELETE_USER_OPTION, new ChatTypeRequest(itemId, itemType))
                .hide()
                .observeOn(schedulers.ui());
    }

    public final Single<Boolean> deleteUserOptionGroup(ChatSocket connector, String itemId, String itemType) {
        return RxKt.sendRequest(connector, SocketEvent.DELETE_USER_OPTION_GROUP, new ChatTypeRequest(itemId, itemType))
                .hide()
                .observeOn(schedulers.ui());
    }

    public final Single<Boolean> editUserOption(ChatSocket connector, EditProfileOptionRequest userOptionEditRequest) {
        return RxKt.sendRequest(connector, SocketEvent.EDIT_USER_OPTION, userOptionEditRequest)
                .hide()
                .observeOn(schedulers.ui());
    }

    public final Single<Boolean> editUserOptionGroup(
            ChatSocket connector,
            ButtonsRequest userOptionGroupEditRequest
    ) {
        return RxKt.sendRequest(connector, SocketEvent.EDIT_USER_OPTION_GROUP, userOptionGroupEditRequest)
                .hide()
                .observeOn(schedulers.ui());
    }

    /**
     * Looks up a group by its slug over the socket. Only a Boolean comes back through this Single.
     */
    public final Single<Boolean> getUserProfileGroup(ChatSocket connector, String slug) {
        return RxKt.sendRequest(connector, SocketEvent.GET_USER_PROFILE_GROUP, new SlugRequest(slug))
                .hide()
                .observeOn(schedulers.ui());
    }

    /**
     * Reads whatever the repository holds at this moment, without any network call.
     */
    public final UserProfileMetadata getUserProfileMetadata() {
        return userProfileRepo.load();
    }

    /**
     * The prefix goes straight to ApiService, and the response wrapper is stripped so subscribers
     * see only the group metadata.
     */
    public final Single<ProfileUserOptionGroupMetadata> getGroupMetadata(String prefix) {
        return api
                .groupMetadata(prefix)
                .map(UserOptionsInteractor::unwrapGroupMetadata)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }

    public final Single<ProfileUserOptionMetadata> getOptionMetadata(String prefix) {
        return api
                .optionMetadata(prefix)
                .map(UserOptionsInteractor::unwrapOptionMetadata)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }

    /**
     * If getResult returns null, RxJava's map turns that into an error for the subscriber instead
     * of emitting null.
     */
    private static ProfileUserOptionGroupMetadata unwrapGroupMetadata(AddServiceGroupResponse it) {
        return it.getResult();
    }

    private static ProfileUserOptionMetadata unwrapOptionMetadata(AddServiceOptionResponse it) {
        return it.getResult();
    }
}
