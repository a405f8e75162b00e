package ru.telralor.uivm.add_profile_services

/**
 * Immutable state of the add/edit group screen. Changes are made through copy, which returns a
 * new instance.
 */
data class AddProfileServiceGroupViewState(
    val addProfileServiceGroupState: ProfileServiceGroupState = ProfileServiceGroupState.GroupIdleState.INSTANCE,
    val loading: Boolean = false,
    val enableRefreshLayout: Boolean = false,
    val title: String = "",
    val description: String = ""
)
