/*
 * Models the charity section's load outcome as a closed set of three states: the shared Empty
 * singleton, Loaded carrying whether the charity card should be shown, and Failure wrapping the
 * error. The private constructor limits subclasses to the nested ones, so callers can branch with
 * instanceof checks. Loaded and Failure compare by value, so two states built from equal data are
 * equal.
 */
package ru.telralor.uivm.home;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class CharityState {
    private CharityState() {
    }

    public static final class Empty extends CharityState {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
            super();
        }
    }

    public static final class Loaded extends CharityState {
        private final boolean showCharityCard;

        public Loaded(boolean showCharityCard) {
            super();

            this.showCharityCard = showCharityCard;
        }

        public final boolean getShowCharityCard() {
            return this.showCharityCard;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Loaded)) {
                return false;
            }
            Loaded other = (Loaded) o;
            // Equality rests only on the flag, so any two Loaded(true) instances are equal.
            return this.showCharityCard == other.showCharityCard;
        }

        @Override
        public int hashCode() {
            // Hash is 1 for true and 0 for false, which agrees with equals on the single flag.
            return this.showCharityCard ? 1 : 0;
        }

        @Override
        public String toString() {
            return "Data(showCharityCard=" + this.showCharityCard + ")";
        }
    }


    public static final class Failure extends CharityState {
        @NotNull
        private final Throwable error;

        public Failure(@NotNull Throwable error) {
            super();

            // A null error is rejected here, so hashCode and toString can use the field without a
            // check.
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Failure)) {
                return false;
            }
            Failure other = (Failure) o;
            // Throwable inherits identity equality, so unless the error type overrides equals, two
            // failures are equal only when they wrap the same error instance.
            return Intrinsics.areEqual(this.error, other.error);
        }

        @Override
        public int hashCode() {
            return this.error.hashCode();
        }

        @Override
        public String toString() {
            return "Error(error=" + this.error + ")";
        }
    }
}
