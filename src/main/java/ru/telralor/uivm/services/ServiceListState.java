/*
 * Holds one immutable snapshot of the services screen: how far loading has got, the search text,
 * and whether the voice assistant is shown. Changes never modify an instance; copy and
 * copyWithDefaults build a new one. Equality covers all three fields, so a copy with unchanged
 * values compares equal to the original.
 */
package ru.telralor.uivm.services;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceListState {
  private final ServicesState servicesState;
  private final String search;
  private final boolean isVoiceAssistantEnable;

  /**
   * Stores the arguments as given without checking them.
   */
  public ServiceListState(ServicesState servicesState, String search, boolean isVoiceAssistantEnable) {
    this.servicesState = servicesState;
    this.search = search;
    this.isVoiceAssistantEnable = isVoiceAssistantEnable;
  }

  // Bits set in mask select the default value for the matching parameter.
  public ServiceListState(ServicesState servicesState, String search, boolean isVoiceAssistantEnable, int mask, DefaultConstructorMarker marker) {
    // Bit 1 defaults servicesState to Loading and bit 2 defaults search to "". The flag has no
    // default bit, so it is always taken from the argument. Mask 3 applies both defaults.
    this((mask & 1) != 0 ? ServicesState.Loading.INSTANCE : servicesState, (mask & 2) != 0 ? "" : search, isVoiceAssistantEnable);
  }

  // Bits set in mask keep the current value of the matching field.
  public static ServiceListState copyWithDefaults(ServiceListState state, ServicesState servicesState, String search, boolean isVoiceAssistantEnable, int mask, Object unused) {
    if ((mask & 1) != 0) {
      servicesState = state.servicesState;
    }

    if ((mask & 2) != 0) {
      search = state.search;
    }

    if ((mask & 4) != 0) {
      isVoiceAssistantEnable = state.isVoiceAssistantEnable;
    }

    return state.copy(servicesState, search, isVoiceAssistantEnable);
  }

  public final ServiceListState copy(ServicesState servicesState, String search, boolean isVoiceAssistantEnable) {
    return new ServiceListState(servicesState, search, isVoiceAssistantEnable);
  }

  public final String getSearch() {
    return this.search;
  }

  public final ServicesState getServicesState() {
    return this.servicesState;
  }

  public final boolean isVoiceAssistantEnable() {
    return this.isVoiceAssistantEnable;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ServiceListState)) {
      return false;
    }
    ServiceListState state = (ServiceListState) other;
    if (!Intrinsics.areEqual(this.servicesState, state.servicesState)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.search, state.search)) {
      return false;
    }
    return this.isVoiceAssistantEnable == state.isVoiceAssistantEnable;
  }

  @Override
  public int hashCode() {
    // Combines the fields with multiplier 31 and counts the flag as 1 or 0, matching the fields
    // compared in equals.
    int result = servicesState.hashCode();
    result = 31 * result + search.hashCode();
    int isEnabled = isVoiceAssistantEnable ? 1 : 0;
    return 31 * result + isEnabled;
  }

  @Override
  public String toString() {
    return "ServiceListState(servicesState=" + this.servicesState + ", search=" + this.search + ", isVoiceAssistantEnable=" + this.isVoiceAssistantEnable + ')';
  }
}
