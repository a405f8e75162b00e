/*
 * Static setters that write BaseActivity's protected session and lockManager fields on a given
 * instance from code in the same package.
 */
package ru.telralor.app.presentation.view.impl.activity.base;

import app.chat.repository.SecurityRepository;
import app.feedback.EventReporter;

public final class BaseActivityFields {
    public static void setSession(BaseActivity instance, EventReporter session) {
        instance.session = session;
    }

    public static void setLockManager(BaseActivity instance, SecurityRepository lockManager) {
        instance.lockManager = lockManager;
    }
}
