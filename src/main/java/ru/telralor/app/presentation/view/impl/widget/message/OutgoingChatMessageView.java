/*
 * Shows a message the user sent, with sent and unsent fading and an animated error state. Binding
 * stores the model and wraps the text at a line width that is measured once and shared by every
 * instance. For TextMessage models, binding also drives setSent and setHasError from the model's
 * flags. Showing the error slides the title left, fades in the error icon and text, and plays
 * sound or vibration feedback; touching the icon opens a dialog that posts either a
 * SearchResultHolder or a VoiceRequestHolder event for the message. Views must be bound in
 * onInitView before setModel or the error methods are used.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.emoji.widget.EmojiAppCompatTextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import adapterkit.view.ActionHandler;
import adapterkit.view.ModelBindable;
import app.chat.message.ChatMessage;
import app.chat.message.TextMessage;
import app.map.event.VoiceRequestHolder;
import app.map.event.SearchResultHolder;
import core.app.main.utils.FeedbackSettings;
import app.feedback.FeedbackPlayer;
import app.feedback.TextHelper;
import app.ui.theme.ButtonTheme;

import ru.telralor.app.R;

public class OutgoingChatMessageView extends RightSlideMessageView implements ModelBindable<ChatMessage>, ActionHandler {

    /**
     * Characters per line for wrapping message text, shared by all instances; -1 means not
     * measured yet. It is set from the title of the first view that binds, and it is not measured
     * again once set.
     */
    private static int maxCharsInLine = -1;

    @BindView(R.id.view_chatMessage_title) EmojiAppCompatTextView title;
    @BindView(R.id.text_error) TextView errorText;
    @BindView(R.id.img_error) ImageView errorImage;
    @BindDimen(R.dimen.outgoing_message_error_margin) int marginFromError;

    private ChatMessage model;

    public OutgoingChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static boolean hasMaxCharsInLine() {
        return maxCharsInLine != -1;
    }

    /**
     * Consumes down, up and cancel events: down shows the filled error icon, up restores the
     * outline icon and opens the resend dialog, and cancel restores the outline without a dialog.
     * Any other action returns false and is left unconsumed.
     */
    private boolean onErrorTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                errorImage.setImageResource(R.drawable.ic_error_red_24dp);
                break;
            case MotionEvent.ACTION_UP:
                errorImage.setImageResource(R.drawable.ic_error_outline_red_24dp);
                showResendDialog();
                break;
            case MotionEvent.ACTION_CANCEL:
                errorImage.setImageResource(R.drawable.ic_error_outline_red_24dp);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Runs after the error slide-in finishes; sound and vibration are each switched on or off by
     * FeedbackSettings.
     */
    private void onErrorShown() {
        FeedbackPlayer.notifyFeedback(getContext(), FeedbackSettings.isSoundOn(getContext()), FeedbackSettings.isVibrationOn(getContext()));
    }

    private static void setsMaxCharsInLineCount(int maxCharsInLine) {
        OutgoingChatMessageView.maxCharsInLine = maxCharsInLine;
    }

    /**
     * Copies the model into a local first, so both buttons act on the message shown when the
     * dialog opened, even if the view is rebound to another message before a button is tapped.
     * Each button only posts an event on the default EventBus.
     */
    private void showResendDialog() {
        ChatMessage message = model;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.chat_message_message_not_sent)
                .setPositiveButton(R.string.chat_message_send_again,
                        (dialog, which) -> EventBus.getDefault().post(new SearchResultHolder(message)))
                .setNegativeButton(R.string.chat_message_delete,
                        (dialog, which) -> EventBus.getDefault().post(new VoiceRequestHolder(message)))
                .show();
    }

    @Override
    protected void onInitView() {
        // In the layout editor nothing is bound, so title and the error views stay null there.
        if (isInEditMode()) return;
        // Must run before the theming lines below, because it fills title, errorText and
        // errorImage through the generated binding.
        ButterKnife.bind(this);
        title.setTextColor(ButtonTheme.getColorSource().getOutputMessage().getTextColor());
        // SRC_IN recolors the bubble background drawable to the theme's outgoing background color
        // while keeping the drawable's shape.
        title.getBackground().setColorFilter(ButtonTheme.getColorSource().getOutputMessage().getBackgroundColor(), PorterDuff.Mode.SRC_IN);
        errorImage.setOnTouchListener((view, event) -> onErrorTouch(view, event));
    }

    public ChatMessage getModel() {
        return getTypedModel();
    }

    public ChatMessage getTypedModel() {
        return model;
    }

    /**
     * Fades each visible error view out over 275 ms and then sets it GONE. The title slides back
     * to translation 0 only after the icon is gone, so the text does not move over the icon while
     * it fades. Views that are not VISIBLE are left as they are.
     */
    public void hideErrorViews() {
        if (errorImage.getVisibility() == VISIBLE) {
            ViewCompat.animate(errorImage)
                    .setDuration(275L)
                    .alpha(0f)
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            errorImage.setVisibility(GONE);
                            if (title.getTranslationX() != 0) {
                                ViewCompat.animate(title)
                                        .setDuration(275L)
                                        .translationX(0)
                                        .start();
                            }
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                        }
                    })
                    .start();
        }

        if (errorText.getVisibility() == VISIBLE) {
            ViewCompat.animate(errorText)
                    .setDuration(275L)
                    .alpha(0f)
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            errorText.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                        }
                    })
                    .start();
        }
    }

    /**
     * Picks the animated show path or the animated hide path; views already in the wanted state
     * are skipped by either path.
     */
    public void setHasError(boolean hasError) {
        if (hasError) showErrorViews();
        else hideErrorViews();
    }

    /**
     * Measures the shared line width only on the first bind, using TextHelper.maxCharsFitting on
     * this title, and wraps every message to it: if that returns 30, each text is wrapped with a
     * limit of 30. If the measure returns -1, the width stays unset and the next bind measures
     * again. Only TextMessage models update the sent and error state; for other models, opacity
     * and error views stay as the previous bind left them.
     */
    @Override
    public void setModel(ChatMessage model) {
        this.model = model;
        if (!hasMaxCharsInLine()) {
            setsMaxCharsInLineCount(TextHelper.maxCharsFitting(title));
        }
        title.setText(TextHelper.wrapText(model.message.text, maxCharsInLine));
        TextHelper.enableLinkOpening(title);
        if (model instanceof TextMessage) {
            TextMessage message = (TextMessage) model;
            setSent(message.previewEnabled);
            setHasError(message.silent);
        }
    }

    /**
     * Unsent messages drop to 30% opacity at once. Marking a message sent fades it back to full
     * opacity over 275 ms, and skips the animation when it is already fully opaque.
     */
    public void setSent(boolean sent) {
        if (sent) {
            if (title.getAlpha() != 1.0F) {
                ViewCompat.animate(title)
                        .setDuration(275L)
                        .alpha(1.0F)
                        .start();
            }
        } else {
            title.setAlpha(0.3F);
        }
    }

    /**
     * Slides the title left by marginFromError pixels to make room for the icon, then fades in the
     * icon and the text from zero alpha. Feedback plays only when the title actually moves, so
     * rebinding a view whose error is already shown does not replay it.
     */
    public void showErrorViews() {
        if (title.getTranslationX() != -marginFromError) {
            ViewCompat.animate(title)
                    .setDuration(275L)
                    .translationX(-marginFromError)
                    .setListener(null)
                    .withEndAction(() -> onErrorShown())
                    .start();
        }
        if (errorImage.getVisibility() != VISIBLE) {
            errorImage.setVisibility(VISIBLE);
            // Starting from zero makes the icon fade in, instead of appearing at whatever alpha a
            // previous fade-out left.
            errorImage.setAlpha(0f);
            // The animator is reused per view, and setListener(null) drops the end callback that
            // hideErrorViews attached; without it, that callback would set the icon GONE right
            // after it fades in.
            ViewCompat.animate(errorImage)
                    .setDuration(275L)
                    .alpha(1f)
                    .setListener(null)
                    .start();
        }
        if (errorText.getVisibility() != VISIBLE) {
            errorText.setVisibility(VISIBLE);
            errorText.setAlpha(0f);
            // Same listener reset as for the icon, so this fade-in is not followed by a GONE from
            // hideErrorViews.
            ViewCompat.animate(errorText)
                    .setDuration(275L)
                    .alpha(1f)
                    .setListener(null)
                    .start();
        }
    }
}
