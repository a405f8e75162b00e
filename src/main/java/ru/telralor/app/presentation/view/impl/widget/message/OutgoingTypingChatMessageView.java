/*
 * Shows an outgoing typing bubble whose indicator animation starts when the view initializes; the
 * bound ChatTimeout model is only stored and returned. Child views are looked up by id through a
 * per-instance cache.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;

import adapterkit.view.ModelBindable;
import app.ViewIds;
import app.chat.model2.ChatTimeout;

public final class OutgoingTypingChatMessageView extends RightSlideMessageView implements ModelBindable<ChatTimeout> {

    private ChatTimeout model;
    /**
     * Child views keyed by resource id; an entry is added on the first successful lookup and is
     * never removed.
     */
    public Map<Integer, View> viewCache;

    public OutgoingTypingChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewCache = new LinkedHashMap();
    }

    /**
     * Starts the indicator only if its drawable is an AnimationDrawable; any other drawable is
     * left static.
     */
    private final void startTypingAnimation() {
        ImageView typingIndicator = (ImageView) findCachedView(ViewIds.typingIndicator);
        Drawable indicatorDrawable = ((ImageView) typingIndicator).getDrawable();

        AnimationDrawable animationDrawable = (indicatorDrawable instanceof AnimationDrawable) ? (AnimationDrawable) indicatorDrawable : null;
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    @Override
    protected void onInitView() {
        if (isInEditMode()) return;
        startTypingAnimation();
    }

    public ChatTimeout getModel() {
        return getTypedModel();
    }

    public ChatTimeout getTypedModel() {
        return this.model;
    }

    /**
     * Returns the cached view for resId, or else searches the hierarchy and caches a hit. A miss
     * returns null and is not cached, so later calls search again.
     */
    public View findCachedView(int resId) {
        Map<Integer, View> map = this.viewCache;
        View cachedView = map.get(resId);
        if (cachedView == null) {
            View findViewById = findViewById(resId);
            if (findViewById == null) {
                return null;
            }
            cachedView = findViewById;
            map.put(resId, cachedView);
        }
        return cachedView;
    }

    @Override
    public void setModel(ChatTimeout model) {
        this.model = model;
    }
}
