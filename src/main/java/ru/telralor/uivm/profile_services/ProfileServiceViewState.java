/*
 * Holds everything the services screen renders in one immutable value: the content state, a title
 * and five visibility or loading flags. New values come from copy, or from copyWithDefaults, where
 * a bit mask chooses which properties keep their current values. The mask constructor fills
 * defaults the same way: Initial state, empty title and every flag false. equals and hashCode
 * cover all seven properties, so two view states are equal only when every field matches.
 */
package ru.telralor.uivm.profile_services;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileServiceViewState {
    private final boolean emptyDataScreenVisible;
    private final boolean fabMenuVisible;
    private final boolean fabVisible;
    private final boolean helpLinkVisible;
    private final boolean loading;
    /**
     * Never null: both the constructor and copy check it.
     */
    private final ProfileServiceState serviceState;
    private final String showTitle;

    public ProfileServiceViewState() {
        // Mask 127 sets all seven bits, so every argument is replaced by its default, including
        // the nulls.
        this(null, null, false, false, false, false, false, 127, null);
    }

    public ProfileServiceViewState(ProfileServiceState profileServiceState, String showTitle, boolean fabVisible, boolean fabMenuVisible, boolean emptyDataScreenVisible, boolean loading, boolean helpLinkVisible) {
        Intrinsics.checkNotNullParameter(profileServiceState, "serviceState");
        Intrinsics.checkNotNullParameter(showTitle, "showTitle");
        this.serviceState = profileServiceState;
        this.showTitle = showTitle;
        this.fabVisible = fabVisible;
        this.fabMenuVisible = fabMenuVisible;
        this.emptyDataScreenVisible = emptyDataScreenVisible;
        this.loading = loading;
        this.helpLinkVisible = helpLinkVisible;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public ProfileServiceViewState(ProfileServiceState profileServiceState, String showTitle, boolean fabVisible, boolean fabMenuVisible, boolean emptyDataScreenVisible, boolean loading, boolean helpLinkVisible, int mask, DefaultConstructorMarker marker) {
        // Bit values follow the argument order: 1 state, 2 title, 4 fab, 8 fab menu, 16 empty
        // screen, 32 loading, 64 help link. Example: mask 2 with a Data state keeps that Data and
        // sets the title to the empty string.
        this((mask & 1) != 0 ? ProfileServiceState.Initial.INSTANCE : profileServiceState, (mask & 2) != 0 ? "" : showTitle, (mask & 4) != 0 ? false : fabVisible, (mask & 8) != 0 ? false : fabMenuVisible, (mask & 16) != 0 ? false : emptyDataScreenVisible, (mask & 32) != 0 ? false : loading, (mask & 64) != 0 ? false : helpLinkVisible);
    }

    // Each set bit in mask keeps the current value of the matching property.
    public static ProfileServiceViewState copyWithDefaults(ProfileServiceViewState profileServiceViewState, ProfileServiceState profileServiceState, String showTitle, boolean fabVisible, boolean fabMenuVisible, boolean emptyDataScreenVisible, boolean loading, boolean helpLinkVisible, int mask, Object obj) {
        // Example: to change only loading, pass mask 127 - 32 = 95. The other six properties are
        // read from the current value, and loading takes the argument.
        return profileServiceViewState.copy((mask & 1) != 0 ? profileServiceViewState.serviceState : profileServiceState,
                (mask & 2) != 0 ? profileServiceViewState.showTitle : showTitle,
                (mask & 4) != 0 ? profileServiceViewState.fabVisible : fabVisible,
                (mask & 8) != 0 ? profileServiceViewState.fabMenuVisible : fabMenuVisible,
                (mask & 16) != 0 ? profileServiceViewState.emptyDataScreenVisible : emptyDataScreenVisible,
                (mask & 32) != 0 ? profileServiceViewState.loading : loading,
                (mask & 64) != 0 ? profileServiceViewState.helpLinkVisible : helpLinkVisible);
    }

    /**
     * Reads nothing from the receiver, so every property must be supplied. Null state or title
     * fails the checks below.
     */
    public final ProfileServiceViewState copy(ProfileServiceState profileServiceState, String showTitle, boolean fabVisible, boolean fabMenuVisible, boolean emptyDataScreenVisible, boolean loading, boolean helpLinkVisible) {
        Intrinsics.checkNotNullParameter(profileServiceState, "serviceState");
        Intrinsics.checkNotNullParameter(showTitle, "showTitle");
        return new ProfileServiceViewState(profileServiceState, showTitle, fabVisible, fabMenuVisible, emptyDataScreenVisible, loading, helpLinkVisible);
    }

    public final boolean getEmptyDataScreenVisible() {
        return this.emptyDataScreenVisible;
    }

    public final boolean getFabMenuVisible() {
        return this.fabMenuVisible;
    }

    public final boolean getFabVisible() {
        return this.fabVisible;
    }

    public final boolean getHelpLinkVisible() {
        return this.helpLinkVisible;
    }

    public final boolean getLoading() {
        return this.loading;
    }

    public final ProfileServiceState getServiceState() {
        return this.serviceState;
    }

    public final String getShowTitle() {
        return this.showTitle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileServiceViewState)) {
            return false;
        }
        ProfileServiceViewState other = (ProfileServiceViewState) obj;
        return Intrinsics.areEqual(this.serviceState, other.serviceState)
                && Intrinsics.areEqual(this.showTitle, other.showTitle)
                && this.fabVisible == other.fabVisible
                && this.fabMenuVisible == other.fabMenuVisible
                && this.emptyDataScreenVisible == other.emptyDataScreenVisible
                && this.loading == other.loading
                && this.helpLinkVisible == other.helpLinkVisible;
    }

    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, where each flag adds 1 when
        // true. With all flags false the result is (state hash * 31 + title hash) * 31^5, computed
        // in int arithmetic that may wrap.
        return (((((((((((this.serviceState.hashCode() * 31) + this.showTitle.hashCode()) * 31) + (this.fabVisible ? 1 : 0)) * 31) + (this.fabMenuVisible ? 1 : 0)) * 31) + (this.emptyDataScreenVisible ? 1 : 0)) * 31) + (this.loading ? 1 : 0)) * 31) + (this.helpLinkVisible ? 1 : 0);
    }

    public String toString() {
        return "ProfileServiceViewState(serviceState=" + this.serviceState + ", showTitle=" + this.showTitle + ", fabVisibility=" + this.fabVisible + ", fabMenuVisibility=" + this.fabMenuVisible + ", emptyDataScreenVisibility=" + this.emptyDataScreenVisible + ", loading=" + this.loading + ", helpLinkVisibility=" + this.helpLinkVisible + ')';
    }
}
