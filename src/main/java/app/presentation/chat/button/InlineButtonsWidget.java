/*
 * Chat widget that shows a Buttons model in an InlineButtonsGroupView. It exposes the model's
 * buttons as its items, has no child collections, and takes its card config from the model's
 * parent message.
 */
package app.presentation.chat.button;

import androidx.annotation.NonNull;

import java.util.List;

import app.presentation.chat.widget.ChatWidgetAdapter;
import app.card.model.CardCollection;
import app.button.model.Button2;
import app.chat.message.ChatMessage;
import app.chat.model2.Buttons;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.button.InlineButtonsGroupView;

public class InlineButtonsWidget extends ChatWidgetAdapter<Buttons, InlineButtonsGroupView> {

    public InlineButtonsWidget(Buttons buttons) {
        super(buttons);
    }

    @Override
    public List<CardCollection<?>> getChildren() {
        // This widget has no nested collections, and callers receive null rather than an empty
        // list.
        return null;
    }

    @Override
    public List<Button2> getItems() {
        // The widget returns the model's own button list.
        return getModel().getButtons();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_buttons_inline;
    }

    @Override
    @NonNull
    public ChatMessage getCardConfig() {
        return getModel().getParent();
    }

}
