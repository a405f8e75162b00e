/*
 * Holder for a list of profile card actions; the no-argument constructor starts it empty, and the
 * other constructor stores the given list as it is.
 */
package ru.telralor.app.data.entity.impl.container;

import java.util.ArrayList;
import java.util.List;

import app.card.model.CardAction;

public class ProfileItems {
    private List<CardAction> items;

    public ProfileItems() {
        this.items = new ArrayList<>();
    }

    public ProfileItems(List<CardAction> items) {
        this.items = items;
    }

    public List<CardAction> getItems() {
        return items;
    }
}
