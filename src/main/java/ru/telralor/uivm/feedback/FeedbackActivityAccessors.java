/*
 * Static setters that let outside code assign the ChatSocket and SessionInteractor fields of a
 * given FeedbackActivity instance.
 */
package ru.telralor.uivm.feedback;

import app.chat.factory.ChatSocket;
import app.interactor.SessionInteractor;

public final class FeedbackActivityAccessors {
    public static final void setEditor(FeedbackActivity activity, ChatSocket panel) {
        activity.connector = panel;
    }

    public static final void setForm(FeedbackActivity activity, SessionInteractor panel) {
        activity.sessionInteractor = panel;
    }
}
