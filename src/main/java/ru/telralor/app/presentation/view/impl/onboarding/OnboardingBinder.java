/*
 * Assigns the activity's package-private presenter field from outside the class.
 */
package ru.telralor.app.presentation.view.impl.onboarding;

import app.feedback.EventReporter;

public final class OnboardingBinder {
    public static void setPresenter(OnboardingActivity activity, EventReporter presenter) {
        activity.presenter = presenter;
    }
}
