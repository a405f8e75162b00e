package ru.telralor.ext.app;

public final class AppRouterBinder {
    /**
     * Writes the public field directly, with no null check on appComponent.
     */
    public static void setComponent(AppRouter appRouter, o.a.a.j.a.a appComponent) {
        appRouter.component = appComponent;
    }
}
