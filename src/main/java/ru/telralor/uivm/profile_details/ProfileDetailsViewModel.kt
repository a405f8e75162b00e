/*
 * Shows the user's profile metadata, which it receives over a chat socket, and keeps the edit and
 * delete URLs used for navigation. On creation it shows the profile saved in the repository, or
 * requests the profile if nothing is saved. It also subscribes to the interactor's profile-info
 * stream, which supplies the URLs. From ON_START on, it listens to socket events. A connection
 * triggers a request until a metadata response has arrived, and each successful response is saved
 * and rebuilt into list items. Factory passes the open-for-edit flag into the constructor.
 */
package ru.telralor.uivm.profile_details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat.factory.ChatSocket
import app.chat.factory.SocketEvent
import app.chat.repository.UserProfileRepository
import app.ext.observeEvents
import app.feedback.EventReporter
import base.core.app.feedback.resources.StringProvider
import app.interactor.ProfileMetadataInteractor
import io.reactivex.disposables.Disposable
import java.io.Serializable
import ru.telralor.app.R
import ru.telralor.app.data.entity.impl.profile.ProfileInfo
import ru.telralor.app.data.entity.impl.profile.UserProfileMetadata
import ru.telralor.app.execution.websocket.response.ProfileResponse
import ru.telralor.uivm.mvi.ui.BaseViewModel
import ru.telralor.uivm.mvi.ui.EventRelay
import ru.telralor.uivm.mvi.ui.StateRelay

/**
 * openEditOnLoad triggers automatic navigation only when it is true; null and false behave the
 * same.
 */
class ProfileDetailsViewModel(
    private val connector: ChatSocket,
    private val resourceManager: StringProvider,
    private val userProfileRepo: UserProfileRepository,
    private val profileInteractor: ProfileMetadataInteractor,
    private val logUtils: EventReporter,
    private val openEditOnLoad: Boolean?
) : BaseViewModel(), LifecycleObserver {

    val items = StateRelay<List<ProfileItem>>()
    val navToEditOrFill = EventRelay<String>()
    val navToDeleteProfile = EventRelay<String>()

    val setNameOfButton = EventRelay<String>()
    val loading = StateRelay<Boolean>()

    private var profileSubscription: Disposable? = null

    /**
     * This becomes true on any metadata response, successful or not. From then on, later CONNECTED
     * events no longer request metadata.
     */
    private var metadataLoaded = false
    private var editUrl: String? = null
    private var deleteUrl: String? = null

    init {
        // сначала показываем сохранённые данные профиля, иначе запрашиваем их
        if (userProfileRepo.load() != null) {
            setState(items, buildProfileItems(userProfileRepo.load()))
        } else {
            loadMetadata()
        }

        // Runs after the initial items are set. The URLs arrive separately from this stream, not
        // from the socket response.
        subscribeToProfile()
    }

    private fun subscribeToProfile() {
        val disposable = profileInteractor.getProfileMetadata()
            .subscribe({ info -> onProfileInfo(info) }, { t -> onProfileError(t) })

        addDisposable(disposable)
    }

    private fun onProfileInfo(info: ProfileInfo) {
        editUrl = info.editUrl
        deleteUrl = info.deleteUrl
        // With the flag true, every info emission that carries an edit URL emits navigation to the
        // edit page.
        if (openEditOnLoad == true) {
            openEditOrFill()
        }
    }

    private fun onProfileError(e: Throwable) {
        e.printStackTrace()
    }

    private fun onConnectionEvent(event: Pair<SocketEvent, Serializable?>) {
        val (type, serializable) = event
        when (type) {
            SocketEvent.CONNECTED -> {
                // A reconnect causes a new request only while no metadata response has been
                // handled yet.
                if (!metadataLoaded) {
                    loadMetadata()
                }
            }
            SocketEvent.GET_USER_PROFILE_METADATA -> {
                // The payload of this event must be ProfileResponse, or the cast
                // throws.
                val response = serializable as ProfileResponse
                metadataLoaded = true
                // On failure or an empty result, the list keeps its previous items and only the
                // spinner is cleared.
                if (response.isSuccessful() && response.result != null) {
                    userProfileRepo.save(response.result)
                    setState(items, buildProfileItems(response.result))
                } else {
                    setState(loading, false)
                }
            }
            else -> Unit
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Disposing the previous subscription first keeps a single socket listener across repeated
        // starts. The new one is also registered through addDisposable.
        profileSubscription?.dispose()
        profileSubscription = connector.observeEvents()
            .subscribe { onConnectionEvent(it) }
            .also { addDisposable(it) }
    }

    fun loadMetadata() {
        addDisposable(profileInteractor.loadUserProfileMetadata(connector))
    }

    fun openDelete() {
        // Until onProfileInfo has supplied a URL, clicks do nothing and no analytics event is
        // reported.
        if (deleteUrl != null) {
            ProfileDetailsAnalyticsKt.reportProfileDeleted(logUtils)
            emitEvent(navToDeleteProfile, deleteUrl!!)
        }
    }

    fun openEditOrFill() {
        if (editUrl != null) {
            ProfileDetailsAnalyticsKt.reportProfileEdited(logUtils)
            emitEvent(navToEditOrFill, editUrl!!)
        }
    }

    /**
     * Example: metadata with a full name and two entries, one marked as a personal name and one
     * with a value, yields three items: the name, the valued entry and the hint. Null metadata
     * yields the hint alone.
     */
    private fun buildProfileItems(metadata: UserProfileMetadata?): List<ProfileItem> {
        val result = mutableListOf<ProfileItem>()

        val name = metadata?.fullName
        if (!name.isNullOrBlank()) {
            result += ProfileItem.ProfileInfoItem(
                resourceManager.getString(R.string.first_middle_last_name),
                metadata?.fullName!!
            )
        }

        metadata?.userMetadata?.forEach { item ->
            if (!item.isPersonalName && !item.isValueEmpty) {
                result += ProfileItem.ProfileInfoItem(item.title, item.value)
            }
        }

        // The hint is added in every case and always comes last.
        result += ProfileItem.ProfileHintItem(resourceManager.getString(R.string.profile_editing_plug))

        // Null metadata does not count as empty, so it gets the edit label rather than the fill
        // label.
        val isEmptyProfile = metadata != null && metadata.isEmpty()

        emitEvent(
            setNameOfButton, resourceManager.getString(
                if (isEmptyProfile) R.string.profile_user_info_fill
                else R.string.profile_user_info_edit
            )
        )
        // Because both the init path and socket responses pass through here, every successful
        // build also stops the refresh spinner.
        setState(loading, false)

        return result
    }

    class Factory(
        private val connector: ChatSocket,
        private val resourceManager: StringProvider,
        private val userProfileRepo: UserProfileRepository,
        private val profileInteractor: ProfileMetadataInteractor,
        private val logUtils: EventReporter
    ) : ViewModelProvider.Factory {

        /**
         * The flag stays on the factory and is given to each view model that create builds.
         */
        private var isEdit: Boolean? = null

        fun setEdit(isEdit: Boolean?) {
            this.isEdit = isEdit
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ProfileDetailsViewModel(
                connector = connector,
                resourceManager = resourceManager,
                userProfileRepo = userProfileRepo,
                profileInteractor = profileInteractor,
                logUtils = logUtils,
                openEditOnLoad = isEdit
            ) as T
        }

    }

}
