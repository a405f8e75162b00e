/*
 * Holds one of three states: a single shared Loading value, Data wrapping a list of strings, or
 * Error wrapping a throwable. Data and Error compare and hash by their wrapped value, so two
 * states built from equal contents are equal, while Loading relies on identity.
 */
package ru.telralor.uivm.search;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The subclasses are nested here so they can reach the private constructor.
 */
public abstract class ViewState {

    private ViewState() {
    }

    public static final class Loading extends ViewState {
        /**
         * This is the only instance, because the private constructor prevents any other from being
         * made, so identity checks against it hold.
         */
        public static final Loading instance = new Loading();

        private Loading() {
        }
    }

    public static final class Data extends ViewState {

        private final List<String> data;

        public Data(List<String> data) {
            super();
            Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }

        public final List<String> getData() {
            return this.data;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof Data)) {
                return false;
            } else {
                Data data = (Data) o;
                // Lists with equal elements in the same order make equal Data states.
                return Intrinsics.areEqual(this.data, data.data);
            }
        }

        @Override
        public int hashCode() {
            return this.data.hashCode();
        }

        @Override
        public String toString() {
            return "Data(data=" + this.data + ')';
        }
    }

    public static final class Error extends ViewState {

        private final Throwable error;

        public Error(Throwable e) {
            super();
            Intrinsics.checkNotNullParameter(e, "e");
            this.error = e;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof Error)) {
                return false;
            } else {
                Error e = (Error) o;
                // Throwable does not override equals, so two Error states are equal only when they
                // wrap the same throwable, unless its class defines its own equality.
                return Intrinsics.areEqual(this.error, e.error);
            }
        }

        @Override
        public int hashCode() {
            return this.error.hashCode();
        }

        @Override
        public String toString() {
            return "Error(e=" + this.error + ')';
        }
    }

    /**
     * Only forwards to the private constructor; the marker argument is unused.
     */
    public ViewState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
