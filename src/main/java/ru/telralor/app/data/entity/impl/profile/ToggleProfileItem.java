/*
 * Profile list entry shown as a switch card. Like the link item it carries an id, a title, an
 * optional subtitle and an icon built on first use. It adds a nullable Boolean state and an
 * enabled flag, which the card code reads and writes through setValue and setEnabled. The of and
 * create methods build instances with chained setters, and the switch type comes from
 * SwitchCardUtils.
 */
package ru.telralor.app.data.entity.impl.profile;

import androidx.annotation.DrawableRes;

import app.card.model.CardAction;
import app.card.model.CardImage;
import app.card.model.SwitchCardAction;
import app.card.model.SwitchCardUtils;
import ru.telralor.app.data.entity.impl.common.DrawableIcon;

public class ToggleProfileItem implements SwitchCardAction {
    private String id;
    private CharSequence title;
    private CharSequence subtitle;
    @DrawableRes private int iconRes;
    /**
     * Boxed so that null can mean no value has been set; the factory methods leave it null.
     */
    private Boolean state;
    /**
     * Defaults to false, so items built by create or of stay disabled until setEnabled(true) is
     * called.
     */
    private boolean enabled;
    private CardImage icon;

    public static ToggleProfileItem of(String id, CharSequence title, @DrawableRes int icon) {
        return create(id, title, null, icon);
    }

    public static ToggleProfileItem create(String id, CharSequence title, CharSequence subtitle, @DrawableRes int icon) {
        ToggleProfileItem toggleProfileItem = new ToggleProfileItem();
        toggleProfileItem.setSubtitle(subtitle);
        toggleProfileItem.setTitle(title);
        toggleProfileItem.setIconRes(icon);
        toggleProfileItem.setId(id);
        return toggleProfileItem;
    }

    @Override
    public Boolean getValue() {
        return this.state;
    }

    @Override
    public CharSequence getSubtitle() {
        return subtitle;
    }

    @Override
    public void setValue(Boolean value) {
        this.state = value;
    }

    @Override
    public CardImage getImage() {
        // Built once from iconRes and cached; a later setIconRes call does not change the image
        // that is returned.
        if (icon == null) {
            icon = new DrawableIcon(iconRes);
        }
        return icon;
    }

    public ToggleProfileItem setSubtitle(CharSequence subtitle) {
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
        // Delegates to SwitchCardUtils, passing this item.
        return SwitchCardUtils.getSwitchType(this);
    }

    public ToggleProfileItem setIconRes(int icon) {
        this.iconRes = icon;
        return this;
    }

    public ToggleProfileItem setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public ToggleProfileItem setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
