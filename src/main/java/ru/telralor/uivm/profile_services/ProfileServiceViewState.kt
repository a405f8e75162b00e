package ru.telralor.uivm.profile_services

/**
 * Immutable screen state of a profile group's list; every change goes through copy.
 */
data class ProfileServiceViewState(
    val serviceState: ProfileServiceState = ProfileServiceState.Initial.INSTANCE,
    val showTitle: String = "",
    val fabVisibility: Boolean = false,
    val fabMenuVisibility: Boolean = false,
    val emptyDataScreenVisibility: Boolean = false,
    val loading: Boolean = false,
    val helpLinkVisibility: Boolean = false
)
