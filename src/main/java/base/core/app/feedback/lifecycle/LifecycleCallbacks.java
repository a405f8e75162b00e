/*
 * Logs activity creation, activity resumption and low-memory warnings at debug level under one
 * tag. The started, paused, stopped, saved-state, destroyed and configuration callbacks are empty
 * and are there only to meet the two interfaces.
 */
package base.core.app.feedback.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

/**
 * Registered by the application for every activity's lifecycle and for configuration and memory
 * events; logs them.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {
    private static final String TAG = "LifecycleCallbacks";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Logs only the simple class name, so two activity classes with the same name in different
        // packages log alike; savedInstanceState is not read.
        Log.d(TAG, "created " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(TAG, "resumed " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        // Of the ComponentCallbacks, only low memory is logged; configuration changes pass
        // silently.
        Log.d(TAG, "low memory");
    }
}
