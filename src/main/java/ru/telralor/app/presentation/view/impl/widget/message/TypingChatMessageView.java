/*
 * Shows a typing bubble whose indicator animation starts once the views are bound; the ChatTimeout
 * model is only stored and returned.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ModelBindable;
import app.chat.model2.ChatTimeout;

import ru.telralor.app.R;

public class TypingChatMessageView extends LeftSlideMessageView implements ModelBindable<ChatTimeout> {

    @BindView(R.id.view_typing_indicator) ImageView indicator;

    private ChatTimeout model;

    public TypingChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        if (isInEditMode()) return;
        // Binding must come first, because startIndicatorAnimation reads the bound indicator
        // field.
        ButterKnife.bind(this);
        startIndicatorAnimation();
    }

    public ChatTimeout getModel() {
        return getTypedModel();
    }

    public ChatTimeout getTypedModel() {
        return model;
    }

    public void startIndicatorAnimation() {
        AnimationDrawable anim = (AnimationDrawable) indicator.getDrawable();
        // An indicator without a drawable is skipped.
        if (anim != null) {
            anim.start();
        }
    }

    @Override
    public void setModel(ChatTimeout model) {
        this.model = model;
    }
}
