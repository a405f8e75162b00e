/*
 * Static setters that each write one dependency straight into a field of the given AppActivity.
 * They check nothing, and the activity has a dependency only once the matching call has run.
 */
package ru.telralor.uivm;

import com.google.gson.Gson;

import app.chat.factory.ChatSocket;
import app.events.PaymentDataRelay;
import app.feedback.EventReporter;
import app.interactor.SessionInteractor;

// Field injection for AppActivity dependencies
public final class AppActivityBinder {
    /**
     * Each method overwrites its field, so a second call replaces the earlier dependency.
     */
    public static void injectConnector(AppActivity appActivity, ChatSocket chatSocket) {
        appActivity.connector = chatSocket;
    }

    public static void injectGooglePayPublisher(AppActivity appActivity, PaymentDataRelay paymentDataRelay) {
        appActivity.googlePayPublisher = paymentDataRelay;
    }

    public static void injectGson(AppActivity appActivity, Gson gson) {
        appActivity.gson = gson;
    }

    public static void injectLogUtils(AppActivity appActivity, EventReporter eventReporter) {
        appActivity.logUtils = eventReporter;
    }

    public static void injectSessionInteractor(AppActivity appActivity, SessionInteractor sessionInteractor) {
        appActivity.sessionInteractor = sessionInteractor;
    }
}
