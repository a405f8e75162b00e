package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener for callers that only need the end of an animation.
 */
public abstract class AnimationEndListener extends AnimatorListenerAdapter {
}
