/*
 * Pairs a chat with a Boolean selection flag, which may be null; both fields are public and
 * mutable.
 */
package app.presenter.impl;

import app.chat.model.Chat;

public class SelectedItem {

    public Boolean selected;
    public Chat item;

    public SelectedItem(Chat item, Boolean selected) {
        this.selected = selected;
        this.item = item;
    }
}
