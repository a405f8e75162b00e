/*
 * Looks up the description text and the settings list of a ChatSettingsView by id in the given
 * root view. ButterKnife's required lookup throws when a view is missing or has another type, and
 * unbind clears neither field.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class ChatSettingsView_ViewBinding implements Unbinder {
	@UiThread
	public ChatSettingsView_ViewBinding(ChatSettingsView chatSettingsView, View view) {
		chatSettingsView.description = Utils.findRequiredViewAsType(view, R.id.view_chatSettings_description, "field 'description'", TextView.class);
		chatSettingsView.settings = Utils.findRequiredViewAsType(view, R.id.view_chatSettings_settings, "field 'settings'", RecyclerView.class);
	}

	@Override
	public void unbind() {
	}
	}
