/*
 * Immutable states for a charge list screen: idle and loading singletons, an error that wraps a
 * Throwable, and three states that each carry charges, payment errors and hints. PreData, Data and
 * Refreshing hold the same three lists but are separate types, so equals between two of them is
 * false even when all three lists match. Data and Refreshing offer copy and a mask-driven
 * copyWithDefaults that keeps chosen lists from the current state. PreData offers neither. Every
 * list is kept by reference, never copied.
 */
package ru.telralor.uivm.charge_list;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import ru.telralor.ext.ui.fragment.payments.model.Charge;
import ru.telralor.ext.ui.fragment.payments.model.ChargeHint;
import ru.telralor.ext.ui.fragment.payments.model.PaymentError;

public abstract class ChargeListState2 {
    /**
     * Private, so only the nested states can subclass this class.
     */
    private ChargeListState2() {
    }

    public static final class IdleState extends ChargeListState2 {
        /**
         * The only instance; comparing by identity is enough.
         */
        public static final IdleState INSTANCE = new IdleState();

        private IdleState() {
            super();
        }
    }

    public static final class LoadingState extends ChargeListState2 {
        public static final LoadingState INSTANCE = new LoadingState();

        private LoadingState() {
            super();
        }
    }

    public static final class ErrorState extends ChargeListState2 {
        private final Throwable error;

