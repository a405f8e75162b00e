/*
 * Builds the profile screen menu as a list of items and turns taps on those items into one-shot
 * navigation events. The menu is first built from the profile cached in the session. It is rebuilt
 * whenever the profile-changed signal fires, and again when the socket delivers profile metadata.
 * Between ON_START and ON_DESTROY it listens to socket events, asks for the metadata on each
 * CONNECTED event until a response has arrived, and stores that response in the session. Each item
 * carries a string tag that onItemClick maps back to a relay, so every tag used in buildMenu needs
 * a matching case there.
 */
package ru.telralor.uivm.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat.factory.ChatSocket
import app.chat.factory.SocketEvent
import app.events.UnitSignal
import app.ext.buildContactText
import app.ext.observeEvents
import app.feedback.EventReporter
import base.core.app.feedback.resources.StringProvider
import app.interactor.ProfileMetadataInteractor
import app.interactor.SessionInteractor
import io.reactivex.disposables.Disposable
import ru.telralor.app.R
import ru.telralor.app.data.entity.impl.profile.ProfileGroup
import ru.telralor.app.data.entity.impl.profile.UserProfileMetadata
import ru.telralor.app.execution.websocket.response.ProfileResponse
import ru.telralor.uivm.mvi.ui.BaseViewModel
import ru.telralor.uivm.mvi.ui.EventRelay
import ru.telralor.uivm.mvi.ui.StateRelay

/**
 * These tags link menu items to click handling; they only need to be distinct from one another.
 */
private const val TAG_USER_INFO = "tag user info"
private const val TAG_HEALTH_CARE = "tag health care"
private const val TAG_MY_HOME = "tag my home"
private const val TAG_TRANSPORT = "tag transport"
private const val TAG_CHILDREN = "tag children"
private const val TAG_SECURITY = "tag security"
private const val TAG_NOTIFICATIONS = "tag notifications"
private const val TAG_ABOUT = "tag about"
private const val TAG_FEEDBACK = "tag feedback"
private const val TAG_OUR_APPS = "tag our apps"
private const val TAG_LOGOUT = "tag logout"

