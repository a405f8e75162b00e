/*
 * View contract that adds showing a single integer count.
 */
package app.mvp.view;

import core.mvp.view.ChatListView;

public interface CountView extends ChatListView {

    void showCount(int count);
}