        public ErrorState(final Throwable error) {
            super();
            // A null error throws at construction.
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ErrorState)) {
                return false;
            }
            ErrorState that = (ErrorState) other;
            // Throwable does not override equals, so unless a subclass does, two errors are equal
            // only when they are the same object.
            if (!Intrinsics.areEqual(this.error, that.error)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.error.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "Error(error=" + this.error + ")";
        }
    }

    /**
     * Same three lists as DataState, but it has no copy or copyWithDefaults, so a changed
     * PreDataState must be built with the constructor.
     */
    public static final class PreDataState extends ChargeListState2 {
        @NotNull
        private final List<Charge> charges;
        @NotNull
        private final List<PaymentError> errors;
        @NotNull
        private final List<ChargeHint> hints;

        public PreDataState(@NotNull final List<Charge> charges, @NotNull final List<PaymentError> errors, @NotNull final List<ChargeHint> hints) {
            super();
            // Each list must be non-null; an empty list passes.
            Intrinsics.checkNotNullParameter(charges, "charges");
            Intrinsics.checkNotNullParameter(errors, "errors");
            Intrinsics.checkNotNullParameter(hints, "hints");
            // Kept by reference; a caller that mutates the list afterwards changes what this state
            // reports.
            this.charges = charges;
            this.errors = errors;
            this.hints = hints;
        }

        @NotNull
        public final List<Charge> getCharges() {
            return this.charges;
        }

        @NotNull
        public final List<PaymentError> getErrors() {
            return this.errors;
        }

        @NotNull
        public final List<ChargeHint> getHints() {
            return this.hints;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PreDataState)) {
                return false;
            }
            PreDataState that = (PreDataState) other;
            // Each list is compared element by element in order, and the first mismatch ends the
            // check.
            if (!Intrinsics.areEqual(this.charges, that.charges)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.errors, that.errors)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.hints, that.hints)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the three hashes with multiplier 31, so order matters. For list hashes 1, 2
            // and 3: (1*31+2)*31+3 = 1026. Overflow wraps, as Java int arithmetic always does.
            return (this.charges.hashCode() * 31 + this.errors.hashCode()) * 31 + this.hints.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "PreData(charges=" + this.charges + ", errors=" + this.errors + ", hints=" + this.hints + ")";
        }
    }

    public static final class DataState extends ChargeListState2 {
        @NotNull
        private final List<Charge> charges;
        @NotNull
        private final List<PaymentError> errors;
        @NotNull
        private final List<ChargeHint> hints;

        public DataState(@NotNull final List<Charge> charges, @NotNull final List<PaymentError> errors, @NotNull final List<ChargeHint> hints) {
            super();
            Intrinsics.checkNotNullParameter(charges, "charges");
            Intrinsics.checkNotNullParameter(errors, "errors");
            Intrinsics.checkNotNullParameter(hints, "hints");
            this.charges = charges;
            this.errors = errors;
            this.hints = hints;
        }

        // Each set bit in mask keeps the state's current value instead of the given one.
        public static DataState copyWithDefaults(DataState state, List charges, List errors, List hints, int mask, Object unused) {
            // For example, mask 5 (bits 1 and 4) keeps the state's charges and hints and takes
            // errors from the argument, while mask 0 uses all three arguments. Arguments in kept
            // slots are ignored and may be null, but a null in any other slot fails the check in
            // copy. The trailing Object is never read.
            return state.copy((mask & 1) != 0 ? state.charges : charges, (mask & 2) != 0 ? state.errors : errors, (mask & 4) != 0 ? state.hints : hints);
        }

        @NotNull
        public final DataState copy(@NotNull final List<Charge> charges, @NotNull final List<PaymentError> errors, @NotNull final List<ChargeHint> hints) {
            // Always builds a new DataState from the arguments alone. The receiver's fields play
            // no part unless passed through copyWithDefaults.
            Intrinsics.checkNotNullParameter(charges, "charges");
            Intrinsics.checkNotNullParameter(errors, "errors");
            Intrinsics.checkNotNullParameter(hints, "hints");
            // A new instance every time, even when the arguments are the receiver's own lists.
            return new DataState(charges, errors, hints);
        }

        @NotNull
        public final List<Charge> getCharges() {
            return this.charges;
        }

        @NotNull
        public final List<PaymentError> getErrors() {
            return this.errors;
        }

        @NotNull
        public final List<ChargeHint> getHints() {
            return this.hints;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DataState)) {
                return false;
            }
            DataState that = (DataState) other;
            // List.equals compares elements in order, so equal contents in different list objects
            // still match.
            if (!Intrinsics.areEqual(this.charges, that.charges)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.errors, that.errors)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.hints, that.hints)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Same combination as PreDataState, so a Data and a PreData with equal lists hash
            // alike but are still not equal.
            return (this.charges.hashCode() * 31 + this.errors.hashCode()) * 31 + this.hints.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "Data(charges=" + this.charges + ", errors=" + this.errors + ", hints=" + this.hints + ")";
        }
    }

    /**
     * Same shape and copy rules as DataState, but a distinct type that never equals a DataState.
     */
    public static final class RefreshingState extends ChargeListState2 {
        @NotNull
        private final List<Charge> charges;
        @NotNull
        private final List<PaymentError> errors;
        @NotNull
        private final List<ChargeHint> hints;

        public RefreshingState(@NotNull final List<Charge> charges, @NotNull final List<PaymentError> errors, @NotNull final List<ChargeHint> hints) {
            super();
            Intrinsics.checkNotNullParameter(charges, "charges");
            Intrinsics.checkNotNullParameter(errors, "errors");
            Intrinsics.checkNotNullParameter(hints, "hints");
            this.charges = charges;
            this.errors = errors;
            this.hints = hints;
        }

        // Each set bit in mask keeps the state's current value instead of the given one.
        public static RefreshingState copyWithDefaults(RefreshingState state, List charges, List errors, List hints, int mask, Object unused) {
            // Same masking as in DataState, so mask 7 returns a new RefreshingState holding
            // exactly the three lists of state.
            return state.copy((mask & 1) != 0 ? state.charges : charges, (mask & 2) != 0 ? state.errors : errors, (mask & 4) != 0 ? state.hints : hints);
        }

        @NotNull
        public final RefreshingState copy(@NotNull final List<Charge> charges, @NotNull final List<PaymentError> errors, @NotNull final List<ChargeHint> hints) {
            Intrinsics.checkNotNullParameter(charges, "charges");
            Intrinsics.checkNotNullParameter(errors, "errors");
            Intrinsics.checkNotNullParameter(hints, "hints");
            // Always a fresh object, built from the arguments alone.
            return new RefreshingState(charges, errors, hints);
        }

        @NotNull
        public final List<Charge> getCharges() {
            return this.charges;
        }

        @NotNull
        public final List<PaymentError> getErrors() {
            return this.errors;
        }

        @NotNull
        public final List<ChargeHint> getHints() {
            return this.hints;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RefreshingState)) {
                return false;
            }
            RefreshingState that = (RefreshingState) other;
            if (!Intrinsics.areEqual(this.charges, that.charges)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.errors, that.errors)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.hints, that.hints)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combined with multiplier 31, as in the other list states.
            return (this.charges.hashCode() * 31 + this.errors.hashCode()) * 31 + this.hints.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "Refreshing(charges=" + this.charges + ", errors=" + this.errors + ", hints=" + this.hints + ")";
        }
    }
}
