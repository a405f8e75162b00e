/*
 * Adapter item pairing a String model with ProfileBottomView and the view_profile_block_bottom
 * layout; the constructor passes the model straight to AbstractViewItem.
 */
package app.ui.profile;

import adapterkit.item.AbstractViewItem;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.profile.ProfileBottomView;

public class ProfileBottomItem extends AbstractViewItem<String, ProfileBottomView> {
    public ProfileBottomItem(String model) {
        super(model);
    }

    @Override public int getLayoutRes() {
        return R.layout.view_profile_block_bottom;
    }
}
