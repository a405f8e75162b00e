/*
 * Holds one immutable snapshot of the add-service screen: the group state, a loading flag, a
 * refresh-enabled flag, a title and a description. A change means building a new instance with
 * copy or copyWithDefaults; no field is ever mutated. equals and hashCode cover all five fields,
 * so two snapshots with the same values are interchangeable.
 */
package ru.telralor.uivm.add_profile_services;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddProfileServiceGroupViewState {

    /**
     * Either the idle singleton or the list of rows handed to the adapter.
     */
    @NonNull
    private final ProfileServiceGroupState addProfileServiceGroupState;
    private final boolean loading;
    private final boolean enableRefreshLayout;

    @NonNull
    private final String title;
    @NonNull
    private final String description;

    /**
     * The mask 31 = 1+2+4+8+16 sets every bit, so every field takes its default: GroupIdleState,
     * both flags false, and an empty title and description.
     */
    public AddProfileServiceGroupViewState() {
        this(null, false, false, null, null, 31, null);
    }

    public AddProfileServiceGroupViewState(
            @NotNull ProfileServiceGroupState addProfileServiceGroupState,
            boolean loading,
            boolean enableRefreshLayout,
            @NotNull String title,
            @NotNull String description
    ) {
        Intrinsics.checkNotNullParameter(addProfileServiceGroupState, "addProfileServiceGroupState");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");

        this.addProfileServiceGroupState = addProfileServiceGroupState;
        this.loading = loading;
        this.enableRefreshLayout = enableRefreshLayout;
        this.title = title;
        this.description = description;
    }

    /**
     * Each set mask bit replaces the matching argument with its default: 1 for the state, 2 for
     * loading, 4 for refresh, 8 for the title and 16 for the description. For example, mask 9 uses
     * GroupIdleState and an empty title, and keeps the other three arguments as passed.
     */
    public AddProfileServiceGroupViewState(ProfileServiceGroupState profileServiceGroupState, boolean loading, boolean enableRefreshLayout, String title, String description, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? ProfileServiceGroupState.GroupIdleState.INSTANCE : profileServiceGroupState, (mask & 2) != 0 ? false : loading, (mask & 4) != 0 ? false : enableRefreshLayout, (mask & 8) != 0 ? "" : title, (mask & 16) != 0 ? "" : description);
    }

    /**
     * This works the reverse way from the masked constructor: a set bit keeps the field from the
     * given snapshot, and a clear bit takes the argument. With mask 29 (1+4+8+16) only bit 2 is
     * clear, so the result differs from the source only in loading.
     */
    public static AddProfileServiceGroupViewState copyWithDefaults(AddProfileServiceGroupViewState addProfileServiceGroupViewState, ProfileServiceGroupState profileServiceGroupState, boolean loading, boolean enableRefreshLayout, String title, String description, int mask, Object obj) {

        return addProfileServiceGroupViewState.copy((mask & 1) != 0 ? addProfileServiceGroupViewState.addProfileServiceGroupState : profileServiceGroupState, (mask & 2) != 0 ? addProfileServiceGroupViewState.loading : loading, (mask & 4) != 0 ? addProfileServiceGroupViewState.enableRefreshLayout : enableRefreshLayout, (mask & 8) != 0 ? addProfileServiceGroupViewState.title : title, (mask & 16) != 0 ? addProfileServiceGroupViewState.description : description);
    }

    /**
     * Leaves the source untouched and returns a new snapshot. A null state, title or description
     * is rejected before construction.
     */
    @NonNull
    public final AddProfileServiceGroupViewState copy(
            @NonNull ProfileServiceGroupState addProfileServiceGroupState,
            boolean loading,
            boolean enableRefreshLayout,
            @NonNull String title,
            @NonNull String description
    ) {
        Intrinsics.checkNotNullParameter(addProfileServiceGroupState, "addProfileServiceGroupState");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        return new AddProfileServiceGroupViewState(addProfileServiceGroupState, loading, enableRefreshLayout, title, description);
    }

    @NonNull
    public final ProfileServiceGroupState getAddProfileServiceGroupState() {
        return this.addProfileServiceGroupState;
    }

    @NonNull
    public final String getDescription() {
        return this.description;
    }

    public final boolean getEnableRefreshLayout() {
        return this.enableRefreshLayout;
    }

    public final boolean getLoading() {
        return this.loading;
    }

    @NonNull
    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddProfileServiceGroupViewState)) return false;
        AddProfileServiceGroupViewState addProfileServiceGroupViewState = (AddProfileServiceGroupViewState) o;
        if (!Intrinsics.areEqual(this.addProfileServiceGroupState, addProfileServiceGroupViewState.addProfileServiceGroupState))
            return false;
        if (this.loading != addProfileServiceGroupViewState.loading) return false;
        if (this.enableRefreshLayout != addProfileServiceGroupViewState.enableRefreshLayout)
            return false;
        if (!Intrinsics.areEqual(this.title, addProfileServiceGroupViewState.title)) return false;
        if (!Intrinsics.areEqual(this.description, addProfileServiceGroupViewState.description))
            return false;
        return true;
    }

    /**
     * Uses the same five fields as equals, folded with multiplier 31, so equal snapshots hash
     * alike. Each flag adds 1 when true and 0 when false.
     */
    @Override
    public int hashCode() {
        int hash = this.addProfileServiceGroupState.hashCode() * 31;
        boolean loading = this.loading;
        hash = (hash + ((loading) ? 1 : 0)) * 31;
        boolean enableRefreshLayout = this.enableRefreshLayout;
        return ((((hash + ((enableRefreshLayout) ? 1 : 0)) * 31) + this.title.hashCode()) * 31) + this.description.hashCode();
    }

    @NonNull
    public String toString() {
        return "AddProfileServiceGroupViewState(addProfileServiceGroupState=" + this.addProfileServiceGroupState + ", loading=" + this.loading + ", enableRefreshLayout=" + this.enableRefreshLayout + ", title=" + this.title + ", description=" + this.description + ')';
    }
}
