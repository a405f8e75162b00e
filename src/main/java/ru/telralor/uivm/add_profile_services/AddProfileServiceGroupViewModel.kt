/*
 * Drives a screen that fills in and saves one group of profile options, either creating a new
 * group or editing an existing one. Group metadata comes from constructor arguments, an interactor
 * lookup by id, or a socket event, and applyGroup turns it into form items held in one
 * BehaviorRelay state from which the items, loading, refresh, title and description streams are
 * derived. The view writes field values through setOptionValue and setAliasValue, then calls
 * submit, which validates them and sends a create or edit request over the socket. Results come
 * back as socket events observed between onStart and onStop, which publish outcome events and
 * close the screen.
 */
package ru.telralor.uivm.add_profile_services

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.chat.factory.ChatSocket
import app.chat.factory.SocketEvent
import app.chat.request.ButtonsRequest
import app.chat.request.PollRequest
import profile.options.ProfileOptionsGroup
import profile.options.ProfileUserOptionGroupMetadata
import profile.options.ProfileUserOptionMetadata
import app.events.ViewEvents
import app.ext.ContextKt
import app.ext.observeEvents
import app.feedback.EventReporter
import base.core.app.feedback.resources.StringProvider
import app.interactor.UserOptionsInteractor
import ru.telralor.app.R
import ru.telralor.app.data.entity.impl.profile.ProfileGroup
import ru.telralor.app.execution.websocket.response.UserInfoResponse
import ru.telralor.app.execution.websocket.response.UserInfoFlagResponse
import ru.telralor.uivm.mvi.ui.BaseViewModel
import ru.telralor.uivm.mvi.ui.EventRelay
import ru.telralor.uivm.profile_services.ProfileServiceAnalyticsKt.logEditView

/**
 * Constructor values are supplied through Factory, and groupMetadata, userOptionGroup and
 * groupAction may be replaced later from loaded or socket data. isEdit chooses the edit request
 * path and keeps blank field values.
 */
