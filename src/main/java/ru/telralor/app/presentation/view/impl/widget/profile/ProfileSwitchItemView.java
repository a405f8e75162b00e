/*
 * Adds a switch to the profile row. Taps on the switch container go to onSwitchClick, while taps
 * elsewhere on the row keep the base LINK handling. A chat-setting model waits for a result: the
 * tap hides the switch behind a progress bar, raises ignoreChanges and sends the requested value,
 * and a later success or failure event on the default EventBus restores the switch. Other models
 * toggle at once, except the fingerprint setting when fingerprint is unavailable, which only
 * reports action 368.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Switch;

import androidx.annotation.Nullable;

import butterknife.BindView;

import app.card.model.SwitchCardAction;
import app.map.event.SearchHistoryState;
import app.map.event.SearchSuggestionState;
import app.feedback.FingerprintHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.common.ChatSettingItem;

public class ProfileSwitchItemView extends ProfileItemView<SwitchCardAction> {
    @BindView(R.id.view_profileItem_switch)
    Switch switcher;
    @BindView(R.id.view_profileItem_switch_container)
    FrameLayout switchContainer;
    @BindView(R.id.view_profileItem_switch_progress)
    ProgressBar progress;

    /**
     * Marks a chat-setting request in flight; setModel also raises it briefly while it syncs the
     * switch.
     */
    private boolean ignoreChanges = false;

    public ProfileSwitchItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        // The base binding runs first and binds the switch fields in the same pass.
        super.onInitView();

        // With the switch itself unclickable, only the container's listener reacts to taps on it.
        switcher.setClickable(false);
        switchContainer.setOnClickListener(this::onContainerClick);
        switcher.getThumbDrawable().setColorFilter(getContext().getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration on the default EventBus delivers the result events below while attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here stops events from reaching a row that is no longer attached.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void onContainerClick(View v) {
        onSwitchClick();
    }

    private void onSwitchClick() {
        if (getModel() instanceof ChatSettingItem) {
            // A pending chat-setting request drops further taps until a result event clears the
            // flag.
            if (ignoreChanges) {
                return;
            }
            ignoreChanges = true;
            switcher.setVisibility(INVISIBLE);
            progress.setVisibility(VISIBLE);
            // Requests the opposite of the shown state without toggling the switch; the visible
            // state changes only when the result arrives.
            getModel().setValue(!switcher.isChecked());
            getListener().onAction(348, getModel());
        } else if ("profile.security.fingerprint".equals(model.getId()) && !FingerprintHelper.isFingerprintAvailable(getContext())) {
            getListener().onAction(368, getModel());
        } else {
            // Other models toggle locally at once and report the new enabled state with the same
            // code 348.
            switcher.toggle();
            getModel().setEnabled(switcher.isChecked());
            getListener().onAction(348, getModel());
        }
    }

    private void onSettingApplied() {
        switcher.setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        // Every attached row receives the event, so a row with no pending request only gets its
        // switch shown again.
        if (ignoreChanges) {
            ignoreChanges = false;
            if (getModel().getValue() != null) {
                getModel().setEnabled(getModel().getValue());
                // A null requested value leaves enabled and checked as they were.
                switcher.setChecked(getModel().getValue());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingSuccessfullyChangedEvent(SearchSuggestionState event) {
        // The 300 ms delay keeps the progress bar up briefly before the new state is applied.
        postDelayed(this::onSettingApplied, 300);
    }

    /**
     * On failure the switch reappears with its old state. A pending requested value is reset to
     * the enabled state and ignoreChanges is cleared, so chat-setting taps work again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingUnsuccessfullyChangedEvent(SearchHistoryState event) {
        switcher.setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        if (ignoreChanges) {
            ignoreChanges = false;
            getModel().setValue(getModel().isEnabled());
        }
    }

    @Override
    public void setModel(SwitchCardAction model) {
        super.setModel(model);
        // Raising and then clearing the flag around setChecked leaves ignoreChanges false after
        // every bind, so a reused row drops any pending state.
        ignoreChanges = true;
        switcher.setChecked(model.isEnabled());
        ignoreChanges = false;
    }
}
