/*
 * Shows a Chat as a ChatItemView row with avatar, title and description, and forwards opens to a
 * callback. The constructor attaches a listener that filters the view's actions by code. bind
 * stores the Chat that the listener later passes on, sets the item model and fills the views. It
 * also hides the date and counter, which this row never shows.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.resources.ResourceIds;
import app.ui.avatar.AvatarResolver;
import app.card.model.CardImage;
import app.chat.model.Chat;
import app.ext.ViewExtensionsKt;
import app.presenter.impl.SelectedItem;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.presentation.view.impl.widget.chat.ChatItemView;

public final class ChatViewHolder extends RecyclerView.ViewHolder {

    // <editor-fold desc="Экземпляр фабрики">

    /**
     * Фабрика вью-холдеров.
     */
    public static final ChatViewHolderFactory factory = new ChatViewHolderFactory();

    // </editor-fold>
    // <editor-fold desc="Данные">

    /**
     * Чат.
     */
    private Chat chat;

    // </editor-fold>
    // <editor-fold desc="Конструкторы">

    private ChatViewHolder(
        @NonNull View itemView,
        Function1<? super Chat, Unit> clickListener
    ) {
        // The listener is registered once and reads the chat field when an action fires, so it
        // reports the item most recently bound, or null before any bind. The item argument of the
        // action is not used.
        super(itemView);
        ((ChatItemView) itemView).setListener((action, item) -> {
            // Только действие 334 открывает чат.
            if (action == 334) {
                clickListener.invoke(chat);
            }
        });
    }

    // </editor-fold>
    // <editor-fold desc="Публичные методы">

    /**
     * Отобразить чат.
     */
    public void bind(@NonNull Chat chat) {
        // The field is assigned first so that a click arriving during or after this bind refers to
        // the new chat.
        this.chat = chat;
        ChatItemView chatView = (ChatItemView) itemView;
        chatView.setModel(new SelectedItem(chat, false));
        // When no large avatar resolves for the chat id, this method leaves the image view
        // unchanged. An image is loaded through the app component's image loader only when an
        // avatar exists.
        CardImage avatar = AvatarResolver.getLargeAvatar(chat.getChatId());
        if (avatar != null) {
            MosruApp.getAppComponent().getImageLoader()
                .load(avatar, (RoundedImageView) chatView.findViewById(ResourceIds.view_chatItem_image));
        }
        ((EmojiAppCompatTextView) chatView.findViewById(ResourceIds.view_chatItem_title))
            .setCompoundDrawables(null, null, null, null);
        ((EmojiAppCompatTextView) chatView.findViewById(ResourceIds.view_chatItem_title)).setText(chat.getTitle());
        ((EmojiAppCompatTextView) chatView.findViewById(ResourceIds.view_chatItem_text)).setText(chat.getDescription());
        // The date and counter are hidden on every bind, and nothing in this holder shows them
        // again.
        ViewExtensionsKt.setVisible(chatView.findViewById(ResourceIds.view_chatItem_date), false);
        ViewExtensionsKt.setVisible(chatView.findViewById(ResourceIds.view_chatItem_counter), false);
    }

    // </editor-fold>
    // <editor-fold desc="Фэбрика">

    /**
     * Фабрика для создания вью-холдера.
     */
    public static final class ChatViewHolderFactory {

        private ChatViewHolderFactory() {
        }

        /**
         * Создание вью-холдера.
         */
        public ChatViewHolder create(ViewGroup parent, Function1<? super Chat, Unit> clickListener) {
            return new ChatViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.view_chat_item, false), clickListener);
        }
    }

    // </editor-fold>
}
