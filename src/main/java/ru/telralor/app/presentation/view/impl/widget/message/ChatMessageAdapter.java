/*
 * Specializes CardAdapter to CardCollection items; the constructor only forwards the chat listener
 * to the parent and adds nothing else.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import app.card.model.CardCollection;
import adapterkit.item.CardAdapter;
import adapterkit.view.ChatContract;

public class ChatMessageAdapter extends CardAdapter<CardCollection<?>> {

    public ChatMessageAdapter(ChatContract.Listener listener) {
        super(listener);
    }
}