class AddProfileServiceGroupViewModel(
    private val serviceGroupAddPublisher: ViewEvents,
    private val connector: ChatSocket,
    private val profileServiceInteractor: UserOptionsInteractor,
    logUtils: EventReporter,
    private val resourceManager: StringProvider,
    private val serviceGroup: ProfileGroup.GroupSlug?,
    private val serviceId: String?,
    private val isEdit: Boolean,
    private val groupName: String?,
    private var groupMetadata: ProfileUserOptionGroupMetadata?,
    private var userOptionGroup: ProfileOptionsGroup?,
    private var groupAction: String?
) : BaseViewModel(), LifecycleObserver {

    /**
     * Socket event subscription created in onStart and disposed in onStop; it is kept apart from
     * addDisposable so it can end with the lifecycle.
     */
    private var subscription: Disposable? = null
    /**
     * Set when only a group slug is known; the group request is then deferred until the socket
     * reports CONNECTED, and the flag is cleared so it fires once.
     */
    private var needsGroupCreate = false

    /**
     * Seeded with a default state, so a value is present from construction and subscribers get the
     * latest state at once.
     */
    private val stateSubject =
        BehaviorRelay.createDefault(AddProfileServiceGroupViewState())

    /**
     * The relay starts with a default value, so the non-null assertion holds.
     */
    private val currentState: AddProfileServiceGroupViewState
        get() = stateSubject.value!!

    /**
     * The list is empty until applyGroup publishes GroupItemsState; after that the save button is
     * appended after the form items, so a group with two options shows three rows.
     */
    private val itemsObservable: Observable<List<AddProfileServiceItem>> = stateSubject
        .hide()
        .map {
            when (val state = it.addProfileServiceGroupState) {
                is ProfileServiceGroupState.GroupIdleState -> emptyList()
                is ProfileServiceGroupState.GroupItemsState ->
                    state.items.toMutableList().apply {
                        add(AddProfileServiceItem.SaveButtonItem.INSTANCE)
                    }
                else -> emptyList()
            }
        }
    val items: Observable<List<AddProfileServiceItem>> get() = itemsObservable

    private val loadingObservable = stateSubject.hide().map { it.loading }
    val loading: Observable<Boolean> get() = loadingObservable

    private val refreshObservable = stateSubject.hide().map { it.enableRefreshLayout }
    val refreshEnabled: Observable<Boolean> get() = refreshObservable

    private val titleObservable = stateSubject.hide().map { it.title }
    val title: Observable<String> get() = titleObservable

    private val descriptionObservable = stateSubject.hide().map { it.description }
    val description: Observable<String> get() = descriptionObservable

    /**
     * Routes to the edit or create validator; both report problems through errorEvent and send a
     * request only when every check passes.
     */
    fun submit() {
        if (isEdit) submitEditedOptions() else submitNewOptions()
    }

    val errorEvent = EventRelay<String>()
    val failureEvent = EventRelay<Boolean>()
    val closeEvent = EventRelay<Unit>()

    /**
     * Filled in applyGroup with the type of every option that already had a non-blank value;
     * nothing in this class reads it.
     */
    private val emptyFieldNames = arrayListOf<String>()

    /**
     * Unlike initialize, this ignores any metadata already held and reloads by id when one is set.
     */
    fun loadIfNeeded() {
        when {
            serviceId != null -> loadGroupById()
            serviceGroup != null -> needsGroupCreate = true
        }
    }

    /**
     * Runs in three stages: a regex check over every entered value, then required-field checks per
     * form item, then either one error message or a PollRequest. Nothing happens when the form
     * items are not loaded yet.
     */
    private fun submitNewOptions() {
        val options = mutableListOf<PollRequest.PollOption>()
        val verboseEmpty = StringBuilder()
        val verboseInvalid = StringBuilder()

        val state = currentState
        // Alias taken from the typed value, or else from the item's initial value; it stays null
        // when the group allows no alias item or does not require it.
        var alias: String? = null
        // option type -> whether the entered value is blank
        val emptyValidation = mutableMapOf<String, Boolean>()

        (state.addProfileServiceGroupState as? ProfileServiceGroupState.GroupItemsState)?.let { state ->
            var invalidPresent = false
            // An invalid value skips the required-field stage entirely, so at most one of these
            // two flags ends up set.
            var emptyPresent = false

            // Blank values skip the regex, so an empty optional field is never invalid; only the
            // required checks below handle blanks.
            optionValues.forEach { (option, value) ->
                val emptyValue = value.isBlank()

                var valid = true
                option.regexp?.let { regex ->
                    if (!emptyValue) {
                        val pattern = regex.toRegex()
                        valid = pattern.matches(value)
                    }
                }

                if (!valid) {
                    invalidPresent = true
                    verboseInvalid.append(" \"${option.name}\",")
                }
                // Keyed by option type so that mandatoryUnless lists, which hold types, can look
                // up whether a sibling field was filled.
                emptyValidation[option.type] = emptyValue
            }

            if (!invalidPresent) {
                state.items.forEach {
                    when (it) {
                        is AddProfileServiceItem.EditAliasGroupItem -> {
                            val meta = it.metadata
                            if (meta.isAliasRequired) {
                                // The field is empty when no alias was typed and the initial value
                                // is blank, or when a typed alias is blank.
                                if (!aliasValues.containsKey(meta) && it.initialValue.isNullOrBlank() ||
                                    aliasValues.containsKey(meta) && aliasValues[meta].isNullOrBlank()
                                ) {
                                    // Each missing name is appended as ` "Name",`; the trailing
                                    // comma is trimmed when the message is built.
                                    emptyPresent = true
                                    verboseEmpty.append(" \"${meta.name}\",")
                                } else if (aliasValues.containsKey(meta)) {
                                    alias = aliasValues[meta]
                                } else if (!it.initialValue.isNullOrBlank()) {
                                    alias = it.initialValue
                                }
                            }
                        }
                        is AddProfileServiceItem.EditGroupItem -> {
                            val meta = it.metadata
                            // Values only enter optionValues through setOptionValue, so a field
                            // never touched counts as blank here.
                            if (meta.isMandatory && optionValues[meta].isNullOrBlank()) {
                                emptyPresent = true
                                verboseEmpty.append(" \"${meta.name}\",")
                            }

                            // The field may stay empty only if some option whose type is listed in
                            // mandatoryUnless has a non-blank value. A listed type that was never
                            // entered maps to null, not false, and so does not excuse it.
                            meta.mandatoryUnless?.takeIf { it.isNotEmpty() }?.let { mandatoryUnless ->
                                var anyMandatory = false

                                if (optionValues[meta].isNullOrBlank()) {
                                    // The labelled run block makes return@loop stop the forEach at
                                    // the first filled sibling instead of returning from the
                                    // method.
                                    run loop@{
                                        mandatoryUnless.forEach { mandatoryKey ->
                                            if (emptyValidation[mandatoryKey] == false) {
                                                anyMandatory = true
                                                return@loop
                                            }
                                        }
                                    }

                                    if (!anyMandatory) {
                                        verboseEmpty.append(" \"${meta.name}\",")
                                        emptyPresent = true
                                    }
                                }
                            }

                            // Options are collected only while no error has been found so far;
                            // once a required field is missing, later items add nothing, and no
                            // request is sent anyway.
                            if (!emptyPresent && !invalidPresent) {
                                optionValues.forEach { (valueMeta, value) ->
                                    if (valueMeta.name == meta.name) {
                                        options += PollRequest.PollOption(valueMeta.type, value)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Invalid values take priority. With verboseInvalid holding ` "Phone", "Email",`, the
            // substring drops the last comma and the period gives ` "Phone", "Email".` for the
            // format string.
            val error = when {
                invalidPresent -> resourceManager.getFormattedString(
                    R.string.services_invalid_fields,
                    "${verboseInvalid.substring(0, verboseInvalid.length - 1)}."
                )
                emptyPresent -> resourceManager.getFormattedString(
                    R.string.services_empty_fields,
                    "${verboseEmpty.substring(0, verboseEmpty.length - 1)}."
                )
                else -> {
                    // The request is sent without an error message, and the early return skips
                    // emitEvent; the outcome arrives later as a socket event.
                    createServiceGroup(PollRequest(groupMetadata?.type, alias, options))
                    return
                }
            }
            emitEvent(errorEvent, error)
        }
    }

    /**
     * Same validation shape as submitNewOptions, but it sends only values that differ from each
     * item's initial value, together with their stored option ids, so the server receives just the
     * changes.
     */
    private fun submitEditedOptions() {
        val options = mutableListOf<ButtonsRequest.ButtonOption>()
        val verboseEmpty = StringBuilder()
        val verboseInvalid = StringBuilder()

        val state = currentState
        // option type -> whether the entered value is blank
        val emptyValidation = mutableMapOf<String, Boolean>()
        // Stays null unless the alias was changed, in which case the request carries the new
        // alias.
        var groupAlias: ButtonsRequest.ButtonAlias? = null

        (state.addProfileServiceGroupState as? ProfileServiceGroupState.GroupItemsState)?.let { state ->
            var invalidPresent = false
            var emptyPresent = false

            optionValues.forEach { (option, value) ->
                val emptyValue = value.isBlank()

                var valid = true
                option.regexp?.let { regex ->
                    if (!emptyValue) {
                        val pattern = regex.toRegex()
                        valid = pattern.matches(value)
                    }
                }

                if (!valid) {
                    invalidPresent = true
                    verboseInvalid.append(" \"${option.name}\",")
                }
                emptyValidation[option.type] = emptyValue
            }

            // When any value fails its regex, the item checks are skipped and only the invalid
            // message is produced.
            if (!invalidPresent) {
                state.items.forEach {
                    when (it) {
                        is AddProfileServiceItem.EditGroupItem -> {
                            val meta = it.metadata
                            if (meta.isMandatory && optionValues[meta].isNullOrBlank()) {
                                emptyPresent = true
                                verboseEmpty.append(" \"${meta.name}\",")
                            }

                            meta.mandatoryUnless?.takeIf { it.isNotEmpty() }?.let { mandatoryUnless ->
                                var anyMandatory = false

                                if (optionValues[meta].isNullOrBlank()) {
                                    run loop@{
                                        mandatoryUnless.forEach { mandatoryKey ->
                                            if (emptyValidation[mandatoryKey] == false) {
                                                anyMandatory = true
                                                return@loop
                                            }
                                        }
                                    }

                                    if (!anyMandatory) {
                                        verboseEmpty.append(" \"${meta.name}\",")
                                        emptyPresent = true
                                    }
                                }
                            }

                            // setOptionValue keeps blank values when editing, so a cleared field
                            // differs from its initial value and is sent as a blank change.
                            if (!emptyPresent && !invalidPresent) {
                                optionValues.forEach { (valueMeta, value) ->
                                    if (valueMeta.name == meta.name && value != it.initialValue) {
                                        var optionId: String? = null
                                        // The option id is taken from the stored option with the
                                        // same type; when several match, the last one wins.
                                        userOptionGroup?.options!!.forEach {
                                            if (it.type == valueMeta.type) {
                                                optionId = it.optionId
                                            }
                                        }
                                        options += ButtonsRequest.ButtonOption(
                                            optionId,
                                            valueMeta.type,
                                            value
                                        )
                                    }
                                }
                            }
                        }
                        is AddProfileServiceItem.EditAliasGroupItem -> {
                            val meta = it.metadata
                            val value = it.initialValue
                            // A changed alias is paired with the stored alias id when the group
                            // already has one, or sent with a null id when it has none; a typed
                            // alias equal to the stored one produces no ButtonAlias.
                            aliasValues.forEach { (aliasMeta, alias) ->
                                if (aliasMeta.name == meta.name && alias != value) {
                                    userOptionGroup?.let { group ->
                                        val groupOption = group.groupAlias
                                        if (groupOption != null && groupOption.value != alias) {
                                            groupAlias = ButtonsRequest.ButtonAlias(groupOption.optionId, alias)
                                        } else if (groupOption == null) {
                                            groupAlias = ButtonsRequest.ButtonAlias(null, alias)
                                        }
                                    }
                                }

                                // A required alias counts as empty when no entry exists for this
                                // metadata or the typed entry is blank.
                                if (meta.isAliasRequired &&
                                    (!aliasValues.containsKey(meta) || aliasValues[meta].isNullOrBlank())
                                ) {
                                    emptyPresent = true
                                    verboseEmpty.append(" \"${meta.name}\",")
                                }
                            }
                        }
                    }
                }
            }

            // Empty fields are checked first here; since an invalid value skips the item checks,
            // at most one flag is set in practice as well.
            val error = when {
                emptyPresent -> resourceManager.getFormattedString(
                    R.string.services_empty_fields,
                    "${verboseEmpty.substring(0, verboseEmpty.length - 1)}."
                )
                invalidPresent -> resourceManager.getFormattedString(
                    R.string.services_invalid_fields,
                    "${verboseInvalid.substring(0, verboseInvalid.length - 1)}."
                )
                else -> {
                    // The group id comes from the existing group, so the request needs
                    // userOptionGroup to be set; success arrives as an EDIT_USER_OPTION_GROUP
                    // socket event.
                    saveEditedGroup(
                        ButtonsRequest(
                            userOptionGroup?.groupId,
                            groupMetadata?.type,
                            groupAlias,
                            options
                        )
                    )
                    return
                }
            }
            emitEvent(errorEvent, error)
        }
    }

    /**
     * Metadata passed in takes priority over loading by id, and a slug alone only defers the
     * socket request until CONNECTED; with none of them the screen stays idle.
     */
    private fun initialize() {
        val metadata = groupMetadata
        when {
            metadata != null -> applyGroup(metadata)
            serviceId != null -> loadGroupById()
            serviceGroup != null -> needsGroupCreate = true
            else -> return
        }
    }

    /**
     * Loading is switched on when the subscription starts; success replaces the state through
     * applyGroup, and failure raises failureEvent with true.
     */
    private fun loadGroupById() {
        serviceId?.let {
            val disposable = profileServiceInteractor
                .getGroupMetadata(it)
                .doOnSubscribe { stateSubject.accept(currentState.copy(currentState.addProfileServiceGroupState, true, currentState.enableRefreshLayout, currentState.title, currentState.description)) }
                .subscribe(
                    { applyGroup(it) },
                    {
                        it.printStackTrace()
                        emitEvent(failureEvent, true)
                    }
                )
            addDisposable(disposable)
        }
    }

    /**
     * Replaces the metadata, sets the title and the description when present, then rebuilds every
     * form item. Each accept copies the current state, so each update sees the result of the one
     * before it.
     */
    private fun applyGroup(group: ProfileUserOptionGroupMetadata) {
        groupMetadata = group

        stateSubject.accept(currentState.copy(currentState.addProfileServiceGroupState, currentState.loading, currentState.enableRefreshLayout, group.name, currentState.description))
        group.description
            ?.let { stateSubject.accept(currentState.copy(currentState.addProfileServiceGroupState, currentState.loading, currentState.enableRefreshLayout, currentState.title, it)) }

        val items = mutableListOf<AddProfileServiceItem>()

        // The alias item is built either way but listed only when the group allows aliases, and it
        // always comes before the option items.
        val value = userOptionGroup?.groupAlias?.value
        val groupAlias = AddProfileServiceItem.EditAliasGroupItem(group, value)
        if (group.isAliasAllowed) {
            items += groupAlias
        }

        group.options.forEach { option ->
            var optionValue: String? = null
            // Pre-fills each option with the stored value of the same type, so editing shows
            // existing values; for a new group every initial value is null.
            userOptionGroup?.options?.forEach {
                if (it.type == option.type) {
                    optionValue = it.value
                }
            }

            items += AddProfileServiceItem.EditGroupItem(option, optionValue)

            if (optionValue?.isNotBlank() == true) {
                emptyFieldNames += option.type
            }
        }

        // Items are published before loading is cleared, and failureEvent false signals that
        // loading worked.
        stateSubject.accept(
            currentState.copy(ProfileServiceGroupState.GroupItemsState(items), currentState.loading, currentState.enableRefreshLayout, currentState.title, currentState.description)
        )
        emitEvent(failureEvent, false)
        stateSubject.accept(currentState.copy(currentState.addProfileServiceGroupState, false, currentState.enableRefreshLayout, currentState.title, currentState.description))
    }

    /**
     * Keyed by metadata object; entries come only from setOptionValue and setAliasValue, so
     * untouched fields have no entry.
     */
    private val optionValues by lazy { hashMapOf<ProfileUserOptionMetadata, String>() }
    private val aliasValues by lazy { hashMapOf<ProfileUserOptionGroupMetadata, String>() }

    // Runs after every property above has been initialized.
    init {
        // Placed after all property initializers, so initialize and applyGroup can use the relay,
        // the maps and emptyFieldNames; Kotlin runs initializers and init blocks in declaration
        // order.
        serviceGroup?.let { group ->
            logEditView(logUtils, group, isEdit)
        }

        initialize()
    }

    fun setAliasValue(meta: ProfileUserOptionGroupMetadata, alias: String) {
        aliasValues[meta] = alias
    }

    /**
     * When creating, a blank value removes the entry so it reads as not entered; when editing,
     * blanks are stored so clearing a field is sent as a change.
     */
    fun setOptionValue(meta: ProfileUserOptionMetadata, value: String) {
        if (value.isBlank() && !isEdit) {
            if (optionValues.containsKey(meta)) {
                optionValues.remove(meta)
            }
        } else {
            optionValues[meta] = value
        }
    }

    /**
     * Send errors are shown through errorEvent. Otherwise the outcome arrives as an
     * ADD_USER_OPTION_GROUP socket event handled in onStart.
     */
    private fun createServiceGroup(request: PollRequest) =
        profileServiceInteractor.addUserOptionGroup(connector, request)
            .subscribe({}, { emitEvent(errorEvent, ContextKt.errorMessage(it, resourceManager)) })
            .let { addDisposable(it) }

    /**
     * Errors raised while sending appear in errorEvent; the save result arrives as an
     * EDIT_USER_OPTION_GROUP socket event.
     */
    private fun saveEditedGroup(request: ButtonsRequest) =
        profileServiceInteractor.editUserOptionGroup(connector, request)
            .subscribe({}, { emitEvent(errorEvent, ContextKt.errorMessage(it, resourceManager)) })
            .let { addDisposable(it) }

    /**
     * Each start creates a new subscription, replacing the field, and onStop disposes it, so
     * events are handled only while the owner is started.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        subscription = connector.observeEvents()
            .subscribe { (event, data) ->
                when (event) {
                    SocketEvent.CONNECTED -> {
                        // The deferred group request from initialize or loadIfNeeded is sent on
                        // the first connection only, because the flag is cleared before sending.
                        if (needsGroupCreate) {
                            needsGroupCreate = false
                            addGroupToProfile()
                        }
                    }

                    SocketEvent.GET_USER_PROFILE_GROUP -> {
                        val response = data as UserInfoResponse?
                        response?.let { userInfo ->
                            userInfo.userInfo?.let {
                                if (!it.groupsMetadata.isNullOrEmpty()) {
                                    // When editing, the stored group whose id equals groupName is
                                    // picked before applyGroup, so its values pre-fill the form;
                                    // the first metadata entry is always the one shown.
                                    if (isEdit && groupName != null) {
                                        it.groups!!.forEach { group ->
                                            if (group.groupId == groupName) {
                                                userOptionGroup = group
                                            }
                                        }
                                    }
                                    applyGroup(it.groupsMetadata[0])
                                }
                            }
                        }
                    }

                    SocketEvent.ADD_USER_OPTION_GROUP,
                    SocketEvent.EDIT_USER_OPTION_GROUP -> {
                        // Any create or edit result turns off the refresh layout before success or
                        // failure is checked.
                        stateSubject.accept(currentState.copy(currentState.addProfileServiceGroupState, currentState.loading, false, currentState.title, currentState.description))
                        with(data as UserInfoFlagResponse) {
                            // A non-zero errorCode shows the server message and keeps the screen
                            // open; zero publishes the outcome and closes it.
                            if (errorCode != 0) {
                                emitEvent(errorEvent, errorMessage)
                            } else {
                                groupAction?.let {
                                    // The values "2" and "3" emit an edit id, using an empty
                                    // string when groupName is null; any other value emits
                                    // visibility, true only for "1"; a null action emits false.
                                    when (it) {
                                        "2",
                                        "3" ->
                                            groupName?.let {
                                                serviceGroupAddPublisher.emitEditAptId(it)
                                            } ?: run {
                                                serviceGroupAddPublisher.emitEditAptId("")
                                            }
                                        else -> serviceGroupAddPublisher.emitVisible(it == "1")
                                    }
                                } ?: run {
                                    serviceGroupAddPublisher.emitVisible(false)
                                }

                                emitUnit(closeEvent)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
    }

    /**
     * The group is requested over the socket by its slug name with loading switched on; the reply
     * arrives as a GET_USER_PROFILE_GROUP event, and errors are only printed.
     */
    private fun addGroupToProfile() =
        serviceGroup?.let {
            val disposable = profileServiceInteractor
                .getUserProfileGroup(connector, it.getName())
                .doOnSubscribe { stateSubject.accept(currentState.copy(currentState.addProfileServiceGroupState, true, currentState.enableRefreshLayout, currentState.title, currentState.description)) }
                .subscribe({}, { it.printStackTrace() })

            addDisposable(disposable)
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        subscription?.dispose()
    }

    /**
     * The mutable properties must be set before the provider calls create, because they are read
     * only at that moment. The cast is unchecked, so the factory assumes it is asked for this
     * class.
     */
    class Factory(
        private val serviceGroupAddPublisher: ViewEvents,
        private val connector: ChatSocket,
        private val serviceInteractor: UserOptionsInteractor,
        private val logUtils: EventReporter,
        private val resourceManager: StringProvider
    ) : ViewModelProvider.Factory {
        var serviceGroup: ProfileGroup.GroupSlug? = null
        var serviceId: String? = null
        var isEdit: Boolean = false
        var groupName: String? = null
        var groupMetadata: ProfileUserOptionGroupMetadata? = null
        var userOptionGroup: ProfileOptionsGroup? = null
        var groupAction: String? = null

        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            AddProfileServiceGroupViewModel(
                serviceGroupAddPublisher,
                connector,
                serviceInteractor,
                logUtils,
                resourceManager,
                serviceGroup,
                serviceId,
                isEdit,
                groupName,
                groupMetadata,
                userOptionGroup,
                groupAction
            ) as T
    }
}
