/*
 * Adapter item pairing a SwitchCardAction model with ProfileSwitchItemView and the
 * view_profile_item_switch layout; the constructor only forwards the model to AbstractViewItem,
 * adding no state.
 */
package app.ui.profile;

import adapterkit.item.AbstractViewItem;

import app.card.model.SwitchCardAction;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.profile.ProfileSwitchItemView;

/**
 * Переключатель в профиле
 */
public class ProfileSwitchItem extends AbstractViewItem<SwitchCardAction, ProfileSwitchItemView> {
    public ProfileSwitchItem(SwitchCardAction model) {
        super(model);
    }

    @Override public int getLayoutRes() {
        return R.layout.view_profile_item_switch;
    }
}
