/*
 * Adapter item pairing a TextChatSetting model with TextChatSettingView and the
 * view_chat_settings_item_text_wrapper layout; the constructor forwards the setting to
 * AbstractViewItem unchanged.
 */
package app.ui.settings;

import adapterkit.item.AbstractViewItem;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.common.TextChatSetting;
import ru.telralor.app.presentation.view.impl.widget.settings.TextChatSettingView;

public class TextChatSettingItem extends AbstractViewItem<TextChatSetting, TextChatSettingView> {
    public TextChatSettingItem(TextChatSetting model) {
        super(model);
    }

    @Override public int getLayoutRes() {
        return R.layout.view_chat_settings_item_text_wrapper;
    }
}
