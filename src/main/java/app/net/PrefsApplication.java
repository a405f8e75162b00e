package app.net;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Application for easy access to values stored in preferences.
 */
public class PrefsApplication extends Application {

        /**
         * Convenience method to put string values in preferences.
         *
         * @param key The key of the preference key-value
         *            pair to be stored
         * @param value The value to be stored
         */
        public final void putStringPref(int key, String value) {
                // The key is a string resource id resolved with getString, so an id without a
                // string resource throws Resources.NotFoundException. apply() writes to disk in
                // the background.
                getPrefs().edit().putString(getString(key), value).apply();
        }

        /**
         * Convenience method to put boolean values in preferences.
         *
         * @param key The key of the preference key-value
         *            pair to be stored
         * @param value The value to be stored
         */
        public final void putBooleanPref(int key, Boolean value) {
                // Unboxing a null value throws a NullPointerException before anything is written.
                getPrefs().edit().putBoolean(getString(key), value).apply();
        }

        /**
         * Convenience method to get a string value from preferences.
         *
         * @param key The key of the desired value
         * @return The value associated with the key or {@code null}
         * if the key has no associated value.
         */
        public final String getPrefString(int key) {
                // Reads from the same default preferences file that the put methods write to.
                return getPrefs().getString(getString(key), null);
        }

        /**
         * Returns the preferences for the application
         *
         * @return The preferences for the application
         */
        public final SharedPreferences getPrefs() {
                // Each call looks the default preferences up again; no reference is kept in a
                // field.
                return PreferenceManager.getDefaultSharedPreferences(this);
        }

        @Override
        public void onCreate() {
                super.onCreate();
                // Registered after super.onCreate(). logError discards whatever it is given, so
                // nothing routed through setErrorHandler is logged.
                RxJavaPlugins.setErrorHandler(PrefsApplication::logError);
        }

        // Errors passed to the global error handler are ignored.
        private static final void logError(Throwable e) {
        }
}
