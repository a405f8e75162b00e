/*
 * Static setters that assign an EventReporter and a SecurityRepository straight into a
 * BaseActivity's session and lockManager fields; the activity has them only after these run.
 */
package ru.telralor.app.presentation.view.impl.activity.base;

import app.chat.repository.SecurityRepository;
import app.feedback.EventReporter;

// Field injection for BaseActivity dependencies
public final class BaseActivityInjector {
    public static void injectSession(BaseActivity activity, EventReporter session) {
        activity.session = session;
    }

    public static void injectLockManager(BaseActivity activity, SecurityRepository lockManager) {
        activity.lockManager = lockManager;
    }
}
