/*
 * Gson-mapped update carrying a chat_id string and a nested callback query response. Each is read
 * through a plain getter and is null when its key is absent from the JSON.
 */
package app.card.data.chat;

import com.google.gson.annotations.SerializedName;

public class ChatUpdate {
	@SerializedName("chat_id")
	private String chatId;

	@SerializedName("callback_query_response")
	private CallbackQueryResponse callbackQueryResponse;

	public String getChatId() {
		return chatId;
	}

	public CallbackQueryResponse getCallbackQueryResponse() {
		return callbackQueryResponse;
	}
}
