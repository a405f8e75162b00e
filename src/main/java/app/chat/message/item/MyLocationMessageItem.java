/*
 * Shows a LocationMessage in the outgoing location layout. Unlike the incoming location item, it
 * has no children and reads no buttons from reply markup.
 */
package app.chat.message.item;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.button.model.Button2;
import app.card.model.CardCollection;
import app.chat.message.ChatMessage;
import app.chat.message.LocationMessage;
import app.presentation.chat.widget.ChatWidgetAdapter;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.message.MyLocationChatMessageView;

public class MyLocationMessageItem extends ChatWidgetAdapter<LocationMessage, MyLocationChatMessageView> {

    public MyLocationMessageItem(LocationMessage model) {
        super(model);
    }

    @Override
    public List<CardCollection<?>> getChildren() {
        return null;
    }

    @Nullable
    @Override
    public List<Button2> getItems() {
        return null;
    }

    @LayoutRes
    @Override
    public int getLayoutRes() {
        return R.layout.view_chat_message_outgoing_location;
    }

    @NonNull
    @Override
    public ChatMessage getCardConfig() {
        // The LocationMessage model can be returned here only because it is a ChatMessage subtype,
        // and callers see it through that wider type.
        return getModel();
    }
}
