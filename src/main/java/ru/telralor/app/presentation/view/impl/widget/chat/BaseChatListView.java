/*
 * An abstract chat screen: a message list above one bottom panel that is either command buttons, a
 * text keyboard or a voice assistant. setMode posts applyMode, which swaps panels with 275 ms
 * slide animations and pins the list's bottom to the new panel. About 350 ms later the message
 * container and progress bar are shifted to match the panel. Scrolling stays locked until
 * onModeApplied runs 450 ms after that. setAdapter must be called before the list-measuring
 * methods, and subclasses supply onBoundaryChanged.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.card.model.CardCollection;
import app.button.model.Button2;
import app.consultation.form.InputForm;
import app.consultation.form.TextInput;
import app.button.model.ButtonStyle.ButtonType;
import app.presentation.chat.queue.ChatMessageQueueAdapter;
import app.presentation.chat.button.CommandButtonWidget;
import app.chat.message.item.TextMessageItem;
import app.map.event.VoiceCommandResult;
import app.ui.theme.ButtonTheme;
import app.feedback.KeyboardUtils;
import lib.app.extras.animation.ListItemAnimator;
import adapterkit.item.CardAdapter;
import adapterkit.view.ChatContract;
import lib.base.ui.recycler.scroll.ScrollAwareRecyclerViewListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.card.calendar.AnimationEndListener;

/**
 * currentMode is null until the first panel is applied, and pendingMode only tracks BUTTONS and
 * VOICE. While authCardVisible is true, setMode ignores every request.
 */
public abstract class BaseChatListView extends BaseConstraintLayout implements ChatContract.Listener, ScrollAwareLinearLayoutManager.BoundaryListener {

    @BindView(value = R.id.view_chatList_list)
    RecyclerView chatRecyclerView;

    @BindView(value = R.id.progress_sending)
    ProgressBar progress;

    @BindView(value = R.id.view_chatList_scrollDown)
    FloatingActionButton scrollDown;

    @BindView(value = R.id.view_chatList_keyboard)
    ChatKeyboardView keyboard;

    @BindView(value = R.id.view_chatList_commands)
    RecyclerView buttons;

    @BindView(value = R.id.view_voice_assistant)
    VoiceAssistantView voiceAssistant;

    @BindView(value = R.id.chat_container)
    FrameLayout chatContainer;

    @BindView(value = R.id.auth_card)
    AuthCardView authCard;

    private ScrollAwareLinearLayoutManager layoutManager;

    private ChatContract.Listener listener;

    protected ChatMessageQueueAdapter<CardCollection<?>> messageAdapter;

    protected CardAdapter<CommandButtonWidget> buttonsAdapter;

    private ChatSpanSizeLookup spanSizeLookup;

    /**
     * Holds the one pending one-second timer that clears scrollBlocked, so repeated shrinks in
     * onMeasure start only one timer.
     */
    private Disposable scrollDisposable;

    private boolean scrollBlocked = false;

    private boolean authCardVisible = false;

    protected Mode currentMode = null;

    protected Mode pendingMode = null;

    private boolean modeChanged = false;

    /**
     * The mode last passed to applyMode, returned by getMode; it can differ from currentMode
     * because NONE never updates currentMode.
     */
    private Mode mode = Mode.BUTTONS;

    public enum Mode {
        BUTTONS,
        KEYBOARD_AUTO,
        KEYBOARD_ONLY,
        VOICE,
        NONE
    }

    public BaseChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * After jumping to the end it reports the FULL_BOTTOM boundary itself, since the subclass's
     * boundary handling would otherwise wait for a scroll event.
     */
    private void onScrollDownClicked(View view) {
        scrollToEnd();
        onBoundaryChanged(ScrollAwareLinearLayoutManager.ScrollBoundary.FULL_BOTTOM);
    }

    private void onKeyboardClicked(View view) {
        scrollToEnd();
    }

    private void blockScroll() {
        scrollBlocked = true;
    }

