/*
 * Drives a screen that lists a user's profile services for one service group. It asks the
 * interactor to fetch that group over a chat socket, takes the answer from a socket event, turns
 * it into header, option, group, link and divider rows, and publishes everything through one state
 * relay. The view reads several observables that each map the same ProfileServiceViewState, and
 * gets one-shot actions through EventRelays. Socket events are handled only between onStart and
 * onStop, and results of fetch and delete requests come back through that subscription rather than
 * through the request's own success callback.
 */
package ru.telralor.uivm.profile_services

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import profile.options.ProfileOptionsGroup
import profile.options.ProfileUserOption
import profile.options.ProfileUserOptionGroupMetadata
import profile.options.ProfileUserOptionMetadata
import profile.options.ProfileUserOptionsData
import app.ext.ContextKt
import app.ext.observeEvents
import app.feedback.EventReporter
import app.feedback.NetworkUtils
import base.core.app.feedback.resources.StringProvider
import app.interactor.UserOptionsInteractor
import app.chat.factory.ChatSocket
import app.chat.factory.SocketEvent
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.Serializable
import ru.telralor.app.R
import ru.telralor.app.data.entity.impl.profile.ProfileGroup
import ru.telralor.app.execution.websocket.response.UserInfoResponse
import ru.telralor.app.execution.websocket.response.UserInfoFlagResponse
import ru.telralor.uivm.mvi.ui.BaseViewModel
import ru.telralor.uivm.mvi.ui.EventRelay
import ru.telralor.uivm.profile_services.ProfileServiceAnalyticsKt.logClick
import ru.telralor.uivm.profile_services.ProfileServiceAnalyticsKt.logDeleteView
import ru.telralor.uivm.profile_services.ProfileServiceAnalyticsKt.logPolicyCheckClick
import ru.telralor.uivm.profile_services.ProfileServiceAnalyticsKt.logScreenOpen
import ru.telralor.uivm.profile_services.ProfileServiceAnalyticsKt.logTransportDeleteView

/**
 * serviceType picks which profile group is fetched and switches the HEALTH, CHILDREN and TRANSPORT
 * special cases; a null type makes loadUserProfile emit closeEvents instead of fetching.
 */
