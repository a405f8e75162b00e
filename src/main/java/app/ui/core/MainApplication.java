package app.ui.core;

import android.app.Application;

/**
 * Adds no behaviour to Application. AppHolder returns an instance of this type.
 */
public final class MainApplication extends Application {
}
