/*
 * Adapter item pairing a BooleanChatSetting model with BooleanChatSettingView and the
 * view_chat_settings_item_boolean_wrapper layout; the constructor forwards the setting to
 * AbstractViewItem and stores nothing else.
 */
package app.ui.settings;

import adapterkit.item.AbstractViewItem;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.common.BooleanChatSetting;
import ru.telralor.app.presentation.view.impl.widget.settings.BooleanChatSettingView;

public class BooleanChatSettingItem extends AbstractViewItem<BooleanChatSetting, BooleanChatSettingView> {
    public BooleanChatSettingItem(BooleanChatSetting model) {
        super(model);
    }

    @Override public int getLayoutRes() {
        return R.layout.view_chat_settings_item_boolean_wrapper;
    }
}
