/*
 * Models the charity list screen as four states: loading, empty, error holding its cause, and data
 * holding categories, programs and the optional selected category. The view model pushes these
 * states into a relay and maps each one to UI items. Its mapping branches throw
 * NoWhenBranchMatchedException for any subclass they do not list. ErrorState and DataState compare
 * by value. EmptyState and LoadingState are single instances compared by identity.
 */
package ru.telralor.uivm.charity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ru.telralor.app.data.entity.impl.charity.CharityCategory;
import ru.telralor.app.data.entity.impl.charity.CharityProgram;

public abstract class CharityListState {
   public static final class ErrorState extends ru.telralor.uivm.charity.CharityListState {
    private final Throwable error;
    public ErrorState(Throwable error) {
      super(null);
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
      this.error = error;
    }

    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      // Equality rests on Throwable.equals, which is identity unless a Throwable subclass
      // overrides it, so two errors with the same message are still different states.
      return (obj instanceof CharityListState.ErrorState) && kotlin.jvm.internal.Intrinsics.areEqual(this.error, ((CharityListState.ErrorState) obj).error);
    }

    public int hashCode() {
      return this.error.hashCode();
    }

    public String toString() {
      return "Error(error=" + this.error + ')';
    }
  }

   public static final class DataState extends ru.telralor.uivm.charity.CharityListState {
    private final List<CharityCategory> categories;
    private final List<CharityProgram> programs;
    private final CharityCategory selectedCategory;
    public DataState(List<CharityCategory> categories, List<CharityProgram> programs, CharityCategory selectedCategory) {
      super(null);
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categories, "categories");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(programs, "programs");
      this.categories = categories;
      this.programs = programs;
      this.selectedCategory = selectedCategory;
    }
    // Bit 1, 2 and 4 of the mask keep the current categories, programs and selected category.
    public static final DataState copyWithDefaults(DataState dataState, List categories, List programs, CharityCategory selectedCategory, int mask, Object marker) {
      // Example: selectCategory passes mask 2, so it replaces categories and selectedCategory but
      // keeps the current programs.
      if ((mask & 1) != 0) {
        categories = dataState.categories;
      }
      if ((mask & 2) != 0) {
        programs = dataState.programs;
      }
      if ((mask & 4) != 0) {
        selectedCategory = dataState.selectedCategory;
      }
      // Goes through copy so that the non-null checks on both lists also apply to the merged
      // values.
      return dataState.copy(categories, programs, selectedCategory);
    }

    public final DataState copy(List<CharityCategory> categories, List<CharityProgram> programs, CharityCategory selectedCategory) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categories, "categories");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(programs, "programs");
      return new DataState(categories, programs, selectedCategory);
    }

    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof CharityListState.DataState)) {
        return false;
      }
      DataState dataState = (DataState) obj;
      // A null selectedCategory equals only another null selection, because areEqual accepts nulls
      // on both sides.
      return kotlin.jvm.internal.Intrinsics.areEqual(this.categories, dataState.categories) && kotlin.jvm.internal.Intrinsics.areEqual(this.programs, dataState.programs) && kotlin.jvm.internal.Intrinsics.areEqual(this.selectedCategory, dataState.selectedCategory);
    }

    public final List<CharityCategory> getCategories() {
      return this.categories;
    }

    public final List<CharityProgram> getPrograms() {
      return this.programs;
    }

    public final CharityCategory getSelectedCategory() {
      return this.selectedCategory;
    }

    public int hashCode() {
      // Combines the fields with the usual multiplier of 31. A null selection contributes 0, in
      // line with equals treating two null selections as equal.
      return ((this.categories.hashCode() * 31) + this.programs.hashCode()) * 31 + (this.selectedCategory == null ? 0 : this.selectedCategory.hashCode());
    }

    public String toString() {
      return "Data(categories=" + this.categories + ", programs=" + this.programs + ", selectedCategory=" + this.selectedCategory + ')';
    }

  }

   public static final class EmptyState extends CharityListState {
    /**
     * Shared instance. The class has no equals override, so comparisons rely on this being the
     * only instance the private constructor creates.
     */
    public static final EmptyState INSTANCE = new EmptyState();
    private EmptyState() {
      super(null);
    }
  }

   public static final class LoadingState extends CharityListState {
    public static final LoadingState INSTANCE = new LoadingState();
    private LoadingState() {
      super(null);
    }
  }

  private CharityListState() {
  }
  /**
   * Each nested state calls this with null, and it only delegates to the private no-argument
   * constructor.
   */
  public CharityListState(DefaultConstructorMarker marker) {
    this();
  }
}