class ProfileServiceViewModel(
    private val connector: ChatSocket,
    private val profileServiceInteractor: UserOptionsInteractor,
    private val resourceManager: StringProvider,
    private val logUtils: EventReporter,
    private val serviceType: ProfileGroup.GroupSlug?
) : BaseViewModel(), LifecycleObserver {

    /**
     * Holds the whole screen state. Every update copies currentState with one field replaced and
     * accepts it, so each accept reaches all the derived observables below.
     */
    private val state = BehaviorRelay.createDefault(ProfileServiceViewState())
    private var subscription: Disposable? = null

    private var userProfile: ProfileUserOptionsData? = null

    /**
     * Each public stream maps the full state, so it emits on every state change, even when its own
     * field did not change; hide() keeps callers from pushing values into the relay.
     */
    val servicesList: Observable<List<ProfileServiceItem>> = state.hide().map(::mapServices)
    val fabVisibility: Observable<Boolean> = state.hide().map(::mapFabVisibility)
    val fabMenuVisibility: Observable<Boolean> = state.hide().map(::mapFabMenuVisibility)
    val emptyDataScreenVisibility: Observable<Boolean> = state.hide().map(::mapEmptyDataScreenVisibility)
    val helpLinkVisibility: Observable<Boolean> = state.hide().map(::mapHelpLinkVisibility)
    val loading: Observable<Boolean> = state.hide().map(::mapLoading)
    val title: Observable<String> = state.hide().map(::mapShowTitle)


    /**
     * The relay was created with a default value, so the value is present from construction
     * onward.
     */
    private val currentState: ProfileServiceViewState
            get() = state.value!!

    /* Events */
    val errorMessages = EventRelay<String>()
    val networkErrorEvents = EventRelay<Unit>()

    val closeEvents = EventRelay<Unit>()
    val groupSelectedEvents = EventRelay<Pair<String, ProfileOptionsGroup>>()
    val optionSelectedEvents = EventRelay<Pair<String, ProfileUserOption>>()
    val urlEvents = EventRelay<String>()
    val refreshEvents = EventRelay<Unit>()
    val childOptionEvents = EventRelay<Pair<ProfileUserOptionMetadata, ProfileUserOption>>()
    val childSelectionEvents = EventRelay<ProfileUserOptionMetadata>()
    val profileSelectionEvents = EventRelay<ProfileUserOptionGroupMetadata>()
    val groupOptionEvents = EventRelay<Pair<ProfileUserOptionGroupMetadata, ProfileOptionsGroup>>()

    /**
     * Runs at construction: sets the title from the group name when the metadata has one, turns
     * the help link on for HEALTH, logs screen-open only for a non-null type, and emits a network
     * error event at once when there is no connection.
     */
    init {
        profileServiceInteractor.userProfileMetadata.getGroupName(serviceType)?.let {
            // copy takes its arguments by position in this order: serviceState, showTitle,
            // fabVisible, fabMenuVisible, emptyDataScreenVisible, loading, helpLinkVisible; every
            // update in this class passes all seven that way.
            state.accept(currentState.copy(currentState.serviceState, it, currentState.fabVisible, currentState.fabMenuVisible, currentState.emptyDataScreenVisible, currentState.loading, currentState.helpLinkVisible))
        }

        if (serviceType == ProfileGroup.GroupSlug.HEALTH) {
            state.accept(currentState.copy(currentState.serviceState, currentState.showTitle, currentState.fabVisible, currentState.fabMenuVisible, currentState.emptyDataScreenVisible, currentState.loading, true))
        }
        if (serviceType != null) {

            logScreenOpen(logUtils, serviceType)
        }
        if (!NetworkUtils.isNetworkAvailable()) emitUnit(networkErrorEvents)
    }

    private fun mapHelpLinkVisibility(it: ProfileServiceViewState): Boolean {
        return it.helpLinkVisible
    }

    /**
     * Only a Data state carries rows; Initial and any other state give an empty list.
     */
    private fun mapServices(serviceListState: ProfileServiceViewState): List<ProfileServiceItem> {
        val services = serviceListState.serviceState
        return if (services is ProfileServiceState.Data) {
            services.serviceItems
        } else if (services is ProfileServiceState.Initial) {
            emptyList()
        } else {
            emptyList()
        }
    }

    private fun mapLoading(it: ProfileServiceViewState): Boolean {
        return it.loading
    }

    private fun onGroupSaved(result: Boolean) {
    }

    private fun onGroupSaveError(e: Throwable) {
        emitEvent(errorMessages, ContextKt.errorMessage(e, resourceManager))
    }

    /**
     * Builds rows in a fixed order. First comes the options header from optionsMetadata[0] with
     * one row per option. Then groups follow either as a flat list or by grouping entries. For
     * example, two options plus one grouping entry with ids [a, b] that both match give header, 2
     * options, header, 2 groups, then DividerItem(6).
     */
    private fun buildServiceList(profileData: ProfileUserOptionsData?): MutableList<ProfileServiceItem> {
        val serviceItems: MutableList<ProfileServiceItem> = mutableListOf()
        profileData?.run {
            // The options header reads optionsMetadata[0], so any profile that has options must
            // also have at least one options metadata entry.
            if (!options.isNullOrEmpty()) {
                serviceItems.add(ProfileServiceItem.HeaderItem(optionsMetadata[0].name))
                options.forEach { serviceItems.add(ProfileServiceItem.OptionItem(it)) }
            }
            if (!groups.isNullOrEmpty()) {
                // With groups but no grouping, groups are listed flat. Their header is added only
                // when option rows precede them. return@run then skips the grouping loop.
                if (grouping.isNullOrEmpty()) {
                    if (!options.isNullOrEmpty()) serviceItems.add(ProfileServiceItem.HeaderItem(groupsMetadata[0].name))
                    groups.forEach { group ->
                        serviceItems.add(ProfileServiceItem.GroupItem(group, false))
                    }
                    return@run
                }
            }
            grouping?.forEach { userOptionGroup ->
                var addDivider = false
                // Group rows follow the order of groupIds. Each id takes the first group with that
                // id, and ids with no match add nothing. This path assumes groups is non-null
                // whenever an entry lists ids.
                if (!userOptionGroup.groupIds.isNullOrEmpty()) {
                    serviceItems.add(ProfileServiceItem.HeaderItem(userOptionGroup.name))
                    userOptionGroup.groupIds.forEach {
                        for (group in groups!!) {
                            if (group.groupId == it) {
                                serviceItems.add(
                                    ProfileServiceItem.GroupItem(
                                        group,
                                        serviceType == ProfileGroup.GroupSlug.CHILDREN
                                    )
                                )
                                break
                            }
                        }
                    }
                    addDivider = true
                } else if (serviceType == ProfileGroup.GroupSlug.CHILDREN) {
                    if (userOptionGroup.name == "Проход и питание") {
                        serviceItems.add(
                            ProfileServiceItem.HeaderItem(
                                resourceManager.getString(R.string.profile_service_mos_empty_info)
                            )
                        )
                        serviceItems.add(
                            ProfileServiceItem.WeblinkItem(
                                resourceManager.getString(R.string.profile_service_how_to_use) to "https://www.telralor.ru/otvet-obrazovanie/kak-polzovatsya-servisom-moskvyonok"
                            )
                        )
                        addDivider = true
                    } else if (userOptionGroup.name == "Электронный дневник") {
                        serviceItems.add(
                            ProfileServiceItem.HeaderItem(
                                resourceManager.getString(R.string.profile_service_e_diary_empty_info)
                            )
                        )
                        serviceItems.add(
                            ProfileServiceItem.WeblinkItem(
                                resourceManager.getString(R.string.profile_service_e_diary) to "https://www.telralor.ru/otvet-obrazovanie/kak-voyti-v-elektronnyy-dnevnik"
                            )
                        )
                        addDivider = true
                    }
                }
                // The divider is given the row count at that moment, so each divider gets a
                // different value.
                if (addDivider) serviceItems.add(ProfileServiceItem.DividerItem(serviceItems.size))
            }
        }
        // Also updates helpLinkVisible as a side effect. When HEALTH yields no rows, the help link
        // is hidden and a policy-check link row is shown instead. Otherwise the help link is
        // visible exactly when the type is HEALTH.
        if (serviceItems.isEmpty() && serviceType == ProfileGroup.GroupSlug.HEALTH) {
            state.accept(currentState.copy(currentState.serviceState, currentState.showTitle, currentState.fabVisible, currentState.fabMenuVisible, currentState.emptyDataScreenVisible, currentState.loading, false))
            serviceItems.add(
                ProfileServiceItem.WeblinkItem(
                    resourceManager.getString(R.string.profile_service_check_oms) to "http://www.mgfoms.ru/chastnye-lica/proverka-polisa"
                )
            )
        } else state.accept(currentState.copy(currentState.serviceState, currentState.showTitle, currentState.fabVisible, currentState.fabMenuVisible, currentState.emptyDataScreenVisible, currentState.loading, serviceType == ProfileGroup.GroupSlug.HEALTH))
        return serviceItems
    }

    private fun mapEmptyDataScreenVisibility(it: ProfileServiceViewState): Boolean {
        return it.emptyDataScreenVisible
    }

    private fun onOptionSaved(result: Boolean) {
    }

    private fun mapFabMenuVisibility(it: ProfileServiceViewState): Boolean {
        return it.fabMenuVisible
    }

    private fun onOptionSaveError(e: Throwable) {
        emitEvent(errorMessages, ContextKt.errorMessage(e, resourceManager))
    }

    private fun mapFabVisibility(it: ProfileServiceViewState): Boolean {
        return it.fabVisible
    }

    /**
     * Payload casts rely on each event code carrying its matching response type.
     */
    private fun handleUserProfileResponse(viewEvent: Pair<SocketEvent, Serializable>) {
        val eventCode = viewEvent.first
        val data = viewEvent.second
        when (eventCode) {
            // A non-zero errorCode shows the server's message. Zero means the delete succeeded, so
            // the profile is fetched again to refresh the list.
            SocketEvent.DELETE_USER_OPTION_GROUP, SocketEvent.DELETE_USER_OPTION -> {
                val response = data as UserInfoFlagResponse
                if (response.errorCode != 0) {
                    emitEvent(errorMessages, response.errorMessage)
                } else {
                    loadUserProfile()
                }
            }
            // Reconnecting triggers a fresh fetch.
            SocketEvent.CONNECTED -> {
                loadUserProfile()
            }
            SocketEvent.GET_USER_PROFILE_GROUP -> {
                // The cached profile is what the selection handlers below read; until this event
                // arrives they fall back to loadUserProfile.
                userProfile = (data as UserInfoResponse).userInfo
                applyUserProfile(userProfile)
            }
            else -> {
            }
        }
    }

    /**
     * Does nothing: the profile itself arrives later as a GET_USER_PROFILE_GROUP socket event.
     */
    private fun onLoadSuccess(result: Boolean) {
    }

    /**
     * Clears loading so the progress indicator stops even though no profile event will come, then
     * shows the error text.
     */
    private fun onLoadError(e: Throwable) {
        e.printStackTrace()
        state.accept(currentState.copy(currentState.serviceState, currentState.showTitle, currentState.fabVisible, currentState.fabMenuVisible, currentState.emptyDataScreenVisible, false, currentState.helpLinkVisible))
        emitEvent(errorMessages, ContextKt.errorMessage(e, resourceManager))
    }

    /**
     * Runs through doOnSubscribe. Loading is cleared in applyUserProfile, once the socket
     * delivers the profile, or in onLoadError when the request fails.
     */
    private fun setLoadingState(disposable: Disposable) {
        state.accept(currentState.copy(currentState.serviceState, currentState.showTitle, currentState.fabVisible, currentState.fabMenuVisible, currentState.emptyDataScreenVisible, true, currentState.helpLinkVisible))
    }

    /**
     * Derives the button and menu flags, fills the list or the empty screen, and clears loading
     * last.
     */
    private fun applyUserProfile(profileData: ProfileUserOptionsData?) {
        // CHILDREN never shows the button. It shows when there is no options metadata. Otherwise
        // it shows only when the first metadata is a unique profile and options exist. For
        // example, unique with no options gives false.
        val fabVisibility = when {
            serviceType == ProfileGroup.GroupSlug.CHILDREN -> false
            profileData?.optionsMetadata.isNullOrEmpty() -> true
            else -> {
                val isUniqueProfile = profileData != null && profileData.optionsMetadata[0].isUniqueProfile
                isUniqueProfile && !profileData?.options.isNullOrEmpty()
            }
        }
        // Menu visibility is the opposite of the button for non-CHILDREN types, so exactly one of
        // them shows there.
        state.accept(currentState.copy(currentState.serviceState, currentState.showTitle, fabVisibility, currentState.fabMenuVisible, currentState.emptyDataScreenVisible, currentState.loading, currentState.helpLinkVisible))
        // Neither the button nor the menu is shown for children
        state.accept(currentState.copy(currentState.serviceState, currentState.showTitle, currentState.fabVisible, serviceType != ProfileGroup.GroupSlug.CHILDREN && !fabVisibility, currentState.emptyDataScreenVisible, currentState.loading, currentState.helpLinkVisible))

        // && binds tighter than ||. So the empty screen is used when the profile is null, or when
        // groups and options are both empty and the type is not CHILDREN. CHILDREN with no data
        // still goes through buildServiceList.
        if (profileData == null || profileData.groups.isNullOrEmpty() && profileData.options.isNullOrEmpty() && serviceType != ProfileGroup.GroupSlug.CHILDREN) {
            state.accept(currentState.copy(currentState.serviceState, currentState.showTitle, currentState.fabVisible, currentState.fabMenuVisible, true, currentState.loading, currentState.helpLinkVisible))
            state.accept(currentState.copy(ProfileServiceState.Data(emptyList()), currentState.showTitle, currentState.fabVisible, currentState.fabMenuVisible, currentState.emptyDataScreenVisible, currentState.loading, currentState.helpLinkVisible))
        } else {
            state.accept(currentState.copy(currentState.serviceState, currentState.showTitle, currentState.fabVisible, currentState.fabMenuVisible, false, currentState.loading, currentState.helpLinkVisible))
            // buildServiceList runs while the arguments are evaluated, and the later arguments
            // read currentState after it has run. This keeps the helpLinkVisible value it set.
            state.accept(currentState.copy(ProfileServiceState.Data(buildServiceList(profileData)), currentState.showTitle, currentState.fabVisible, currentState.fabMenuVisible, currentState.emptyDataScreenVisible, currentState.loading, currentState.helpLinkVisible))
        }
        // Loading is cleared only after the list or empty state has been published.
        state.accept(currentState.copy(currentState.serviceState, currentState.showTitle, currentState.fabVisible, currentState.fabMenuVisible, currentState.emptyDataScreenVisible, false, currentState.helpLinkVisible))
    }

    private fun mapShowTitle(it: ProfileServiceViewState): String {
        return it.showTitle
    }

    /**
     * Emits a refresh request and logs it as a policy-check click.
     */
    fun onRefresh() {
        emitUnit(refreshEvents)
        logPolicyCheckClick(logUtils)
    }

    /**
     * For non-CHILDREN types, pairs the group with the first group-metadata name. This assumes a
     * profile with group metadata has already arrived; CHILDREN selections go through
     * onGroupSelectedForChild.
     */
    fun onUserGroupSelected(userOptionsGroup: ProfileOptionsGroup) {
        if (serviceType != ProfileGroup.GroupSlug.CHILDREN) {
            val groupName = userProfile?.groupsMetadata?.get(0)?.name
            emitEvent(groupSelectedEvents, groupName!! to userOptionsGroup)
        }
    }

    /**
     * Same as onUserGroupSelected, but uses the first options-metadata name.
     */
    fun onUserOptionSelected(userOption: ProfileUserOption) {
        if (serviceType != ProfileGroup.GroupSlug.CHILDREN) {
            val OptionName = userProfile?.optionsMetadata?.get(0)?.name
            emitEvent(optionSelectedEvents, OptionName!! to userOption)
        }
    }

    fun onUrlClicked(url: String) {
        emitEvent(urlEvents, url)
    }

    /**
     * Sends a delete request for the group's id and type. Success is handled by the socket DELETE
     * event, which reloads the list, while a failed request shows an error here. Analytics are
     * logged right away, whatever the outcome, when a type is set.
     */
    fun saveUserGroup(profileUserGroup: ProfileOptionsGroup) {
        addDisposable(
            profileServiceInteractor.deleteUserOptionGroup(
                connector,
                profileUserGroup.groupId,
                profileUserGroup.groupType
            ).subscribe(::onGroupSaved, ::onGroupSaveError)
        )
        serviceType?.let { logDeleteView(logUtils, it) }
    }

    /**
     * Sends a delete request for the option. The flow matches saveUserGroup, but analytics are
     * logged only for TRANSPORT.
     */
    fun saveUserOption(profileUserOption: ProfileUserOption) {
        addDisposable(
            profileServiceInteractor.deleteUserOption(
                connector,
                profileUserOption.optionId,
                profileUserOption.type
            ).subscribe(::onOptionSaved, ::onOptionSaveError)
        )
        if (serviceType == ProfileGroup.GroupSlug.TRANSPORT) logTransportDeleteView(logUtils)
    }

    /**
     * doOnSubscribe turns loading on as the request starts. A null type cannot be fetched, so the
     * screen is asked to close.
     */
    fun loadUserProfile() {
        if (serviceType != null) {
            addDisposable(
                profileServiceInteractor.getUserProfileGroup(connector, serviceType.getName())
                    .doOnSubscribe(::setLoadingState)
                    .subscribe(::onLoadSuccess, ::onLoadError)
            )
        } else {
            emitUnit(closeEvents)
        }
    }

    /**
     * Emits the first group metadata once a profile with group metadata is cached, and logs its
     * add event name when one exists. Otherwise it fetches the profile, and the user has to tap
     * again.
     */
    fun onChildProfileSelected() {
        if (!userProfile?.groupsMetadata.isNullOrEmpty()) {
            emitEvent(profileSelectionEvents, userProfile!!.groupsMetadata[0])
            if (serviceType != null) userProfile!!.groupsMetadata[0].statsData?.addEventName?.let {
                logClick(
                    logUtils,
                    serviceType,
                    it
                )
            }
        } else loadUserProfile()
    }

    /**
     * Mirrors onChildProfileSelected but uses the first options metadata and emits to
     * childSelectionEvents.
     */
    fun onProfileSelected() {
        if (!userProfile?.optionsMetadata.isNullOrEmpty()) {
            emitEvent(childSelectionEvents, userProfile!!.optionsMetadata[0])
            if (serviceType != null) {
                userProfile!!.optionsMetadata[0].statsData?.addEventName?.let {
                    logClick(
                        logUtils,
                        serviceType,
                        it
                    )
                }
            }
        } else loadUserProfile()
    }

    /**
     * Pairs the first group metadata with the tapped group and logs the edit event name rather
     * than the add one. Without a cached profile it reloads instead.
     */
    fun onGroupSelectedForChild(profileUserGroup: ProfileOptionsGroup) {
        if (!userProfile?.groupsMetadata.isNullOrEmpty()) {
            emitEvent(groupOptionEvents, userProfile!!.groupsMetadata[0] to profileUserGroup)
            if (serviceType != null) {
                userProfile!!.groupsMetadata[0].statsData?.editEventName?.let {
                    logClick(
                        logUtils,
                        serviceType,
                        it
                    )
                }
            }
        } else loadUserProfile()
    }

    /**
     * Option counterpart of onGroupSelectedForChild, using the first options metadata.
     */
    fun onOptionSelectedForChild(profileUserOption: ProfileUserOption) {
        if (!userProfile?.optionsMetadata.isNullOrEmpty()) {
            emitEvent(childOptionEvents, userProfile!!.optionsMetadata[0] to profileUserOption)
            if (serviceType != null) {
                userProfile!!.optionsMetadata[0].statsData?.editEventName?.let {
                    logClick(
                        logUtils,
                        serviceType,
                        it
                    )
                }
            }
        } else loadUserProfile()
    }

    /**
     * Only runs when this object is registered as a lifecycle observer. The subscription is kept
     * apart from addDisposable, so onStop alone ends it and each start subscribes again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        subscription = connector.observeEvents().subscribe(::handleUserProfileResponse)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Events that arrive while stopped are not handled, including profile answers to requests
        // made before the stop.
        subscription?.dispose()
    }

    /**
     * Builds the view model with a service type held in the factory. create ignores modelClass and
     * always returns a ProfileServiceViewModel cast to T.
     */
    class ViewModelFactory(
        private val connector: ChatSocket,
        private val profileServiceInteractor: UserOptionsInteractor,
        private val resourceManager: StringProvider,
        private val logUtils: EventReporter
    ) : ViewModelProvider.Factory {

        /**
         * Stays null until setServiceType is called, and each create uses the value set at that
         * moment.
         */
        private var serviceType: ProfileGroup.GroupSlug? = null

        fun setServiceType(serviceType: ProfileGroup.GroupSlug?) {
            this.serviceType = serviceType
        }

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ProfileServiceViewModel(
                connector,
                profileServiceInteractor,
                resourceManager,
                logUtils,
                serviceType
            ) as T
        }
    }

}
