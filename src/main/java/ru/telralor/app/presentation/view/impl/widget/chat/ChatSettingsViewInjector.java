/*
 * Static setters that write each dependency directly into a package-visible field of
 * ChatSettingsView, one field per setter. Method and parameter names do not match the fields they
 * fill: injectDialogProvider sets resourceProvider, injectAdapterFactory sets chatManager,
 * injectChatHelper sets analytics, and injectEnvironment sets shareIntentFactory. Go by each
 * method body.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import app.chat.repository.ChatSettingsRepository;
import app.chat.repository.WebsocketSessionRepository;
import app.feedback.EventReporter;
import core.storage.DataStorage;
import ru.telralor.app.app.environment.AppLinks;

public final class ChatSettingsViewInjector
{
	public static void injectDialogProvider(ChatSettingsView receiver, DataStorage dialogProvider)
	{
		receiver.resourceProvider = dialogProvider;
	}

	public static void injectAdapterFactory(ChatSettingsView receiver, ChatSettingsRepository chatManager)
	{
		receiver.chatManager = chatManager;
	}

	public static void injectChatHelper(ChatSettingsView receiver, EventReporter analytics)
	{
		receiver.analytics = analytics;
	}

	public static void injectEnvironment(ChatSettingsView receiver, AppLinks shareIntentFactory)
	{
		receiver.shareIntentFactory = shareIntentFactory;
	}

	public static void injectPresenter(ChatSettingsView receiver, WebsocketSessionRepository settingsPresenter)
	{
		receiver.settingsPresenter = settingsPresenter;
	}
}
