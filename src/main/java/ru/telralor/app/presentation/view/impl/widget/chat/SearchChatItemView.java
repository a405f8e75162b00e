/*
 * Row view for one chat in search results. setModel shows the description, title and the large
 * avatar for the chat id, and hides the counter and the date. A tap on the row reports action 334
 * with the current chat to the listener. Child views are bound in onInitView, which skips binding
 * in the layout editor.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import ru.telralor.app.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ChatContract;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.app.environment.MosruApp;
import app.chat.model.Chat;
import app.ui.avatar.AvatarResolver;

public class SearchChatItemView extends BaseConstraintLayout implements
		ChatContract<Chat> {


	@BindView(R.id.view_chatItem_image)
	ImageView image;
	@BindView(R.id.view_chatItem_title)
	TextView title;
	@BindView(R.id.view_chatItem_date)
	TextView date;
	@BindView(R.id.view_chatItem_counter)
	TextView counter;
	@BindView(R.id.view_chatItem_text)
	TextView text;
	private ChatContract.Listener listener;
	private Chat model;

	public SearchChatItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void onItemClicked(View view) {
		// The listener must be set before the first tap.
		this.listener.onAction(334, this.model);
	}

	@Override
	protected void onInitView() {
		if (isInEditMode()) {
			return;
		}
		ButterKnife.bind(this);
		setOnClickListener(this::onItemClicked);
	}

	@Override
	public Chat getModel() {
		return model;
	}

	@Override
	public void setListener(ChatContract.Listener listener) {
		this.listener = listener;
	}

	@Override
	public void setModel(Chat model) {
		this.model = model;
		this.text.setText(model.getDescription());
		this.title.setText(model.getTitle());
		this.counter.setVisibility(View.GONE);
		// The avatar goes through the app component's image loader, keyed by the chat id.
		MosruApp.getAppComponent().getImageLoader()
				.load(AvatarResolver.getLargeAvatar(model.getChatId()), image);
		date.setVisibility(View.GONE);
	}
}
