/*
 * Message view that slides in from the left when the adapter adds it. prepare moves it one width
 * to the left, and animate then brings it back to zero offset. Its presenter is injected by the
 * app component while the view is constructed.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;

import adapterkit.view.ActionHandler;
import app.feedback.EventReporter;
import app.feedback.FeedbackPlayer;

import ru.telralor.app.app.environment.MosruApp;

public abstract class LeftSlideMessageView extends BaseMessageView {

    protected EventReporter presenter;

    public LeftSlideMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs in the constructor, so presenter is set before any prepare or animate
        // call.
        MosruApp.getAppComponent().injectLeftSlideMessageView(this);
    }

    @Override
    public boolean prepare(ActionHandler.Action action) {
        if (action == ActionHandler.Action.ADD) {
            // The offset equals the current width: a view 320 px wide starts at -320. Before
            // layout the width is 0, so no offset applies.
            setTranslationX(-getWidth());
            return true;
        }
        return false;
    }

    @Override
    public boolean animate(ActionHandler.Action action, int position) {
        if (action == ActionHandler.Action.ADD) {
            // Slides to 0 over 275 ms with deceleration. The end action plays the incoming-message
            // feedback, except for TypingChatMessageView, which gets an empty action.
            ViewCompat.animate(this)
                    .translationX(0)
                    .setDuration(275)
                    .setInterpolator(new DecelerateInterpolator())
                    .withEndAction(this instanceof TypingChatMessageView ? () -> {} : FeedbackPlayer::playMessageIn)
                    .start();
            return true;
        }
        return false;
    }

}
