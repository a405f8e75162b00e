/*
 * View contract that shows text and receives a submit callback.
 */
package app.mvp.view;

import core.mvp.view.ChatListView;

public interface TextInputView extends ChatListView {

    void showText(String text);

    void onSubmit();
}
