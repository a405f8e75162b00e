/*
 * Chooses one of three animation drawable resources by the refresh rate of the default display and
 * loads the chosen one as an AnimationDrawable.
 */
package app.ext;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import androidx.annotation.DrawableRes;

public final class AnimationDrawableKt {
    /**
     * Picks the animation for the display refresh rate: up to 70 Hz, up to 100 Hz, or above.
     */
    public static final AnimationDrawable getAnimationDrawable(Context receiver, @DrawableRes int lowRateRes, @DrawableRes int midRateRes, @DrawableRes int highRateRes) {
        // Only an Activity gives access to the window manager here, so any other Context keeps the
        // low-rate resource.
        Activity activity = receiver instanceof Activity ? (Activity) receiver : null;
        int resId = lowRateRes;
        if(activity != null) {
            float refreshRate = activity.getWindowManager().getDefaultDisplay().getRefreshRate();
            // Exactly 70 Hz matches this first test and gets the low-rate resource; 60 Hz gives
            // low, 90 Hz mid and 120 Hz high, and a negative rate falls to the high branch.
            if(0.0F <= refreshRate && refreshRate <= 70.0F) {
                resId = lowRateRes;
            }
            else if(70.0F <= refreshRate && refreshRate <= 100.0F) {
                resId = midRateRes;
            }
            else {
                resId = highRateRes;
            }
        }
        // The cast requires the chosen resource to be an animation drawable; anything else throws
        // ClassCastException.
        return (AnimationDrawable) ContextKt.getDrawableOrThrow(receiver, resId);
    }
}