    private void scrollToLastItem() {
        chatRecyclerView.smoothScrollToPosition(messageAdapter.getItemCount());
    }

    /**
     * Runs 450 ms after applyMode and releases the scroll lock it set. Focus and scrolling only
     * happen when a keyboard mode was newly entered from an earlier mode. The list then scrolls to
     * the end only if fewer than 6 items lie past the last visible one: with 20 items and the last
     * visible at index 16, 4 are hidden, so it scrolls.
     */
    private void onModeApplied(Mode mode) {

        layoutManager.setScrollLocked(false);

        if(modeChanged) {
            if (mode == Mode.KEYBOARD_AUTO || mode == Mode.KEYBOARD_ONLY) {
                keyboard.focusFirstEditText();
                LinearLayoutManager manager = (LinearLayoutManager) chatRecyclerView.getLayoutManager();
                int hiddenItems;
                hiddenItems = manager.getItemCount() - manager.findLastVisibleItemPosition();
                if (hiddenItems < 6) {
                    scrollToEnd();
                }
            }
        }
    }

    private void applyMode(Mode mode) {

        // The lock stays on until onModeApplied, so the list does not scroll while the constraints
        // and panels change.
        layoutManager.setScrollLocked(true);

        this.mode = mode;

        ConstraintSet set = new ConstraintSet();

        int anchor;
        int anchorView;
        int anchored;

        // Each panel case ends up connecting the list's bottom (ConstraintSet.BOTTOM, 4) to the
        // top (ConstraintSet.TOP, 3) of its panel, with no margin.
        switch (mode) {
            case BUTTONS:
                // Only BUTTONS and VOICE record pendingMode, so restoreMode returns to one of
                // these two after a keyboard mode.
                pendingMode = currentMode = Mode.BUTTONS;
                KeyboardUtils.hideKeyboardForView(keyboard);
                showButtons();
                set.clone(this);
                anchor = chatRecyclerView.getId();
                anchorView = buttons.getId();
                anchored = 4;
                break;
            case VOICE:
                pendingMode = currentMode = Mode.VOICE;
                KeyboardUtils.hideKeyboardForView(keyboard);
                showVoiceAssistant();
                set.clone(this);
                anchor = chatRecyclerView.getId();
                anchorView = voiceAssistant.getId();
                anchored = 4;
                break;
            case KEYBOARD_ONLY:

                // Re-applying the mode that is already shown skips the panel work and only
                // schedules onModeApplied. modeChanged then ends up false for the very first mode
                // (currentMode was null), so that first apply neither focuses nor scrolls.
                modeChanged = currentMode != Mode.KEYBOARD_ONLY;

                if(modeChanged) {
                    modeChanged = currentMode != null;
                    currentMode = Mode.KEYBOARD_ONLY;
                    keyboard.setKeyboardOnly(true);
                    // The keyboard gets this view's listener and a default text prompt, replacing
                    // anything set by showInputForm.
                    keyboard.setListener(listener);
                    keyboard.setModel(new TextInput(getResources().getString(R.string.enter_message)));
                    showKeyboard();
                    set.clone(this);
                    anchor = chatRecyclerView.getId();
                    anchorView = keyboard.getId();
                    anchored = 4;
                }
                else {
                    postDelayed(() -> onModeApplied(mode), 450);
                    return;
                }
                break;
            case KEYBOARD_AUTO:
                modeChanged = currentMode != Mode.KEYBOARD_AUTO;

                if(modeChanged) {
                    modeChanged = currentMode != null;
                    currentMode = Mode.KEYBOARD_AUTO;
                    keyboard.setKeyboardOnly(false);
                    showKeyboard();
                    set.clone(this);
                    anchor = chatRecyclerView.getId();
                    anchorView = keyboard.getId();
                    anchored = 4;
                }
                else {
                    postDelayed(() -> onModeApplied(mode), 450);
                    return;
                }
                break;
            // NONE hides the buttons and keyboard but leaves the constraints and currentMode as
            // they are, and sets scrollBlocked.
            case NONE:
                scrollBlocked = true;
                KeyboardUtils.hideKeyboardForView(keyboard);
                hideButtons();
                postDelayed(() -> onModeApplied(mode), 450);
                return;
            default:
                postDelayed(() -> onModeApplied(mode), 450);
                return;
        }

        set.connect(anchor, anchored, anchorView, 3, 0);
        set.applyTo(this);

        postDelayed(() -> onModeApplied(mode), 450);

    }

