/*
 * Base presenter that keeps a reference to the view given to attachView; onStart and onStop do
 * nothing unless a subclass overrides them.
 */
package core.presenter;

import core.mvp.view.ChatListView;

/**
 * Holds the attached view until onDestroy and forwards control state and error text to it.
 */
public abstract class AbstractPresenter<V> implements BasePresenter<V> {

    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    protected void setControlsEnabled(boolean enabled) {
        // A view that does not implement ChatListView, or a null view after onDestroy, is skipped
        // silently; the execution code is 0 here and in showError.
        if (view instanceof ChatListView) {
            ((ChatListView) view).setEnabled(enabled, 0);
        }
    }

    protected void showError(String message) {
        if (view instanceof ChatListView) {
            ((ChatListView) view).showText(message, 0);
        }
    }
}
