/*
 * Models the two states of the apartments list as a closed set: a shared idle singleton before
 * anything is loaded, and a loaded state that wraps the apartment list. The private constructor
 * keeps every subtype nested here, so code that switches on the state has only these two cases to
 * handle.
 */
package ru.telralor.uivm.water_meter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import ru.telralor.app.execution.network.api.common_rx.response.Apartment;

public abstract class ApartmentsState {

    private ApartmentsState() {
    }

    public static final class IdleState extends ApartmentsState {
        public static final IdleState INSTANCE = new IdleState();

        private IdleState() {
        }
    }

    /**
     * Compares and hashes by the wrapped list alone, so two loaded states holding equal lists
     * count as the same state.
     */
    public static final class LoadedState extends ApartmentsState {
        @NotNull private final List<Apartment> apartments;

        public LoadedState(@NotNull List<Apartment> apartments) {
            Intrinsics.checkNotNullParameter(apartments, "apartments");
            this.apartments = apartments;
        }

        @NotNull
        public final List<Apartment> getApartments() {
            return apartments;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof LoadedState)) {
                return false;
            }
            LoadedState loadedState = (LoadedState) other;
            if (!Intrinsics.areEqual(this.apartments, loadedState.apartments)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.apartments.hashCode();
        }

        public String toString() {
            return "Data(apartments=" + this.apartments + ')';
        }
    }
}
