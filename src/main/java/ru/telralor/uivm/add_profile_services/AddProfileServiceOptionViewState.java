/*
 * Holds the immutable state of the add-profile-service-option screen: an options state, three
 * display flags, a title and a description. Changes never mutate an instance; copy and
 * copyWithDefaults each build a new one and leave the receiver as it was. The defaulting
 * constructor and copyWithDefaults both use a six-bit mask with one bit per field, in declaration
 * order. equals and hashCode compare all six fields, so two states holding the same values are
 * equal and hash alike.
 */
package ru.telralor.uivm.add_profile_services;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * ViewState модели данных сервиса
 */
public final class AddProfileServiceOptionViewState {
  /**
   * Never null. Both paths into the main constructor check it, and the defaulting constructor puts
   * OptionsIdleState here when bit 1 of the mask is set.
   */
  private final ProfileServiceOptionsState addProfileServiceOptionState;
  private final boolean loading;
  private final boolean saveButtonVisibility;
  private final boolean enableRefreshLayout;
  private final String title;
  private final String description;

  public AddProfileServiceOptionViewState() {
    // Mask 63 is 1+2+4+8+16+32, so all six bits are set and every argument is replaced by its
    // default: the idle options state, all three flags false, and an empty title and description.
    // The nulls passed here are therefore never stored.
    this(null, false, false, false, null, null, 63, null);
  }

  public AddProfileServiceOptionViewState(ProfileServiceOptionsState addProfileServiceOptionState, boolean loading, boolean saveButtonVisibility, boolean enableRefreshLayout, String title, String description) {
    // The state, title and description must be non-null and fail fast with an exception naming the
    // parameter. An empty title or description is allowed.
    Intrinsics.checkNotNullParameter(addProfileServiceOptionState, "addProfileServiceOptionState");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(description, "description");
    this.addProfileServiceOptionState = addProfileServiceOptionState;
    this.loading = loading;
    this.saveButtonVisibility = saveButtonVisibility;
    this.enableRefreshLayout = enableRefreshLayout;
    this.title = title;
    this.description = description;
  }

  public AddProfileServiceOptionViewState(ProfileServiceOptionsState profileServiceOptionsState, boolean loading, boolean saveButtonVisibility, boolean enableRefreshLayout, String title, String description, int mask, DefaultConstructorMarker marker) {
    // A set mask bit replaces one argument with its default: 1 is the state, 2 loading, 4 the save
    // button, 8 refresh, 16 the title and 32 the description. For example, mask 48 (16+32) keeps
    // the given state and flags but makes the title and description empty.
    this((mask & 1) != 0 ? ProfileServiceOptionsState.OptionsIdleState.INSTANCE : profileServiceOptionsState, (mask & 2) != 0 ? false : loading, (mask & 4) != 0 ? false : saveButtonVisibility, (mask & 8) != 0 ? false : enableRefreshLayout, (mask & 16) != 0 ? "" : title, (mask & 32) != 0 ? "" : description);
  }

  public static AddProfileServiceOptionViewState copyWithDefaults(AddProfileServiceOptionViewState addProfileServiceOptionViewState, ProfileServiceOptionsState profileServiceOptionsState, boolean loading, boolean saveButtonVisibility, boolean enableRefreshLayout, String title, String description, int mask, Object marker) {
    // The mask works the other way round from the constructor. A set bit keeps this instance's
    // current value and a clear bit takes the argument. For example, mask 62 sets every bit except
    // 1, so only the options state changes; mask 0 takes all six arguments.
    return addProfileServiceOptionViewState.copy((mask & 1) != 0 ? addProfileServiceOptionViewState.addProfileServiceOptionState : profileServiceOptionsState, (mask & 2) != 0 ? addProfileServiceOptionViewState.loading : loading, (mask & 4) != 0 ? addProfileServiceOptionViewState.saveButtonVisibility : saveButtonVisibility, (mask & 8) != 0 ? addProfileServiceOptionViewState.enableRefreshLayout : enableRefreshLayout, (mask & 16) != 0 ? addProfileServiceOptionViewState.title : title, (mask & 32) != 0 ? addProfileServiceOptionViewState.description : description);
  }

  /**
   * Repeats the constructor's null checks, so a copy keeps the non-null rule for the state, title
   * and description.
   */
  public final AddProfileServiceOptionViewState copy(ProfileServiceOptionsState addProfileServiceOptionState, boolean loading, boolean saveButtonVisibility, boolean enableRefreshLayout, String title, String description) {
    Intrinsics.checkNotNullParameter(addProfileServiceOptionState, "addProfileServiceOptionState");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(description, "description");
    return new AddProfileServiceOptionViewState(addProfileServiceOptionState, loading, saveButtonVisibility, enableRefreshLayout, title, description);
  }

  public final ProfileServiceOptionsState getAddProfileServiceOptionState() {
    return this.addProfileServiceOptionState;
  }

  public final String getDescription() {
    return this.description;
  }

  public final boolean getEnableRefreshLayout() {
    return this.enableRefreshLayout;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof AddProfileServiceOptionViewState)) {
      return false;
    }
    AddProfileServiceOptionViewState addProfileServiceOptionViewState = (AddProfileServiceOptionViewState) other;
    // Reference fields are compared by value through areEqual and the booleans by identity. Any
    // single differing field makes the states unequal.
    if (!Intrinsics.areEqual(this.addProfileServiceOptionState, addProfileServiceOptionViewState.addProfileServiceOptionState) || this.loading != addProfileServiceOptionViewState.loading || this.saveButtonVisibility != addProfileServiceOptionViewState.saveButtonVisibility || this.enableRefreshLayout != addProfileServiceOptionViewState.enableRefreshLayout || !Intrinsics.areEqual(this.title, addProfileServiceOptionViewState.title) || !Intrinsics.areEqual(this.description, addProfileServiceOptionViewState.description)) {
      return false;
    }
    return true;
  }

  public final boolean getLoading() {
    return this.loading;
  }

  public final boolean getSaveButtonVisibility() {
    return this.saveButtonVisibility;
  }

  public final String getTitle() {
    return this.title;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order with multiplier 31, with each boolean counted as 1 or
    // 0. Calling hashCode directly on the state, title and description relies on the constructors
    // keeping them non-null. For example, if only loading differs, the results differ by 31^5.
    int hashCode = ((this.addProfileServiceOptionState.hashCode() * 31) + (this.loading ? 1 : 0)) * 31;
    int saveHash = this.saveButtonVisibility ? 1 : 0;
    int refreshHash = this.enableRefreshLayout ? 1 : 0;
    return ((((((hashCode + saveHash) * 31) + refreshHash) * 31) + this.title.hashCode()) * 31) + this.description.hashCode();
  }

  @Override
  public String toString() {
    return "AddProfileServiceOptionViewState(addProfileServiceOptionState=" + this.addProfileServiceOptionState + ", loading=" + this.loading + ", saveButtonVisibility=" + this.saveButtonVisibility + ", enableRefreshLayout=" + this.enableRefreshLayout + ", title=" + this.title + ", description=" + this.description + ')';
  }
}
