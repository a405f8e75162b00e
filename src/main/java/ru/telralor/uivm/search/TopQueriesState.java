/*
 * Holds the popular query load state as a closed set, since the private constructor allows only
 * the three nested subclasses. Loading is one shared INSTANCE. Data keeps the query strings and
 * Error keeps the failure as given, with no copy or null check.
 */
package ru.telralor.uivm.search;

import java.util.List;

/** The popular queries shown before the user types: loading, loaded or failed. */
public abstract class TopQueriesState {
    private TopQueriesState() {
    }

    public static final class Loading extends TopQueriesState {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
        }
    }

    public static final class Data extends TopQueriesState {
        private final List<String> data;

        public Data(List<String> data) {
            this.data = data;
        }

        public final List<String> getData() {
            return data;
        }
    }

    public static final class Error extends TopQueriesState {
        private final Throwable error;

        public Error(Throwable error) {
            this.error = error;
        }

        public final Throwable getError() {
            return error;
        }
    }
}
