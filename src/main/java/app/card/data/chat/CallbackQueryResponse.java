/*
 * Gson-mapped callback query payload with text and callback_query_id keys; only the text has a
 * getter.
 */
package app.card.data.chat;

import com.google.gson.annotations.SerializedName;

public class CallbackQueryResponse {
	@SerializedName("text")
	private String text;
	@SerializedName("callback_query_id")
	private String callbackQueryId;

	public String getText() {
		return text;
	}
}
