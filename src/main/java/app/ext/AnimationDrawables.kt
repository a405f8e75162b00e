@file:JvmName("AnimationDrawables")

package app.ext

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import androidx.annotation.DrawableRes

// Kotlin form of AnimationDrawableKt.getAnimationDrawable (the animation for the display's refresh rate).
fun Context.getAnimationDrawable(@DrawableRes lowRateRes: Int, @DrawableRes midRateRes: Int, @DrawableRes highRateRes: Int): AnimationDrawable =
        AnimationDrawableKt.getAnimationDrawable(this, lowRateRes, midRateRes, highRateRes)
