/*
 * Assigns MosruApp's package-private tracker field, which onCreate later reports
 * notification-status changes through.
 */
package ru.telralor.app.app.environment;

import app.feedback.EventReporter;

public final class TrackerInjector {

    public TrackerInjector () {
    }

    public static void injectTracker(MosruApp mosruApp, EventReporter eventReporter) {
        mosruApp.tracker = eventReporter;
    }
}
