/*
 * Assigns the five child views of a SearchChatItemView from the given root by id. ButterKnife's
 * required lookup throws when any view is missing or has the wrong type, so the layout must
 * contain all five. unbind leaves every field assigned.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class SearchChatItemView_ViewBinding implements Unbinder {
	@UiThread
	public SearchChatItemView_ViewBinding(SearchChatItemView searchChatItemView, View view) {
		searchChatItemView.counter = Utils.findRequiredViewAsType(view, R.id.view_chatItem_counter, "field 'counter'", TextView.class);
		searchChatItemView.date = Utils.findRequiredViewAsType(view, R.id.view_chatItem_date, "field 'date'", TextView.class);
		searchChatItemView.image = Utils.findRequiredViewAsType(view, R.id.view_chatItem_image, "field 'image'", ImageView.class);
		searchChatItemView.title = Utils.findRequiredViewAsType(view, R.id.view_chatItem_title, "field 'title'", TextView.class);
		searchChatItemView.text = Utils.findRequiredViewAsType(view, R.id.view_chatItem_text, "field 'text'", TextView.class);
	}

	@Override
	public void unbind() {
	}
}
