/*
 * Message view that slides in from the right when the adapter adds it. prepare shifts it one width
 * to the right, and animate brings it back to zero offset. Any other action is left unhandled and
 * returns false. The presenter is injected by the app component during construction.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;

import adapterkit.view.ActionHandler;
import app.feedback.EventReporter;

import ru.telralor.app.app.environment.MosruApp;

public abstract class RightSlideMessageView extends BaseMessageView {

    protected EventReporter presenter;

    public RightSlideMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MosruApp.getAppComponent().injectRightSlideMessageView(this);
    }

    @Override
    public boolean prepare(ActionHandler.Action action) {
        if (action == ActionHandler.Action.ADD) {
            // A view 320 px wide starts at +320. Before layout the width is 0, so the view starts
            // in place.
            setTranslationX(getWidth());
            return true;
        }
        return false;
    }

    @Override
    public boolean animate(ActionHandler.Action action, int position) {
        if (action == ActionHandler.Action.ADD) {
            // Same 275 ms decelerating slide as the left variant, but with no end action, so no
            // feedback plays.
            ViewCompat.animate(this)
                    .translationX(0)
                    .setDuration(275)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            return true;
        }
        return false;
    }

}