class ProfileViewModel constructor(
        private val connector: ChatSocket,
        private val profileInteractor: ProfileMetadataInteractor,
        private val sessionInteractor: SessionInteractor,
        private val resourceManager: StringProvider,
        private val logUtils: EventReporter,
        userProfileChangedPublisher: UnitSignal) : BaseViewModel(), LifecycleObserver {
    /**
     * Socket event subscription; it is kept apart from addDisposable so onStart can replace it and
     * onDestroy can drop it.
     */
    private var subscription: Disposable? = null
    /**
     * Set by the first metadata response; after that, later CONNECTED events (for example,
     * reconnects) no longer request the profile.
     */
    private var profileLoaded: Boolean = false

    val menuItems: StateRelay<List<ProfileItem>> = StateRelay()
    val userInfoClick: EventRelay<Unit> = EventRelay()
    val groupClick: EventRelay<ProfileGroup.GroupSlug> = EventRelay()
    val notificationsClick: EventRelay<Unit> = EventRelay()
    val securityClick: EventRelay<Unit> = EventRelay()
    val aboutClick: EventRelay<Unit> = EventRelay()
    val feedbackClick: EventRelay<Unit> = EventRelay()
    val ourAppsClick: EventRelay<Unit> = EventRelay()
    val logoutClick: EventRelay<Unit> = EventRelay()
    val errorEvent: EventRelay<Unit> = EventRelay()
    val logoutSuccessEvent: EventRelay<Unit> = EventRelay()

    init {
        ProfileAnalyticsKt.reportScreenOpen(logUtils)

        setState(menuItems, buildMenu(sessionInteractor.getUserProfile()))

        // A profile change made elsewhere rebuilds the menu from whatever profile the session now
        // holds.
        addDisposable(userProfileChangedPublisher.subscribe {
            setState(menuItems, buildMenu(sessionInteractor.getUserProfile()))
        })
    }

    /**
     * Order is header, profile section, divider, settings header and two links, divider, other
     * header and three links, then the logout button.
     */
    private fun buildMenu(metadata: UserProfileMetadata?): List<ProfileItem> {
        val items = ArrayList<ProfileItem>()

        items += ProfileItem.Header(resourceManager.getString(R.string.profile))

        if (metadata == null)
            // With no metadata, five placeholders stand in for the user link and the four group
            // links. The list then has the same length as the loaded menu, so only the content
            // changes when the data arrives.
            items += (1..5).map { ProfileItem.PlaceHolder(it) }
        else {
            // With a blank name, for example "" or null, the generic user-info title is shown;
            // otherwise the full name is used. The contact line comes from buildContactText in
            // both cases.
            items += if (metadata.fullName.isNullOrBlank())
                ProfileItem.Link(R.drawable.ic_person, resourceManager.getString(R.string.profile_user_info), metadata.buildContactText(), TAG_USER_INFO)
            else
                ProfileItem.Link(R.drawable.ic_person, metadata.fullName!!, metadata.buildContactText(), TAG_USER_INFO)
            // Each group title comes from the metadata, and falls back to the local string when
            // getGroupName returns null.
            items += ProfileItem.Link(R.drawable.ic_health_care, metadata.getGroupName(ProfileGroup.GroupSlug.HEALTH)
                    ?: resourceManager.getString(R.string.profile_health_care), null, TAG_HEALTH_CARE)
            items += ProfileItem.Link(R.drawable.ic_my_home, metadata.getGroupName(ProfileGroup.GroupSlug.MY_HOME)
                    ?: resourceManager.getString(R.string.profile_my_home), null, TAG_MY_HOME)
            items += ProfileItem.Link(R.drawable.ic_transport, metadata.getGroupName(ProfileGroup.GroupSlug.TRANSPORT)
                    ?: resourceManager.getString(R.string.profile_transport), null, TAG_TRANSPORT)
            items += ProfileItem.Link(R.drawable.ic_kids_in_school, metadata.getGroupName(ProfileGroup.GroupSlug.CHILDREN)
                    ?: resourceManager.getString(R.string.profile_kids_in_school), null, TAG_CHILDREN)
        }
        items += ProfileItem.Divider(1)

        items += ProfileItem.Header(resourceManager.getString(R.string.settings))
        items += ProfileItem.Link(R.drawable.ic_profile_shield, resourceManager.getString(R.string.security_title), null, TAG_SECURITY)
        items += ProfileItem.Link(R.drawable.ic_notification, resourceManager.getString(R.string.notifications_sound), null, TAG_NOTIFICATIONS)

        items += ProfileItem.Divider(2)

        items += ProfileItem.Header(resourceManager.getString(R.string.other))
        items += ProfileItem.Link(R.drawable.ic_info_red, resourceManager.getString(R.string.about_app), null, TAG_ABOUT)
        items += ProfileItem.Link(R.drawable.ic_feedback, resourceManager.getString(R.string.fragment_feedback), null, TAG_FEEDBACK)
        items += ProfileItem.Link(R.drawable.ic_smartphone_our_serv, resourceManager.getString(R.string.our_apps), null, TAG_OUR_APPS)
        // Logout is a Button2 rather than a Link, but it goes through the same tag-based
        // onItemClick.
        items += ProfileItem.Button2(resourceManager.getString(R.string.logout), TAG_LOGOUT)

        return items
    }

    private fun subscribeToConnector() {
        // This only starts the request; the result comes back as a GET_USER_PROFILE_METADATA event
        // handled in onStart.
        addDisposable(profileInteractor.loadUserProfileMetadata(connector))
    }

    fun logout() {
        addDisposable(sessionInteractor
                .logout()
                .map { success ->
                    if (!success)
                        // A false result is thrown so that it reaches the same error branch as a
                        // failed call, giving one failure path for both cases.
                        throw RuntimeException("logout error")
                }
                .subscribe({
                    emitUnit(logoutSuccessEvent)
                    ProfileAnalyticsKt.reportExit(logUtils)
                }, { error ->
                    error.printStackTrace()
                    emitUnit(errorEvent)
                    // An error with no message is reported as an empty string.
                    ProfileAnalyticsKt.reportError(logUtils, error.message ?: "")
                }))
    }

    fun onItemClick(tag: String) {
        // Every tag except logout reports a section open, including tags no case matches, which
        // emit nothing. Logout is reported only after success, through reportExit.
        if (tag != TAG_LOGOUT)
            ProfileAnalyticsKt.reportSectionOpen(logUtils)

        when (tag) {
            TAG_USER_INFO -> emitUnit(userInfoClick)
            TAG_HEALTH_CARE -> emitEvent(groupClick, ProfileGroup.GroupSlug.HEALTH)
            TAG_MY_HOME -> emitEvent(groupClick, ProfileGroup.GroupSlug.MY_HOME)
            TAG_TRANSPORT -> emitEvent(groupClick, ProfileGroup.GroupSlug.TRANSPORT)
            TAG_CHILDREN -> emitEvent(groupClick, ProfileGroup.GroupSlug.CHILDREN)
            TAG_NOTIFICATIONS -> emitUnit(notificationsClick)
            TAG_SECURITY -> emitUnit(securityClick)
            TAG_ABOUT -> emitUnit(aboutClick)
            TAG_FEEDBACK -> emitUnit(feedbackClick)
            TAG_OUR_APPS -> emitUnit(ourAppsClick)
            TAG_LOGOUT -> emitUnit(logoutClick)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The previous subscription is disposed first, so repeated ON_START events do not stack
        // duplicate listeners.
        subscription?.dispose()
        subscription = connector.observeEvents().subscribe { (event, data) ->
            when (event) {
                SocketEvent.CONNECTED -> {
                    if (!profileLoaded)
                        subscribeToConnector()
                }

                SocketEvent.GET_USER_PROFILE_METADATA -> {
                    // This cast relies on this event always carrying a
                    // ProfileResponse; any other type throws ClassCastException.
                    val response = data as ProfileResponse
                    // The flag is set before the session update and the menu rebuild, so later
                    // CONNECTED events do not request the profile again.
                    profileLoaded = true
                    sessionInteractor.updateUserProfile(response)
                    setState(menuItems, buildMenu(response.result))
                }

                else -> {
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Set to null so a later onStart starts from a clean state.
        subscription?.dispose()
        subscription = null
    }

    class Factory(
            private val connector: ChatSocket,
            private val profileInteractor: ProfileMetadataInteractor,
            private val sessionInteractor: SessionInteractor,
            private val resourceManager: StringProvider,
            private val logUtils: EventReporter,
            private val userProfileChangedPublisher: UnitSignal) : ViewModelProvider.Factory {
        /**
         * The modelClass argument is ignored; this always builds a ProfileViewModel and casts it
         * to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ProfileViewModel(connector, profileInteractor, sessionInteractor, resourceManager, logUtils, userProfileChangedPublisher) as T
    }
}
