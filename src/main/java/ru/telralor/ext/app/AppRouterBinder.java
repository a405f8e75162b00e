/*
 * Assigns a given component to a router's public component field.
 */
package ru.telralor.ext.app;

public final class AppRouterBinder {
    public static void setComponent(AppRouter appRouter, app.di.AppComponent appComponent) {
        appRouter.component = appComponent;
    }
}
