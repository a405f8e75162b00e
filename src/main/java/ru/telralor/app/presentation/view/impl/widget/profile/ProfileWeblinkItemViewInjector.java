/*
 * Assigns the event reporter to the view's package-private presenter field, which onClick reads.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import app.feedback.EventReporter;

public final class ProfileWeblinkItemViewInjector {
    public static void injectPresenter(ProfileWeblinkItemView instance, EventReporter value) {
        instance.presenter = value;
    }
}
