/*
 * Drives a screen that adds or edits one profile option value. The option's metadata comes from
 * one of three places: passed in directly, loaded by serviceId, or requested by slug over the chat
 * socket once it reports CONNECTED. The screen is shown through a single BehaviorRelay of view
 * state that the public streams map from. Typed values come in through setOptionValue, and
 * onSaveClicked validates them against each field's regexp and sends an add or edit request. The
 * request's outcome, like the slug lookup, arrives as socket events that are observed only between
 * ON_START and ON_STOP, so the lifecycle observer must be registered for results to be seen.
 */
package ru.telralor.uivm.add_profile_services

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat.factory.ChatSocket
import app.chat.factory.SocketEvent
import app.chat.request.ChatParameterRequest
import app.chat.request.EditProfileOptionRequest
import profile.options.ProfileUserOption
import profile.options.ProfileUserOptionMetadata
import app.events.UnitEvents
import app.ext.observeEvents
import app.feedback.EventReporter
import base.core.app.feedback.resources.StringProvider
import app.interactor.UserOptionsInteractor
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.disposables.Disposable
import ru.telralor.app.R
import ru.telralor.app.data.entity.impl.profile.ProfileGroup
import ru.telralor.app.execution.websocket.response.UserInfoResponse
import ru.telralor.app.execution.websocket.response.UserInfoFlagResponse
import ru.telralor.app.execution.websocket.response.ValuesResponse
import ru.telralor.uivm.mvi.ui.BaseViewModel
import ru.telralor.uivm.mvi.ui.EventRelay
import ru.telralor.uivm.profile_services.ProfileServiceAnalyticsKt.logTransportEditView

/**
 * selectedOption and selectedUserOption are vars because they can be replaced later by the
 * socket's profile group reply. In edit mode, selectedUserOption also supplies the prefilled value
 * and the optionId sent with the edit.
 */