    /**
     * The container moves only when there is a nonzero offset and the content overflows, while the
     * progress bar always follows the offset. translateContainersDelayed and
     * translateContainersLater run this same computation for the keyboard and voice panels.
     */
    private void translateContainersNow() {
        int offset = getContentOffset();
        if(offset != 0 && hasOverflow()) chatContainer.animate().setDuration(275).translationY(offset).start();
        progress.animate().setDuration(275).translationY(offset).start();
    }

    private void translateContainersDelayed() {
        int offset = getContentOffset();
        if(offset != 0 && hasOverflow()) chatContainer.animate().setDuration(275).translationY(offset).start();
        progress.animate().setDuration(275).translationY(offset).start();
    }

    private void translateContainersLater() {
        int offset = getContentOffset();
        if(offset != 0 && hasOverflow()) chatContainer.animate().setDuration(275).translationY(offset).start();
        progress.animate().setDuration(275).translationY(offset).start();
    }

    /**
     * With more than 10 items it returns true without measuring. Otherwise the measured message
     * height plus the buttons' height (if visible) or the voice panel's height is compared with
     * the list height.
     */
    private boolean hasOverflow() {
        if(messageAdapter.getItemCount() > 10) return true;
        int currentHeight = getMessagesHeight();
        currentHeight += buttons.getVisibility() == VISIBLE ? buttons.getHeight() : voiceAssistant.getHeight();
        return currentHeight >= chatRecyclerView.getHeight();
    }

    private void onMeasureShrink() {

    }

    private void onMeasureGrow() {

    }

