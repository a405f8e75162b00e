/*
 * Models the load status of the water counters data as a small set of states. Three are stateless
 * singletons for the initial, loading and empty cases. LoadedState carries a map from each
 * Apartment to its WaterCountersListResponse. The singletons compare by identity, while
 * LoadedState compares by the contents of its map.
 */
package ru.telralor.uivm.water_meter;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ru.telralor.app.execution.network.api.common_rx.response.Apartment;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCountersListResponse;

public abstract class WaterCountersState {

    public static final class InitialState extends WaterCountersState {
        public static final InitialState INSTANCE = new InitialState();

        private InitialState() {
            super(null);
        }
    }

    public static final class LoadingState extends WaterCountersState {
        public static final LoadingState INSTANCE = new LoadingState();

        private LoadingState() {
            super(null);
        }
    }

    public static final class EmptyState extends WaterCountersState {
        public static final EmptyState INSTANCE = new EmptyState();

        private EmptyState() {
            super(null);
        }
    }

    public static final class LoadedState extends WaterCountersState {
        private final Map<Apartment, WaterCountersListResponse> apartmentsAndWaterCounters;

        public LoadedState(Map<Apartment, WaterCountersListResponse> map) {
            super(null);
            // The map must be non-null and is kept as the same reference, so later changes the
            // caller makes to that map show through this state.
            Intrinsics.checkNotNullParameter(map, "apartmentsAndWaterCountersListResponse");
            this.apartmentsAndWaterCounters = map;
        }

        public final Map<Apartment, WaterCountersListResponse> getApartmentsAndWaterCounters() {
            return this.apartmentsAndWaterCounters;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Equality and the hash depend only on the map contents, so two LoadedState instances
            // built from equal maps are equal.
            return (other instanceof LoadedState)
                    && Intrinsics.areEqual(this.apartmentsAndWaterCounters, ((LoadedState) other).apartmentsAndWaterCounters);
        }

        @Override
        public int hashCode() {
            return this.apartmentsAndWaterCounters.hashCode();
        }

        @Override
        public String toString() {
            // The printed label is Data and the field is printed under the constructor's parameter
            // name, so log searches must use that text.
            return "Data(apartmentsAndWaterCountersListResponse=" + this.apartmentsAndWaterCounters + ')';
        }
    }

    private WaterCountersState() {
    }

    /**
     * marker is ignored; this only delegates to the private constructor.
     */
    public WaterCountersState(DefaultConstructorMarker marker) {
        this();
    }
}
