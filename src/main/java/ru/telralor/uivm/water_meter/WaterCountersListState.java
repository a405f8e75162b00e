/*
 * Holds one immutable snapshot of the water counters screen: the current WaterCountersState, a
 * processing flag and an optional selected apartment. New snapshots are built with copy or
 * copyWithDefaults instead of changing fields. The mask-taking constructor lets the no-argument
 * constructor start from InitialState, not processing and no apartment. equals, hashCode and
 * toString all cover the same three fields, so two snapshots with equal parts compare equal.
 */
package ru.telralor.uivm.water_meter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ru.telralor.app.execution.network.api.common_rx.response.Apartment;

public final class WaterCountersListState {
    private final WaterCountersState waterCountersState;
    private final boolean isProcessing;
    private final Apartment selectedApartment;

    public WaterCountersListState(
            WaterCountersState waterCountersState,
            boolean isProcessing,
            Apartment selectedApartment
    ) {
        // waterCountersState must be non-null, and a null throws here at once, while
        // selectedApartment may be null.
        Intrinsics.checkNotNullParameter(waterCountersState, "waterCountersState");
        this.waterCountersState = waterCountersState;
        this.isProcessing = isProcessing;
        this.selectedApartment = selectedApartment;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public WaterCountersListState(
            WaterCountersState waterCountersState,
            boolean isProcessing,
            Apartment selectedApartment,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Example: mask 7 sets all three bits and gives InitialState.INSTANCE, false and null
        // whatever was passed. Mask 2 alone keeps the given state and apartment but forces
        // isProcessing to false.
        this((mask & 1) != 0 ? WaterCountersState.InitialState.INSTANCE : waterCountersState,
                (mask & 2) == 0 && isProcessing, (mask & 4) != 0 ? null : selectedApartment);
    }

    // Each set bit of mask keeps the matching value of the source state.
    public static WaterCountersListState copyWithDefaults(WaterCountersListState waterCountersListState,
                                                     WaterCountersState waterCountersState,
                                                     boolean isProcessing, Apartment apartment, int mask, Object obj) {
        // Example: mask 5 keeps the source state and apartment and takes only the passed
        // isProcessing. obj is never read. The result still goes through copy, so a null state
        // with bit 1 clear throws there.
        return waterCountersListState.copy((mask & 1) != 0 ? waterCountersListState.waterCountersState
                : waterCountersState,
                (mask & 2) != 0 ? waterCountersListState.isProcessing : isProcessing,
                (mask & 4) != 0 ? waterCountersListState.selectedApartment : apartment);
    }

    public WaterCountersListState() {
        // The null arguments are harmless here because mask 7 replaces every one of them before
        // the checking constructor runs.
        this(null, false, null, 7, null);
    }

    public final WaterCountersListState copy(
            WaterCountersState waterCountersState,
            boolean isProcessing,
            Apartment selectedApartment
    ) {
        // Same non-null rule as the constructor, checked before the new instance is built.
        Intrinsics.checkNotNullParameter(waterCountersState, "waterCountersState");
        return new WaterCountersListState(
                waterCountersState,
                isProcessing,
                selectedApartment
        );
    }

    /**
     * Returns null when no apartment is selected.
     */
    public final Apartment getApartment() {
        return this.selectedApartment;
    }

    public final WaterCountersState getState() {
        return this.waterCountersState;
    }

    public final boolean isLoading() {
        return this.isProcessing;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WaterCountersListState)) {
            return false;
        }
        WaterCountersListState waterCountersListState = (WaterCountersListState) other;
        // Intrinsics.areEqual accepts nulls on either side, which matters for selectedApartment.
        return Intrinsics.areEqual(this.waterCountersState,
                waterCountersListState.waterCountersState)
                && this.isProcessing == waterCountersListState.isProcessing
                && Intrinsics.areEqual(this.selectedApartment, waterCountersListState.selectedApartment);
    }

    @Override
    public int hashCode() {
        // waterCountersState is never null, so it is hashed directly, while a null apartment adds
        // 0. Example: state hash 10, processing true and no apartment give (10*31+1)*31+0 = 9641.
        int result = this.waterCountersState.hashCode();
        boolean isProcessing = this.isProcessing;
        result = ((result * 31) + (isProcessing ? 1 : 0)) * 31;
        Apartment selectedApartment = this.selectedApartment;
        return result + (selectedApartment == null ? 0 : selectedApartment.hashCode());
    }

    @Override
    public String toString() {
        return "WaterCountersListState(waterCountersState=" + this.waterCountersState +
                ", isProcessing=" + this.isProcessing + ", selectedApartment=" + this.selectedApartment + ')';
    }
}
