/*
 * Adapter item pairing a LinkCardAction model with ProfileLinkItemView and the padded layout
 * view_profile_item_link_with_padding; the model goes straight to AbstractViewItem, and the class
 * is final.
 */
package app.ui.profile;

import adapterkit.item.AbstractViewItem;

import app.card.model.LinkCardAction;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.profile.ProfileLinkItemView;

/**
 * Ссылка в профиле
 */
public final class ProfileLinkItem extends AbstractViewItem<LinkCardAction, ProfileLinkItemView> {


    public ProfileLinkItem(final LinkCardAction model) {
        super(model);
    }

    @Override public int getLayoutRes() {
        return R.layout.view_profile_item_link_with_padding;
    }
}
