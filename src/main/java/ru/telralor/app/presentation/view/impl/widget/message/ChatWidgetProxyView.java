/*
 * Holds a ChatWidgetData without rendering any part of it and gives the view a slide-in entrance.
 * For an ADD action, onAddAnimationStart moves the view down by its height and onAddAnimationEnd
 * animates it back over 275 ms with deceleration. Any other action is left unhandled and reported
 * with false.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import adapterkit.view.ActionHandler;
import adapterkit.view.ModelBindable;

import app.presentation.chat.widget.ChatWidgetData;
import ru.welveria.ovsa.presentation.view.widget.BaseFrameLayout;

public class ChatWidgetProxyView extends BaseFrameLayout implements ModelBindable<ChatWidgetData> {

    private ChatWidgetData model;

    public ChatWidgetProxyView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onAddAnimationStart(ActionHandler.Action action) {
        if(action == ActionHandler.Action.ADD) {
            setTranslationY(getHeight());
            return true;
        }
        return false;
    }

    @Override
    public ChatWidgetData getModel() {
        return model;
    }

    @Override
    public boolean onAddAnimationEnd(ActionHandler.Action action, int position) {
        if(action == ActionHandler.Action.ADD) {
            ViewCompat.animate(this)
                    .translationY(0)
                    .setDuration(275)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            return true;
        }
        return false;
    }

    @Override
    protected void onInitView() {
        if (isInEditMode())
            return;

        ButterKnife.bind(this);


    }

    @Override
    public void setModel(ChatWidgetData model) {
        // The model is only stored for getModel, and nothing on screen changes.
        this.model = model;
    }
}
