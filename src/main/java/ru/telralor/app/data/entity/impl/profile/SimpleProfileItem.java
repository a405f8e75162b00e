/*
 * Profile list entry shown as a link card. It holds an id, a title, an optional subtitle and a
 * drawable resource id, and turns that resource into a CardImage only when the image is first
 * asked for. Instances are built through of or create, whose setters return this so calls can be
 * chained. The action type is worked out by LinkCardActionUtils.
 */
package ru.telralor.app.data.entity.impl.profile;

import androidx.annotation.DrawableRes;

import app.card.model.CardAction;
import app.card.model.CardImage;
import app.card.model.LinkCardAction;
import app.card.model.LinkCardActionUtils;
import ru.telralor.app.data.entity.impl.common.DrawableIcon;

public class SimpleProfileItem implements LinkCardAction {
    private String id;
    private CharSequence title;
    private CharSequence subtitle;
    @DrawableRes private int iconRes;
    private CardImage icon;

    /**
     * Shortcut for create with a null subtitle.
     */
    public static SimpleProfileItem of(String id, CharSequence title, @DrawableRes int icon) {
        return create(id, title, null, icon);
    }

    public static SimpleProfileItem create(String id, CharSequence title, CharSequence subtitle, @DrawableRes int icon) {
        SimpleProfileItem simpleProfileItem = new SimpleProfileItem();
        simpleProfileItem.setSubtitle(subtitle);
        simpleProfileItem.setTitle(title);
        simpleProfileItem.setIconRes(icon);
        simpleProfileItem.setId(id);
        return simpleProfileItem;
    }

    @Override
    public CharSequence getSubtitle() {
        return subtitle;
    }

    @Override
    public CardImage getImage() {
        // Wraps iconRes in a DrawableIcon on the first call and caches it, so a later setIconRes
        // call does not change the image that is returned.
        if (icon == null) {
            icon = new DrawableIcon(iconRes);
        }
        return icon;
    }

    public SimpleProfileItem setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CardAction.CardActionType getType() {
        // The type is computed from this item by LinkCardActionUtils each time rather than stored.
        return LinkCardActionUtils.getActionType(this);
    }

    public SimpleProfileItem setIconRes(int icon) {
        this.iconRes = icon;
        return this;
    }

    public SimpleProfileItem setId(String id) {
        this.id = id;
        return this;
    }

    public SimpleProfileItem setTitle(CharSequence title) {
        this.title = title;
        return this;
    }
}
