package ru.telralor.app.presentation.view.impl.widget.chat;

import ru.telralor.app.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji.widget.EmojiAppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;
import java.util.List;

import adapterkit.view.ChatContract;
import app.ui.avatar.AvatarResolver;
import app.chat.message.ChatMessage;
import app.chat.model.Chat;
import app.presenter.impl.SelectedItem;
import app.ui.html.HtmlFormatter;
import app.feedback.NewsPreferences;
import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.welveria.ovsa.tool.DateFormats;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.ext.ui.legacy.core.DrawableUtils;

/**
 * Row of the chat list. It shows the title, a preview of the last message, the date, the avatar
 * and the unread counter for one SelectedItem.
 */
public class ChatItemView extends BaseConstraintLayout implements ChatContract<SelectedItem> {

    @BindView(R.id.view_chatItem_title)
    EmojiAppCompatTextView title;
    @BindView(R.id.view_chatItem_text)
    EmojiAppCompatTextView text;
    @BindView(R.id.view_chatItem_date)
    TextView date;
    @BindView(R.id.view_chatItem_image)
    ImageView image;
    @BindView(R.id.view_chatItem_counter)
    TextView counter;

    private ChatContract.Listener listener;
    private SelectedItem model;

    public ChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        // In the layout editor nothing is bound, so the fields stay null.
        if (isInEditMode()) {
            return;
        }
        ButterKnife.bind(this);
        setOnClickListener(this::onItemClick);
        setOnLongClickListener(this::onItemLongClick);
        // The title's compound drawables are resized to 18x18 only here, once. setModel only
        // re-tints them.
        for (Drawable drawable : title.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                DrawableUtils.INSTANCE.setCenteredSize(getContext(), drawable, 18, 18);
            }
        }

    }

    @Override
    public void setListener(ChatContract.Listener listener) {
        this.listener = listener;
    }

    public SelectedItem getModel() {
        return model;
    }

    /**
     * Preview order: a document's name first, then an embedded group's title, otherwise the chat
     * preview rendered from HTML.
     */
    private void updateText(Chat chat) {
        if (chat.getLastMessage() != null && chat.getLastMessage().message != null &&
                chat.getLastMessage().message.document != null) {
            text.setText(chat.getLastMessage().message.document.fileName);
        } else if (chat.getLastMessage() != null && chat.getLastMessage().message != null &&
                chat.getLastMessage().message.embeddedMessageGroups != null &&
                chat.getLastMessage().message.embeddedMessageGroups.getMessageGroups() != null &&
                !chat.getLastMessage().message.embeddedMessageGroups.getMessageGroups().isEmpty()) {
            // When the message group id equals the stored current one, the stored title replaces
            // the first embedded item's title.
            if (chat.getLastMessage().message.groupId == NewsPreferences.getCurrentMessageGroupId(getContext())) {
                text.setText(NewsPreferences.getLastMessageTitle(getContext()));
            } else {
                // Reads the first item of the first child group. The casts fail if that child is
                // not a list of message bodies.
                text.setText(((ChatMessage.MessageBody) ((List) chat.getLastMessage().message.embeddedMessageGroups
                        .getMessageGroups().get(0)).get(0)).weblink.preview.title);
            }

        } else {
            text.setText(HtmlFormatter.getInstance().toSpanned(chat.getPreview()));
        }
    }

    @Override
    public void setModel(SelectedItem model) {
        this.model = model;
        // Any exception on the preview path, such as a failed cast or a null weblink or details,
        // falls back to the chat description.
        try {
            updateText(model.item);
        } catch (Exception e) {
            e.printStackTrace();
            text.setText(model.item.getDescription());
        }
        title.setText(model.item.getTitle());
        int tintColor = model.selected ? Color.WHITE : Color.rgb(156, 156, 156);
        for (Drawable drawable : title.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                DrawableUtils.INSTANCE.tintDrawable(drawable, tintColor);
            }
        }
        // For this one chat id, while it is in an A/B test, the counter stays hidden.
        if ("a5cb2213-8e5c-4f8b-82bf-af2c7242398f".equals(model.item.getChatId()) && model.item.isAbtest()) {
            counter.setVisibility(View.INVISIBLE);
        } else {
            // Counts above 99 are capped in the text, so 150 shows as "99+".
            counter.setText(model.item.getUnreadCount() > 99 ? "99+" : String.valueOf(model.item.getUnreadCount()));
            // Zero hides the counter with INVISIBLE, so the row layout does not shift.
            counter.setVisibility(model.item.getUnreadCount() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
        MosruApp.getAppComponent().getImageLoader().load(AvatarResolver.getLargeAvatar(model.item.getChatId()), image);
        // With no last message or no date, the text is cleared so the row does not keep a date
        // from an earlier model.
        if (model.item.getLastMessage() != null && model.item.getLastMessage().message.date != null) {
            date.setText(DateFormats.formatWeekdayOrDate(getContext(), model.item.getLastMessage().message.date, new Date()));
        } else {
            date.setText(null);
        }
    }

    private boolean onItemLongClick(View view) {
        listener.onEvent(335, model.item);
        // Returning true consumes the long press.
        return true;
    }

    private void onItemClick(View view) {
        listener.onEvent(334, model.item);
    }

}
