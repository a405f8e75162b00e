/*
 * A text view that starts pulsing its opacity as soon as it is inflated. It keeps the running
 * animation so it can start again when the view is shown.
 */
package ru.welveria.ovsa.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

public class BlinkingTextView extends AppCompatTextView {

    private Animation blinkAnimation;

    public BlinkingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        startBlink();
    }

    public void startBlink() {
        stopBlink();
        // Goes from 40% to full opacity over 1000 ms, then back in reverse with no end, after a 20
        // ms start delay.
        blinkAnimation = new AlphaAnimation(0.4f, 1);
        blinkAnimation.setDuration(1000);
        blinkAnimation.setStartOffset(20);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        startAnimation(blinkAnimation);
    }

    /**
     * Clearing the field stops setVisibility from starting the blink again later. Alpha is set
     * back to fully opaque.
     */
    public void stopBlink() {
        if(blinkAnimation != null) {
            blinkAnimation.cancel();
            blinkAnimation = null;
        }
        setAlpha(1.0f);
    }

    @Override
    public void setVisibility(int visibility) {
        // GONE only detaches the animation and keeps the field, so a later VISIBLE or INVISIBLE
        // restarts it. After stopBlink, no visibility change restarts it.
        if(visibility == GONE) {
            clearAnimation();
        } else if(blinkAnimation != null) {
            startAnimation(blinkAnimation);
        }
        super.setVisibility(visibility);
    }
}
