/*
 * Progress contract that stands apart from ChatListView: a loading toggle, progress lifecycle
 * callbacks, a float progress value and the hosting BaseActivity.
 */
package app.mvp.view;

import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;

public interface ProgressView {

    void showLoading();

    void hideLoading();

    BaseActivity getBaseActivity();

    void onProgressStart();

    void onProgressEnd();

    void onProgressCancel();

    void setProgress(float progress);
}
