/*
 * Presenter contract for the chat notification settings screen; ChatSettingsPresenter implements
 * saveSettings to send one changed switch.
 */
package app.presenter.view;

import app.mvp.view.ClearableView;
import core.presenter.BasePresenter;
import ru.telralor.app.data.entity.impl.common.ChatSettingItem;

public interface ChatSettingsView2 extends BasePresenter<ClearableView> {

    void saveSettings(ChatSettingItem settingItem);
}
