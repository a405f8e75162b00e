/*
 * Notification settings screen built on the profile base. When state is restored it reports a
 * screen-open event, hides the list and pulses a placeholder. The pulse runs until the presenter,
 * attached in initViews, delivers entries through showEntries. Toggling a setting card sends the
 * changed item back to the presenter to save. clear shows an error dialog on the UI thread.
 */
package ru.telralor.app.presentation.view.impl.activity.profile;

import android.animation.Animator;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import core.presenter.BasePresenter;
import app.di.ViewInjector;
import app.presenter.view.ChatSettingsView2;
import app.mvp.view.ClearableView;
import app.feedback.EventReporter;
import adapterkit.item.AdapterItem;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.common.ChatSettingItem;
import ru.telralor.app.presentation.view.impl.widget.card.calendar.AnimationEndListener;

public class NotificationsActivity extends BaseProfileActivity implements ClearableView {

    @BindView(R.id.activity_settings_placeholder)
    LinearLayout placeholder;

    /**
     * Set through NotificationsActivityInjector, and it must be present before onRestoreState
     * reports the opening event.
     */
    EventReporter analytics;

    /**
     * Also set by the injector; initViews attaches this screen to it, and switch events are saved
     * through it.
     */
    ChatSettingsView2 presenter;

    @BindView(R.id.push_settings_group)
    LinearLayout pushSettingsGroup;

    @BindView(R.id.push_settings)
    TextView pushSettings;

    @Override
    protected void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        analytics.reportSimpleEvent("ЛК_Уведомления", "Открытие экрана", "view");
        list.setVisibility(View.GONE);
        placeholder.setVisibility(View.VISIBLE);
        // Starts the fade loop, which keeps running until entries arrive or the screen is
        // destroyed.
        fadeOutPlaceholder();
    }

    @Override
    protected void injectComponent(ViewInjector component) {
        super.injectComponent(component);
        component.injectNotifications(this);
    }

    @Override
    protected void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void showEntries(List<AdapterItem> items) {
        list.setVisibility(View.VISIBLE);
        placeholder.setVisibility(View.GONE);
        // The pulse is stopped before the list is filled, so the hidden placeholder stops
        // animating.
        stopPlaceholderPulse();
        super.showEntries(items);
    }

    @Override
    public void onEvent(int type, Object data) {
        switch (type) {
            // Type 348 carries the changed ChatSettingItem, and any other type is ignored; the
            // cast throws if a 348 event carries another kind of object.
            case 348:
                presenter.saveSettings((ChatSettingItem) data);
                break;
        }
    }

    // Fades the placeholder out and back in as a loading pulse, until stopPlaceholderPulse.
    private void fadeOutPlaceholder() {
        // Each leg lasts 1070 ms and starts the other when it ends, so one full fade down to 0.5
        // and back up takes 2140 ms.
        placeholder.animate()
                .alpha(0.5f)
                .setDuration(1070L)
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fadeInPlaceholder();
                    }
                })
                .start();
    }

    private void fadeInPlaceholder() {
        placeholder.animate()
                .alpha(1.0f)
                .setDuration(1070L)
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fadeOutPlaceholder();
                    }
                })
                .start();
    }

    private void stopPlaceholderPulse() {
        // The listener is cleared before cancel, so the end callback from cancelling cannot start
        // the next fade.
        placeholder.animate().setListener(null).cancel();
    }

    @Override
    protected void onDestroy() {
        // Stopping the loop here keeps the end callbacks from running after the screen is
        // destroyed.
        stopPlaceholderPulse();
        super.onDestroy();
    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    public void clear() {
        // clear may be called off the main thread, so the dialog is posted to the UI thread.
        runOnUiThread(this::showErrorDialog);
    }

    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The cancel button has no listener, so it only dismisses the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setTitle(R.string.settings_error_dialog_title);
        builder.setMessage(R.string.settings_error_dialog_message);
        builder.show();
    }
}
