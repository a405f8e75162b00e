/*
 * Writes an injected presenter straight into a right-sliding message view's protected field, which
 * this same-package class can reach.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import app.feedback.EventReporter;

public final class RightSlideBinder {

    public static void setPresenter(RightSlideMessageView view, EventReporter presenter) {
        view.presenter = presenter;
    }

}
