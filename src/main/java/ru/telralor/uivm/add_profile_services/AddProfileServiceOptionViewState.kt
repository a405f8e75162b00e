package ru.telralor.uivm.add_profile_services

/**
 * Immutable state of the add/edit option screen; every change goes through copy.
 */
data class AddProfileServiceOptionViewState(
    val addProfileServiceOptionState: ProfileServiceOptionsState = ProfileServiceOptionsState.OptionsIdleState.INSTANCE,
    val loading: Boolean = false,
    val saveButtonVisibility: Boolean = false,
    val enableRefreshLayout: Boolean = false,
    val title: String = "",
    val description: String = ""
)