    /**
     * Each panel slides up from below to translation 0 while any visible rival slides down by its
     * height and turns INVISIBLE when done. Container translation is posted at 350 ms, after the
     * 275 ms animations end, so it reads the final visibilities.
     */
    private void showButtons() {

        buttons.setVisibility(View.VISIBLE);

        buttons.animate().setDuration(275)
                .translationY(0)
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        buttons.setVisibility(View.VISIBLE);
                    }
                })
                .start();

        if(keyboard.getVisibility() == VISIBLE)
            keyboard.animate().setDuration(275)
                .translationY(keyboard.getHeight())
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        keyboard.setVisibility(View.INVISIBLE);
                    }
                })
                .start();

        if(voiceAssistant.getVisibility() == VISIBLE)
            voiceAssistant.animate().setDuration(275)
                .translationY(buttons.getHeight())
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        voiceAssistant.setVisibility(View.INVISIBLE);
                    }
                })
                .start();

        postDelayed(() -> translateContainersNow(), 350);

    }

    private void showKeyboard() {

        if(buttons.getVisibility() == VISIBLE)
            buttons.animate().setDuration(275)
                .translationY(buttons.getHeight())
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        buttons.setVisibility(View.INVISIBLE);
                    }
                })
                .start();

        if(voiceAssistant.getVisibility() == VISIBLE)
            voiceAssistant.animate().setDuration(275)
                    .translationY(voiceAssistant.getHeight())
                    .setListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            voiceAssistant.setVisibility(View.INVISIBLE);
                        }
                    })
                    .start();


        keyboard.setVisibility(View.VISIBLE);

        // Starting one keyboard height below makes the keyboard slide up into place instead of
        // appearing at once.
        keyboard.setTranslationY(keyboard.getHeight());

        keyboard.animate().setDuration(275)
                .translationY(0)
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        keyboard.setVisibility(View.VISIBLE);
                    }
                })
                .start();

        postDelayed(() -> translateContainersDelayed(), 350);

    }

    private void showVoiceAssistant() {

        voiceAssistant.setVisibility(View.VISIBLE);

        voiceAssistant.setListener(listener);

        voiceAssistant.animate().setDuration(275)
                .translationY(0)
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        voiceAssistant.setVisibility(View.VISIBLE);
                    }
                })
                .start();

        if(buttons.getVisibility() == VISIBLE)
            buttons.animate().setDuration(275)
                .translationY(buttons.getHeight())
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        buttons.setVisibility(View.INVISIBLE);
                    }
                })
                .start();

        if(keyboard.getVisibility() == VISIBLE)
            keyboard.animate().setDuration(275)
                .translationY(keyboard.getHeight())
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        keyboard.setVisibility(View.INVISIBLE);
                    }
                })
                .start();

        postDelayed(() -> translateContainersLater(), 350);

    }

    /**
     * 32 dp in pixels; at density 2.0 this is 64.
     */
    private int getListTopPadding() {
        return (int) (getContext().getResources().getDisplayMetrics().density * 32);
    }

    /**
     * Adds the measured heights of the layout manager's attached children; indices with no
     * attached child give null and are skipped. So only rendered rows count, plus the top padding.
     */
    private int getMessagesHeight() {
        int height = 0;
        for(int i = 0; i < messageAdapter.getItemCount(); i++) {
            View view = chatRecyclerView.getLayoutManager().getChildAt(i);
            if(view != null) {
                height += view.getMeasuredHeight();
            }
        }
        height += getListTopPadding();
        return height;
    }

    /**
     * When messages are shorter than the list, the result is the free space left: list 1000,
     * buttons 200, messages 300 gives 500. Otherwise it is minus the panel height, e.g. -200. The
     * panel is the buttons if visible, else the voice assistant if visible, else the keyboard.
     */
    private int getContentOffset() {
        if(getMessagesHeight() < chatRecyclerView.getHeight()) {
            int offset = chatRecyclerView.getHeight();
            offset -= buttons.getVisibility() == VISIBLE ? buttons.getHeight() : voiceAssistant.getVisibility() == VISIBLE ? voiceAssistant.getHeight() : keyboard.getHeight();
            offset -= getMessagesHeight();
            return offset;
        }
        else {
            return -(buttons.getVisibility() == VISIBLE ? buttons.getHeight() : voiceAssistant.getVisibility() == VISIBLE ? voiceAssistant.getHeight() : keyboard.getHeight());
        }
    }

    private void hideButtons() {

        buttons.animate().setDuration(275)
                .translationY(buttons.getHeight())
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        buttons.setVisibility(View.INVISIBLE);
                    }
                })
                .start();

        // The container moves up by the keyboard height only while the keyboard is visible and
        // isKeyboardAtBottom is false; the progress bar checks visibility alone.
        chatContainer.animate().setDuration(275)
                .translationY(keyboard.getVisibility() == VISIBLE && !isKeyboardAtBottom() ? -keyboard.getHeight() : 0)
                .start();

        progress.animate().setDuration(275)
                .translationY(keyboard.getVisibility() == VISIBLE ? -keyboard.getHeight() : 0)
                .start();

    }

    private boolean isKeyboardAtBottom() {
        return isAtBottom() && isLastItemPending();
    }

    /**
     * Checks the adapter's item at index 0, and is false for an empty adapter.
     */
    private boolean isLastItemPending() {
        return !messageAdapter.isEmpty() &&
                messageAdapter.getItem(0) instanceof TextMessageItem &&
                ((TextMessageItem) messageAdapter.getItem(0)).getEmbedded();
    }

    private void shiftContainersUp() {

        chatContainer.animate().setDuration(275)
                .translationY(-keyboard.getHeight())
                .start();

        progress.animate().setDuration(275)
                .translationY(-keyboard.getHeight())
                .start();

    }

    private void unblockScroll(Boolean value) {
        scrollBlocked = false;
    }

    public void resetVoiceAssistant() {
        voiceAssistant.cancelAll();
    }

    /**
     * The 200 ms delay lets layout changes from a mode switch settle before the smooth scroll
     * starts.
     */
    public void scrollToEnd() {
        if(chatRecyclerView != null && chatRecyclerView.getAdapter() != null) {
            if(chatRecyclerView.getAdapter().getItemCount() > 0) {
                chatRecyclerView.postDelayed(() -> scrollToLastItem(), 200);
            }
        }
    }

    /**
     * The form's own listener replaces the keyboard listener; the mode is then applied after
     * setMode's delay.
     */
    public void showInputForm(InputForm form, ChatContract.Listener listener, Mode mode) {
        keyboard.setListener(listener);
        keyboard.setModel(form);
        setMode(mode);
    }

    /**
     * If no BUTTONS or VOICE mode was ever applied, pendingMode is null and setMode does nothing.
     */
    public void restoreMode() {
        setMode(pendingMode);
    }

    /**
     * While the card is shown, every setMode call is dropped; hideAuthCard clears the flag but
     * does not re-apply a mode.
     */
    public void showAuthCard() {
        authCardVisible = true;
        authCard.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onInitView() {
        if(isInEditMode()) return;
        // Registering here and in onAttachedToWindow is balanced by the isRegistered check there,
        // since EventBus throws on a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        layoutManager = new ScrollAwareLinearLayoutManager(getContext(), this);
        scrollDown.setOnClickListener(view -> onScrollDownClicked(view));
        // A pool limit of 0 for this view type means its views are never kept for reuse.
        chatRecyclerView.getRecycledViewPool().setMaxRecycledViews(R.layout.view_chat_widget_horizontal_flow, 0);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatRecyclerView.addOnScrollListener(new ScrollAwareRecyclerViewListener(layoutManager) {
            @Override
            public void onScrollChanged(int totalScroll) {
                // Any scroll hides the scroll-down button; it starts GONE below.
                scrollDown.hide();
            }

        });
        buttonsAdapter = new CardAdapter<>(this);
        // Buttons sit on a 2-span grid, and ChatSpanSizeLookup decides how many spans each one
        // takes.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        spanSizeLookup = new ChatSpanSizeLookup(manager, buttonsAdapter);
        manager.setSpanSizeLookup(spanSizeLookup);
        buttons.setLayoutManager(manager);
        RecyclerView.ItemAnimator animator = new ListItemAnimator();
        buttons.setItemAnimator(animator);
        buttons.setAdapter(buttonsAdapter);

        if(ButtonTheme.getColorSource() != null) {
            progress.getProgressDrawable().setColorFilter(
                    ButtonTheme.getAccentColor(), PorterDuff.Mode.SRC_IN);
        }
        progress.setVisibility(GONE);
        keyboard.setOnClickListener(view -> onKeyboardClicked(view));
        // The keyboard's behaviour callback sets scrollBlocked, which onMeasure later clears on a
        // timer.
        keyboard.setBehaviourListener(() -> blockScroll());
        scrollDown.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach keeps the bus from delivering events to a view that is off
        // screen; reattaching registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Recognition starts at once, while the VOICE panel is applied only after setMode's 200 ms
     * delay.
     */
    public void switchToVoice() {
        if(currentMode != Mode.VOICE) setMode(Mode.VOICE);
        voiceAssistant.startRecognition();
    }

    public RecyclerView getChatRecyclerView() {
        return chatRecyclerView;
    }

    @Override
    protected int getLayoutToInflate() {
        return R.layout.view_chat_list;
    }

    public ChatContract.Listener getListener() {
        return listener;
    }

    public Mode getMode() {
        return mode;
    }

    public void hideAuthCard() {
        authCardVisible = false;
        authCard.setVisibility(View.GONE);
    }

    /**
     * Delivered on the main thread; after 100 ms the container and progress bar move up by the
     * keyboard height.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardSizeChangedEvent(VoiceCommandResult event) {
        postDelayed(() -> shiftContainersUp(), 100);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A change of more than 200 px against the current height counts as a resize. In a shrink
        // from 1800 to 1000 with scrolling blocked, a one-second timer is started to clear the
        // block. That timer is not restarted while one is pending.
        int myHeight = MeasureSpec.getSize(heightMeasureSpec);
        int resHeight = getHeight();
        if(resHeight > myHeight + 200) {
            onMeasureGrow();
        }
        else if(resHeight < myHeight - 200) {
            if (!scrollBlocked) {
                onMeasureShrink();
            }
            else {
                if(scrollDisposable == null || scrollDisposable.isDisposed()) {
                    scrollDisposable = io.reactivex.Observable.just(true)
                            .delay(1, TimeUnit.SECONDS)
                            .subscribe(value -> unblockScroll(value));
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * True when no command buttons are shown and VOICE is not the remembered panel.
     */
    public boolean hasNoButtons() {
        return buttonsAdapter.getItemCount() == 0 && pendingMode != Mode.VOICE;
    }

    public boolean isAtBottom() {
        return chatRecyclerView.getLayoutManager() instanceof ScrollAwareLinearLayoutManager &&
                ((ScrollAwareLinearLayoutManager)chatRecyclerView.getLayoutManager()).isAtTop();
    }

    /**
     * Must run before any method that reads messageAdapter. The adapter also gets the
     * RecyclerView, and the full refresh draws any items it already holds.
     */
    public void setAdapter(ChatMessageQueueAdapter<CardCollection<?>> adapter) {
        messageAdapter = adapter;
        messageAdapter.setRecyclerView(chatRecyclerView);
        chatRecyclerView.setItemAnimator(new ListItemAnimator());
        chatRecyclerView.setAdapter(messageAdapter);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Only COMMAND buttons are kept. The span lookup is updated before the adapter is refilled, so
     * spans match the new items. A null list switches to NONE and clears the buttons, while an
     * empty list still applies BUTTONS with no buttons.
     */
    protected void setCommandButtons(List<Button2> model) {
        if(model != null) {

            List<CommandButtonWidget> typedModel = new ArrayList<>();
            for(Button2 button : model) {
                if(button.getType() == ButtonType.COMMAND)  {
                    typedModel.add(new CommandButtonWidget(button));
                }
            }
            spanSizeLookup.updateItems(typedModel);
            buttonsAdapter.clear();
            buttons.removeAllViews();
            buttonsAdapter.addItems(0, typedModel);

            setMode(Mode.BUTTONS);
        }
        else {
            setMode(Mode.NONE);
            buttonsAdapter.clear();
        }
    }

    /**
     * The auth card receives the same listener, so its enter event reaches this screen's listener.
     */
    public void setListener(ChatContract.Listener listener) {
        this.listener = listener;
        authCard.setListener(listener);
    }

    /**
     * Null requests and any request while the auth card is visible are dropped. Otherwise
     * applyMode runs 200 ms later, on the UI thread via the view's handler.
     */
    public void setMode(Mode mode) {
        if(mode != null && !authCardVisible) {
            postDelayed(() -> applyMode(mode), 200);
        }
    }

    /**
     * Passing false changes nothing; true replaces the buttons with a single start button.
     */
    public void setStartButtonShown(boolean shown) {
        if(shown) {
            List<Button2> model = new ArrayList<>();
            Button2 start = Button2.createStartButton();
            model.add(start);
            setCommandButtons(model);
            setMode(Mode.BUTTONS);
        }
    }

    public boolean isKeyboardVisible() {
        return keyboard.getVisibility() == VISIBLE;
    }

    /**
     * Compares the last fully visible position with the last index. With an empty list both are
     * -1, so this returns true.
     */
    public boolean isLastItemVisible() {
        return chatRecyclerView.getLayoutManager() instanceof ScrollAwareLinearLayoutManager &&
                ((ScrollAwareLinearLayoutManager)chatRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition()
                        == messageAdapter.getItemCount() - 1;
    }

    public boolean isEmptyAndKeyboardHidden() {
        return hasNoButtons() && !keyboard.isKeyboardOnly();
    }

}
