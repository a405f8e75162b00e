/*
 * A closed set of immutable states for a category list: idle, loading, error, data and refreshing.
 * The private base constructor means only the nested classes can extend it, so code that switches
 * over them can cover every case. Idle and Loading are single shared instances. Error, Data and
 * Refreshing compare by the value they wrap, so two states holding equal lists are equal. Data and
 * Refreshing carry the same kind of list but are separate types, and a list passed in is kept by
 * reference rather than copied.
 */
package ru.telralor.uivm.charge_list;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import ru.telralor.ext.ui.fragment.payments.model.ChargeCategory;

public abstract class CategoriesState {
    /**
     * Private, so the nested classes below are the only subclasses; a subclass declared anywhere
     * else fails to compile.
     */
    private CategoriesState() {
    }

    public static final class IdleState extends CategoriesState {
        /**
         * One shared instance with no equals override, so comparisons go by identity; this works
         * because the private constructor forbids a second instance.
         */
        public static final IdleState INSTANCE = new IdleState();

        private IdleState() {
            super();
        }
    }

    public static final class LoadingState extends CategoriesState {
        public static final LoadingState INSTANCE = new LoadingState();

        private LoadingState() {
            super();
        }
    }

    public static final class ErrorState extends CategoriesState {
        private final Throwable error;

        public ErrorState(final Throwable error) {
            super();
            // A null error throws here, at construction, rather than later when the state is read.
            Intrinsics.checkNotNullParameter(error, "e");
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
            // Delegates to the Throwable's own equals, which Throwable inherits from Object, so
            // two distinct exception objects count as equal only if their class overrides equals.
            if (!Intrinsics.areEqual(this.error, that.error)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Matches equals: the same Throwable always gives the same hash.
            return this.error.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "Error(e=" + this.error + ")";
        }
    }

    public static final class DataState extends CategoriesState {
        @NotNull
        private final List<ChargeCategory> categories;

        public DataState(@NotNull final List<ChargeCategory> categories) {
            super();
            Intrinsics.checkNotNullParameter(categories, "list");
            // Stored as given, so later changes the caller makes to this list show through
            // getCategories.
            this.categories = categories;
        }

        @NotNull
        public final CategoriesState.DataState copy(@NotNull final List<ChargeCategory> categories) {
            Intrinsics.checkNotNullParameter(categories, "list");
            return new DataState(categories);
        }

        @NotNull
        public final List<ChargeCategory> getCategories() {
            return this.categories;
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
            // Uses List.equals, which compares elements in order, so two different list objects
            // with equal elements make equal states.
            if (!Intrinsics.areEqual(this.categories, that.categories)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.categories.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "Data(list=" + this.categories + ")";
        }
    }

    /**
     * Same shape as DataState but a distinct type: each equals checks its own class, so a
     * DataState and a RefreshingState holding equal lists are never equal.
     */
    public static final class RefreshingState extends CategoriesState {
        @NotNull
        private final List<ChargeCategory> categories;

        public RefreshingState(@NotNull final List<ChargeCategory> categories) {
            super();
            Intrinsics.checkNotNullParameter(categories, "list");
            this.categories = categories;
        }

        @NotNull
        public final CategoriesState.RefreshingState copy(@NotNull final List<ChargeCategory> categories) {
            Intrinsics.checkNotNullParameter(categories, "list");
            return new RefreshingState(categories);
        }

        @NotNull
        public final List<ChargeCategory> getCategories() {
            return this.categories;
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
            if (!Intrinsics.areEqual(this.categories, that.categories)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.categories.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "Refreshing(list=" + this.categories + ")";
        }
    }
}
