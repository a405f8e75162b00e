/*
 * Immutable snapshot of the home screen: display order, authorization, voice assistant, closed
 * auth call, news, widgets, charity state and whether a notifications request is needed. The mask
 * constructor fills defaults for the last six values. The static copy keeps chosen fields of an
 * existing state and replaces the others. Equality, hashing and toString cover all eight fields.
 */
package ru.telralor.uivm.home;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.mainscreen.model.MainScreen;

public final class HomeViewState {
    private final MainScreen viewOrder;
    private final boolean isAuthorized;
    private final boolean isVoiceAssistantEnabled;
    private final boolean authCallClosed;
    private final NewsState newsState;
    private final WidgetsState widgetsState;
    private final CharityState abTestState;
    private final boolean isTiramisuNotificationsRequestNeeded;

    public HomeViewState(MainScreen viewOrder, boolean isAuthorized, boolean isVoiceAssistantEnabled,
            boolean authCallClosed, NewsState newsState, WidgetsState widgetsState, CharityState abTestState,
            boolean isTiramisuNotificationsRequestNeeded) {
        this.viewOrder = viewOrder;
        this.isAuthorized = isAuthorized;
        this.isVoiceAssistantEnabled = isVoiceAssistantEnabled;
        this.authCallClosed = authCallClosed;
        this.newsState = newsState;
        this.widgetsState = widgetsState;
        this.abTestState = abTestState;
        this.isTiramisuNotificationsRequestNeeded = isTiramisuNotificationsRequestNeeded;
    }

    // Bits of the mask select which arguments take their default values.
    public HomeViewState(MainScreen viewOrder, boolean isAuthorized, boolean isVoiceAssistantEnabled,
            boolean authCallClosed, NewsState newsState, WidgetsState widgetsState, CharityState abTestState,
            boolean isTiramisuNotificationsRequestNeeded, int mask, DefaultConstructorMarker marker) {
        // viewOrder and isAuthorized always come from the arguments, since bits 1 and 2 are not
        // checked. The defaults are false for the voice assistant and auth call flags,
        // NewsState.Initial, WidgetsState.Empty, CharityState.Empty, and true for the
        // notifications request. Example: mask 0xF0 keeps the first four arguments and replaces
        // news, widgets, charity state and the notifications flag with defaults.
        this(viewOrder, isAuthorized, (mask & 4) != 0 ? false : isVoiceAssistantEnabled,
                (mask & 8) != 0 ? false : authCallClosed,
                (mask & 0x10) != 0 ? NewsState.Initial.INSTANCE : newsState,
                (mask & 0x20) != 0 ? WidgetsState.Empty.INSTANCE : widgetsState,
                (mask & 0x40) != 0 ? CharityState.Empty.INSTANCE : abTestState,
                (mask & 0x80) != 0 ? true : isTiramisuNotificationsRequestNeeded);
    }

    // Bits of the mask select which values are taken from the given state.
    public static HomeViewState copy(HomeViewState state, MainScreen viewOrder, boolean isAuthorized,
            boolean isVoiceAssistantEnabled, boolean authCallClosed, NewsState newsState, WidgetsState widgetsState,
            CharityState abTestState, boolean isTiramisuNotificationsRequestNeeded, int mask, Object marker) {
        // A set bit keeps the state's own value and a clear bit takes the argument; marker is
        // unused. Example: mask 0xFD has every bit set except 2, so the result differs from state
        // only in isAuthorized.
        return state.copy((mask & 1) != 0 ? state.viewOrder : viewOrder,
                (mask & 2) != 0 ? state.isAuthorized : isAuthorized,
                (mask & 4) != 0 ? state.isVoiceAssistantEnabled : isVoiceAssistantEnabled,
                (mask & 8) != 0 ? state.authCallClosed : authCallClosed,
                (mask & 0x10) != 0 ? state.newsState : newsState,
                (mask & 0x20) != 0 ? state.widgetsState : widgetsState,
                (mask & 0x40) != 0 ? state.abTestState : abTestState,
                (mask & 0x80) != 0 ? state.isTiramisuNotificationsRequestNeeded : isTiramisuNotificationsRequestNeeded);
    }

