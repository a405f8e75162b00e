/*
 * Fills ChatActivity's view fields from a root view. Each field is looked up by id and cast to its
 * widget type, and the field name is passed for the error message when a required view is missing.
 * unbind does nothing, so the fields keep their view references.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.card.CardSetView;
import ru.telralor.app.presentation.view.impl.widget.chat.AbstractChatListView;
import ru.telralor.app.presentation.view.impl.widget.chat.ChatAppBar;
import ru.telralor.app.presentation.view.impl.widget.chat.ChatCollapsingToolbar;
import ru.telralor.app.presentation.view.impl.widget.chat.ChatCoordinatorLayout;
import ru.telralor.app.presentation.view.impl.widget.chat.ChatSettingsView;
import ru.telralor.app.presentation.view.impl.widget.chat.StyledToolbar;
import ru.telralor.app.presentation.view.impl.widget.common.ConnectionStatusView;

public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * Must run on the UI thread, after the layout is inflated, so that every id can be found.
     */
    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        target.appBar = Utils.findRequiredViewAsType(source, R.id.activity_chat_appBar, "field 'appBar'", ChatAppBar.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.activity_chat_collapsingToolbar, "field 'collapsingToolbar'", ChatCollapsingToolbar.class);
        target.chat = Utils.findRequiredViewAsType(source, R.id.activity_chat_list, "field 'chat'", AbstractChatListView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_chat_toolbar, "field 'toolbar'", StyledToolbar.class);
        target.settings = Utils.findRequiredViewAsType(source, R.id.activity_chat_settings, "field 'settings'", ChatSettingsView.class);
        target.cardSet = Utils.findRequiredViewAsType(source, R.id.activity_chat_cardSet, "field 'cardSet'", CardSetView.class);
        target.coordinator = Utils.findRequiredViewAsType(source, R.id.activity_chat_coordinator, "field 'coordinator'", ChatCoordinatorLayout.class);
        target.connectionStatusView = Utils.findRequiredViewAsType(source, R.id.activity_chat_connectionStatus, "field 'connectionStatusView'", ConnectionStatusView.class);
        // Uses the platform id android.R.id.content, the activity's content frame, as the root for
        // the snackbar in showRoute.
        target.baseView = Utils.findRequiredView(source, android.R.id.content, "field 'baseView'");
    }

    /**
     * Empty: no listeners are registered and no fields are cleared.
     */
    @Override
    public void unbind() {
    }
}