class AddProfileServiceOptionViewModel(
    private val serviceOptionAddPublisher: UnitEvents,
    private val connector: ChatSocket,
    private val profileServiceInteractor: UserOptionsInteractor,
    logUtils: EventReporter,
    private val resourceManager: StringProvider,
    private val serviceSlug: ProfileGroup.GroupSlug?,
    private val serviceId: String?,
    private val isEditMode: Boolean,
    private val userOptionId: String?,
    private var selectedOption: ProfileUserOptionMetadata?,
    private var selectedUserOption: ProfileUserOption?,
    private var selectedOptionKey: String?

) : BaseViewModel(),
    LifecycleObserver {

    /**
     * Holds the whole screen state. Every update reads currentState() and accepts a copy with one
     * positional field changed, in the order: options state, loading, save button, refresh layout,
     * title, description. createDefault ensures a value exists before the first read.
     */
    private val state = BehaviorRelay.createDefault(AddProfileServiceOptionViewState())

    /**
     * Maps each field's metadata to the latest text typed into it, so lookups depend on the
     * metadata's equality. The map is created on first access through editOptionItems().
     */
    private val newEditOptionItems = lazy { hashMapOf<ProfileUserOptionMetadata, String>() }

    val optionItems =
        state.hide()
            .map {
                // Only OptionItemsState carries rows; any other state maps to an empty list, so
                // the list shows nothing until an option is selected.
                when (val optionsState = it.addProfileServiceOptionState) {
                    is ProfileServiceOptionsState.OptionItemsState -> optionsState.items
                    else -> emptyList<ProfileServiceOptionItem>()
                }
            }
    val loading =
        state.hide()
            .map { it.loading }
    val refreshEnabled =
        state.hide()
            .map { it.enableRefreshLayout }
    val saveButtonVisible =
        state.hide()
            .map { it.saveButtonVisibility }
    val title =
        state.hide()
            .map { it.title }
    val description =
        state.hide()
            .map { it.description }

    /**
     * These relays carry one-off events: error text, whether loading failed (true on failure,
     * false once an option is shown), and success after a save.
     */
    val errorMessages = EventRelay<String>()
    val loadFailed = EventRelay<Boolean>()
    val successEvent = EventRelay<Unit>()

    // Set when the group has to be loaded by slug once the socket reports CONNECTED
    private var awaitingConnection = false

    /**
     * Socket event subscription, kept apart from the addDisposable ones because onStart creates it
     * and onStop disposes it.
     */
    private var subscription: Disposable? = null

    init {
        // The analytics event is sent once, at construction, and only for the TRANSPORT slug.
        if (serviceSlug == ProfileGroup.GroupSlug.TRANSPORT) {
            logTransportEditView(logUtils, isEditMode)
        }
        initialize()
    }

    /**
     * Does nothing when serviceId is null. While the request runs, loading is true; on success the
     * metadata is shown through selectOption, and on error loadFailed is raised.
     */
    private fun loadServiceOptions() {
        serviceId?.let { id ->
            addDisposable(
                profileServiceInteractor.getOptionMetadata(id)
                    .doOnSubscribe {
                        state.accept(currentState().copy(currentState().addProfileServiceOptionState, true, currentState().saveButtonVisibility, currentState().enableRefreshLayout, currentState().title, currentState().description))
                    }
                    .subscribe(
                        { option ->
                            selectOption(option)
                        },
                        {
                            it.printStackTrace()
                            emitEvent(loadFailed, true)
                        }
                    )
            )
        }
    }

    /**
     * Publishes several states in a row: title, then description when present, then the rows, then
     * the save button shown, then loading false. Subscribers can see each intermediate state.
     */
    private fun selectOption(option: ProfileUserOptionMetadata) {
        selectedOption = option
        state.accept(currentState().copy(currentState().addProfileServiceOptionState, currentState().loading, currentState().saveButtonVisibility, currentState().enableRefreshLayout, option.name, currentState().description))
        option.description?.let {
            currentState().copy(currentState().addProfileServiceOptionState, currentState().loading, currentState().saveButtonVisibility, currentState().enableRefreshLayout, currentState().title, it)?.let { state.accept(it) }
        }
        val optionItems = mutableListOf<ProfileServiceOptionItem>()
        // Builds one row for the option. The row is prefilled only when the user's existing option
        // has the same type. For example, a stored option of type "phone" prefills phone metadata,
        // while any other type leaves the field empty.
        optionItems.add(
            ProfileServiceOptionItem.OptionInfoItem(
                option,
                if (selectedUserOption != null && selectedUserOption?.type == option.type)
                    selectedUserOption?.value
                else null
            )
        )
        state.accept(
            currentState().copy(
                ProfileServiceOptionsState.OptionItemsState(
                    optionItems
                ), currentState().loading, currentState().saveButtonVisibility, currentState().enableRefreshLayout, currentState().title, currentState().description
            )
        )
        // Clears an earlier failure, for example after retryInitialization succeeds.
        emitEvent(loadFailed, false)
        state.accept(currentState().copy(currentState().addProfileServiceOptionState, currentState().loading, true, currentState().enableRefreshLayout, currentState().title, currentState().description))
        state.accept(currentState().copy(currentState().addProfileServiceOptionState, false, currentState().saveButtonVisibility, currentState().enableRefreshLayout, currentState().title, currentState().description))
    }

    private fun editOptionItems() = newEditOptionItems.value

    /**
     * Add path. Only fields that have an entry in the map are checked, and setOptionValue removes
     * blank entries in add mode, so untouched or emptied fields are never validated. The value
     * sent is the last non-blank entered value among the rows, or "" if there is none.
     */
    private fun submitAddOption() {
        val currentState = currentState()
        var validationFailed = false
        var fieldText = ""
        var fieldValue = ""
        if ((currentState.addProfileServiceOptionState is ProfileServiceOptionsState.OptionItemsState)) {
            // A value fails when its field has a regexp and the value is blank or does not match it
            for (entry in editOptionItems().entries) {
                // A field with no regexp always passes. With a regexp, a blank value fails, and a
                // non-blank value must match the whole string, since Regex.matches does not search
                // for a part.
                if ((entry.key.regexp?.let { regexpString ->
                        if (entry.value.isNotBlank()) {
                            !regexpString.toRegex().matches(entry.value)
                        } else true
                    } ?: false)) {
                    // Stored as ` "Name",`. On failure the trailing comma is cut off and a period
                    // is added, giving ` "Name".` for the formatted message. Only the first
                    // failing field is reported, because of the break.
                    fieldText = " \"${entry.key.name}\","
                    validationFailed = true
                    break
                }
            }
            if (!validationFailed) {
                if (currentState.addProfileServiceOptionState is ProfileServiceOptionsState.OptionItemsState) {
                    (currentState.addProfileServiceOptionState as ProfileServiceOptionsState.OptionItemsState).items.forEach {
                        if (it is ProfileServiceOptionItem.OptionInfoItem && this@AddProfileServiceOptionViewModel.editOptionItems()
                                .containsKey(it.metadata)
                        ) {
                            this@AddProfileServiceOptionViewModel.editOptionItems()[it.metadata]?.let { value ->
                                if (value.isNotBlank()) {
                                    fieldValue = value
                                }
                            }
                        }
                    }
                }
            }
        }
        if (validationFailed) {
            emitEvent(
                errorMessages,
                resourceManager.getFormattedString(
                    R.string.services_invalid_fields,
                    "${fieldText.substring(
                        0,
                        fieldText.length - 1
                    )}."
                )
            )
        } else {
            addProfileOption(
                ChatParameterRequest(selectedOption?.type, fieldValue)
            )
        }
    }

    /**
     * Edit path, with the same validation as the add path. In edit mode, setOptionValue keeps
     * blank entries, so emptying a field that has a regexp fails validation. Rows with no typed
     * entry fall back to their initialValue, so saving without changes resends the existing value.
     */
    private fun submitEditOption() {
        val currentState = currentState()
        var validationFailed = false
        var fieldText = ""
        var fieldValue = ""
        if ((currentState.addProfileServiceOptionState is ProfileServiceOptionsState.OptionItemsState)) {
            // A value fails when its field has a regexp and the value is blank or does not match it
            for (entry in editOptionItems().entries) {
                if ((entry.key.regexp?.let { regexpString ->
                        if (entry.value.isNotBlank())
                            !regexpString.toRegex().matches(entry.value)
                        else true
                    } ?: false)
                ) {
                    fieldText = " \"${entry.key.name}\","
                    validationFailed = true
                    break
                }
            }
            if (!validationFailed) {
                if (currentState.addProfileServiceOptionState is ProfileServiceOptionsState.OptionItemsState) {
                    (currentState.addProfileServiceOptionState as ProfileServiceOptionsState.OptionItemsState).items.forEach {
                        if (it is ProfileServiceOptionItem.OptionInfoItem && this@AddProfileServiceOptionViewModel.editOptionItems()
                                .containsKey(it.metadata)
                        ) {
                            this@AddProfileServiceOptionViewModel.editOptionItems()[it.metadata]?.let { value ->
                                if (value.isNotBlank()) {
                                    fieldValue = value
                                }
                            }
                        } else if (it is ProfileServiceOptionItem.OptionInfoItem) {
                            // Used only when nothing was typed for this row. A typed blank value
                            // leaves fieldValue as "" rather than restoring the initial value.
                            it.initialValue?.let { initial -> fieldValue = initial }
                        }
                    }
                }
            }
        }
        if (validationFailed) {
            emitEvent(
                errorMessages,
                resourceManager.getFormattedString(
                    R.string.services_invalid_fields,
                    "${fieldText.substring(
                        0,
                        fieldText.length - 1
                    )}."
                )
            )
        } else {
            // optionId is null if no user option with userOptionId was found in the profile group
            // reply.
            editProfileOption(
                EditProfileOptionRequest(
                    optionId = selectedUserOption?.optionId,
                    type = selectedOption?.type,
                    value = fieldValue
                )
            )
        }
    }

    /**
     * Precedence is: metadata passed in, then a load by serviceId, then waiting for the socket by
     * slug. When all three are null, nothing loads and the screen stays in its default state.
     */
    private fun initialize() {
        if (selectedOption != null) {
            selectedOption?.let {
                selectOption(it)
            }
        } else {
            // The let returns Unit, which is non-null, so the elvis branch runs only when
            // serviceId is null.
            serviceId?.let { loadServiceOptions() }
                ?: serviceSlug?.let {
                    awaitingConnection = true
                }
        }
    }

    private fun addProfileOption(request: ChatParameterRequest) {
        // The outcome arrives as ADD_USER_OPTION on the socket. Errors raised by the call itself
        // are shown as an error message.
        addDisposable(
            profileServiceInteractor.addUserOption(connector, request)
                .subscribe({}, { emitEvent(errorMessages, it.message ?: it.toString()) })
        )
    }

    private fun editProfileOption(request: EditProfileOptionRequest) {
        // The outcome arrives as EDIT_USER_OPTION on the socket. Errors raised by the call itself
        // are shown as an error message.
        addDisposable(
            profileServiceInteractor.editUserOption(connector, request)
                .subscribe({}, { emitEvent(errorMessages, it.message ?: it.toString()) })
        )
    }

    /**
     * The success callback ignores the result, because the group data is handled when the socket
     * delivers GET_USER_PROFILE_GROUP in onStart. On error, loading is reset and loadFailed is
     * raised.
     */
    private fun loadServiceBySlug() {
        serviceSlug?.let {
            addDisposable(
                profileServiceInteractor.getUserProfileGroup(connector, it.getName())
                    .doOnSubscribe { state.accept(currentState().copy(currentState().addProfileServiceOptionState, true, currentState().saveButtonVisibility, currentState().enableRefreshLayout, currentState().title, currentState().description)) }
                    .subscribe(
                        {
                        },
                        { error ->
                            error.printStackTrace()
                            state.accept(currentState().copy(currentState().addProfileServiceOptionState, false, currentState().saveButtonVisibility, currentState().enableRefreshLayout, currentState().title, currentState().description))
                            emitEvent(loadFailed, true)
                        }
                    )
            )
        }
    }

    /**
     * Its vars must be set before ViewModelProvider calls create, because each new view model
     * copies them at construction. The cast assumes the requested class is this view model.
     */
    class OptionViewModelFactory(
        private val serviceOptionAddPublisher: UnitEvents,
        private val connector: ChatSocket,
        private val serviceInteractor: UserOptionsInteractor,
        private val resourceManager: StringProvider,
        private val logUtils: EventReporter
    ) : ViewModelProvider.Factory {

        var slug: ProfileGroup.GroupSlug? = null
        var serviceId: String? = null
        var isEditMode: Boolean = false
        var userOptionId: String? = null
        var selectedOption: ProfileUserOptionMetadata? = null
        var selectedUserOption: ProfileUserOption? = null
        var selectedOptionKey: String? = null

        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            AddProfileServiceOptionViewModel(
                serviceOptionAddPublisher,
                connector,
                serviceInteractor,
                logUtils,
                resourceManager,
                slug,
                serviceId,
                isEditMode,
                userOptionId,
                selectedOption,
                selectedUserOption,
                selectedOptionKey
            ) as T

    }

    /**
     * The !! cannot fail here, since the relay was created with a default value.
     */
    private fun currentState(): AddProfileServiceOptionViewState = state.value!!

    /**
     * Called with each text change. In add mode a blank value removes the field's entry, so it is
     * neither validated nor sent. In edit mode it is stored, so a cleared field counts: for
     * example, clearing a field that has a regexp makes the next save fail.
     */
    fun setOptionValue(profileUserOptionMetadata: ProfileUserOptionMetadata, value: String) {
        if (value.isBlank() && !isEditMode) {
            if (editOptionItems().containsKey(profileUserOptionMetadata)) {
                editOptionItems().remove(profileUserOptionMetadata)
            }
        } else {
            editOptionItems()[profileUserOptionMetadata] = value
        }
    }

    fun onSaveClicked() {
        if (isEditMode)
            submitEditOption()
        else
            submitAddOption()
    }

    /**
     * Unlike initialize, this ignores selectedOption. On the slug path it only sets the flag, so
     * the load starts at the next CONNECTED event seen while started.
     */
    fun retryInitialization() {
        serviceId?.let { loadServiceOptions() }
            ?: serviceSlug?.let {
                awaitingConnection = true
            }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        this.subscription = connector.observeEvents().subscribe { (event, response) ->
            when (event) {
                // Any add or edit reply disables the refresh layout. An errorCode of 0 counts as
                // success and notifies both the shared publisher and successEvent; otherwise the
                // server's message is shown.
                SocketEvent.ADD_USER_OPTION -> {
                    state.accept(currentState().copy(currentState().addProfileServiceOptionState, currentState().loading, currentState().saveButtonVisibility, false, currentState().title, currentState().description))
                    val addResponse = response as ValuesResponse
                    if (addResponse.errorCode == 0) {
                        serviceOptionAddPublisher.emitAction()
                        emitUnit(successEvent)
                    } else {
                        emitEvent(errorMessages, addResponse.errorMessage)
                    }
                }
                SocketEvent.EDIT_USER_OPTION -> {
                    state.accept(currentState().copy(currentState().addProfileServiceOptionState, currentState().loading, currentState().saveButtonVisibility, false, currentState().title, currentState().description))
                    val editResponse = response as UserInfoFlagResponse
                    if (editResponse.errorCode == 0) {
                        serviceOptionAddPublisher.emitAction()
                        emitUnit(successEvent)
                    } else {
                        emitEvent(errorMessages, editResponse.errorMessage)
                    }
                }
                // In edit mode, the user option whose optionId matches is picked first (the last
                // match wins), so that selectOption can prefill from it. Every metadata whose type
                // equals selectedOptionKey is then selected. If none match, no rows appear and
                // loading stays on.
                SocketEvent.GET_USER_PROFILE_GROUP -> {
                    (response as UserInfoResponse?)?.userInfo?.let { userInfo ->
                        userInfo.optionsMetadata?.takeIf { opt -> opt.isNotEmpty() }?.let { optionsMetadata ->
                            if (isEditMode) {
                                userInfo.options?.takeIf { opt -> opt.isNotEmpty() }
                                    ?.let { userOptions ->
                                        userOptionId?.let { userOptionId ->
                                            userOptions.forEach { userOpt ->
                                                if (userOpt.optionId == userOptionId) {
                                                    selectedUserOption = userOpt
                                                }
                                            }
                                        }
                                    }
                            }
                            optionsMetadata.forEach { opt ->
                                if (opt.type == selectedOptionKey) {
                                    selectOption(opt)
                                }
                            }
                        }
                    }
                }
                // The flag is cleared before loading, so one connection triggers only one slug
                // request.
                SocketEvent.CONNECTED -> {
                    if (awaitingConnection) {
                        awaitingConnection = false
                        loadServiceBySlug()
                    }
                }
                else -> Unit
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Socket events that arrive while stopped, including add or edit replies, are not
        // observed.
        this.subscription?.dispose()
    }
}
