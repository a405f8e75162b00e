/*
 * Sets the package-private chatHelper field of an AbstractChatListView from outside that class.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import app.feedback.EventReporter;

public final class ChatHelperBinder
{
	public static void setChatHelper(AbstractChatListView receiver, EventReporter chatHelper)
	{
		receiver.chatHelper = chatHelper;
	}
}
