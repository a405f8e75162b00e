/*
 * Picks the input mode of a chat list from its newest inserted cards, and adds a row of inline
 * buttons under any card that has outside inline buttons.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import app.card.model.CardCollection;
import app.chat.model2.Buttons;
import app.button.model.Button2;
import app.button.model.ButtonStyle;
import app.presentation.chat.button.InlineButtonsWidget;

public class ChatListActionsView extends AbstractChatListView {

    public ChatListActionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onItemsInserted(List<CardCollection<?>> cards) {
        if (cards.isEmpty()) {
            return;
        }
        // Cards are scanned from last to first, and the first decisive card wins. An empty card
        // switches to keyboard-only mode, an expanded card switches to voice mode, and a card with
        // command buttons becomes the command widget; other cards are skipped. For example, with
        // the cards [commands, plain], the plain card is skipped and the commands card sets the
        // widget.
        for (int position = cards.size() - 1; position >= 0; position--) {
            CardCollection item = cards.get(position);
            if (item.isEmpty()) {
                setMode(BaseChatListView.Mode.KEYBOARD_ONLY);
                break;
            } else {
                if (item.isExpanded()) {
                    setMode(BaseChatListView.Mode.VOICE);
                    break;
                } else if (item.countItems(ButtonStyle.ButtonType.COMMAND) > 0) {
                    setCommandWidget(item);
                    break;
                }
            }

        }
    }

    @Override
    protected List<CardCollection<?>> buildExtraItems(CardCollection<?> card, boolean forceEnabled) {
        List items = new ArrayList<>();
        List<Button2> buttons = card.findItems(ButtonStyle.ButtonType.INLINE_OUTSIDE);
        if (!buttons.isEmpty()) {
            List<Button2> availableButtons = new ArrayList<>();
            for (Button2 button : buttons) {
                // A button stays clickable only when forceEnabled is set or the button is marked
                // always active. The flag is set on the card's own button objects.
                button.setEnabled(forceEnabled || button.getExtras().isAlwaysActive());
                availableButtons.add(button);
            }
            // All such buttons go into a single InlineButtonsWidget that uses the card's config.
            // The returned list is empty when the card has no outside inline buttons.
            if (!availableButtons.isEmpty()) {
                Buttons container = new Buttons(availableButtons, card.getCardConfig());
                items.add(new InlineButtonsWidget(container));
            }
        }
        return items;
    }
}
