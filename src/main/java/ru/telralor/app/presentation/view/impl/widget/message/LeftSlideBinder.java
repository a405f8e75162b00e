/*
 * Writes an injected presenter straight into a left-sliding message view's protected field, which
 * this same-package class can reach.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import app.feedback.EventReporter;

public final class LeftSlideBinder {

    public static void setPresenter(LeftSlideMessageView view, EventReporter presenter) {
        view.presenter = presenter;
    }

}
