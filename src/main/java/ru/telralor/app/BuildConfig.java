// What the Android build generates for the app module; this build generates none.
package ru.telralor.app;

public final class BuildConfig {
    public static final String FLAVOR = "prod";
}