    public final HomeViewState copy(MainScreen viewOrder, boolean isAuthorized, boolean isVoiceAssistantEnabled,
            boolean authCallClosed, NewsState newsState, WidgetsState widgetsState, CharityState abTestState,
            boolean isTiramisuNotificationsRequestNeeded) {
        // Always builds a new instance; the receiver is left unchanged.
        return new HomeViewState(viewOrder, isAuthorized, isVoiceAssistantEnabled, authCallClosed, newsState,
                widgetsState, abTestState, isTiramisuNotificationsRequestNeeded);
    }

    public final CharityState getAbTestState() {
        return abTestState;
    }

    public final boolean getAuthCallClosed() {
        return authCallClosed;
    }

    public final NewsState getNewsState() {
        return newsState;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeViewState)) {
            return false;
        }
        HomeViewState state = (HomeViewState) other;
        // Nested objects are compared with areEqual, so for singleton states with no equals
        // override, such as WidgetsState.Empty, equality is identity.
        if (!Intrinsics.areEqual(viewOrder, state.viewOrder)) {
            return false;
        }
        if (isAuthorized != state.isAuthorized) {
            return false;
        }
        if (isVoiceAssistantEnabled != state.isVoiceAssistantEnabled) {
            return false;
        }
        if (authCallClosed != state.authCallClosed) {
            return false;
        }
        if (!Intrinsics.areEqual(newsState, state.newsState)) {
            return false;
        }
        if (!Intrinsics.areEqual(widgetsState, state.widgetsState)) {
            return false;
        }
        if (!Intrinsics.areEqual(abTestState, state.abTestState)) {
            return false;
        }
        return isTiramisuNotificationsRequestNeeded == state.isTiramisuNotificationsRequestNeeded;
    }

    public final MainScreen getViewOrder() {
        return viewOrder;
    }

    public final WidgetsState getWidgetsState() {
        return widgetsState;
    }

    public final boolean isAuthorized() {
        return isAuthorized;
    }

    @Override
    public int hashCode() {
        // viewOrder, newsState, widgetsState and abTestState must be non-null or this throws. Each
        // boolean adds 1 or 0 before the next multiply by 31, so two states that differ only in
        // the final flag hash exactly one apart.
        int result = viewOrder.hashCode() * 31;
        result = (result + (isAuthorized ? 1 : 0)) * 31;
        result = (result + (isVoiceAssistantEnabled ? 1 : 0)) * 31;
        result = (result + (authCallClosed ? 1 : 0)) * 31;
        result = (result + newsState.hashCode()) * 31;
        result = (result + widgetsState.hashCode()) * 31;
        result = (result + abTestState.hashCode()) * 31;
        return result + (isTiramisuNotificationsRequestNeeded ? 1 : 0);
    }

    /**
     * Defaults to true when the mask constructor is used with bit 0x80 set.
     */
    public final boolean isTiramisuNotificationsRequestNeeded() {
        return isTiramisuNotificationsRequestNeeded;
    }

    public final boolean isVoiceAssistantEnabled() {
        return isVoiceAssistantEnabled;
    }

    @Override
    public String toString() {
        return "HomeViewState(viewOrder=" + viewOrder + ", isAuthorized=" + isAuthorized
                + ", isVoiceAssistantEnabled=" + isVoiceAssistantEnabled + ", authCallClosed=" + authCallClosed
                + ", newsState=" + newsState + ", widgetsState=" + widgetsState + ", abTestState=" + abTestState
                + ", isTiramisuNotificationsRequestNeeded=" + isTiramisuNotificationsRequestNeeded + ")";
    }
}
