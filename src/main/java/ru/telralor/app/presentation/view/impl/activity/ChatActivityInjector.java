/*
 * Single static setter that stores a ChatView in a ChatActivity's presenter field and replaces any
 * earlier value.
 */
package ru.telralor.app.presentation.view.impl.activity;

import app.presenter.view.ChatView;

public final class ChatActivityInjector {

    public static void injectPresenter(final ChatActivity chatActivity, final ChatView presenter) {
        chatActivity.presenter = presenter;
    }
}
