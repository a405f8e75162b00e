package app.presenter.impl;

/**
 * Whether the chat list arrives for the first time since the app process started: true on the
 * first call only.
 */
final class ScreenState {

    private static boolean firstLaunch = true;

    private ScreenState() {
    }

    static synchronized boolean isFirstLaunch() {
        boolean first = firstLaunch;
        firstLaunch = false;
        return first;
    }
}
