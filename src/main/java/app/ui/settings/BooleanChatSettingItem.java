package app.ui.settings;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.common.BooleanChatSetting;
import ru.telralor.app.presentation.view.impl.widget.settings.BooleanChatSettingView;

public class BooleanChatSettingItem extends o.a.a.m.a.a<BooleanChatSetting, BooleanChatSettingView> {
    public BooleanChatSettingItem(BooleanChatSetting model) {
        super(model);
    }

    @Override public int d() {
        // Inflates the boolean setting wrapper layout for each BooleanChatSetting.
        return R.layout.view_chat_settings_item_boolean_wrapper;
    }
}
