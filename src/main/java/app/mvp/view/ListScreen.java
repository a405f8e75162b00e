/*
 * View contract that shows a list of AppInfo items and offers a retry callback.
 */
package app.mvp.view;

import core.mvp.view.ChatListView;

import java.util.List;

import ru.telralor.app.execution.network.api.common_rx.response.AppInfo;

public interface ListScreen extends ChatListView {

    void showItems(List<AppInfo> items);

    void onRetry();
}
