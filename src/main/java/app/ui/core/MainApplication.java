package app.ui.core;

import android.app.Application;

/**
 * Adds no behaviour to Application.
 */
public final class MainApplication extends Application {
}
