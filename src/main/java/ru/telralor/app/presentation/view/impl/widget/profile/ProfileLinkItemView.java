/*
 * Concrete ProfileItemView for LinkCardAction models; all binding, layout and click behavior comes
 * from the base class.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.card.model.LinkCardAction;

public class ProfileLinkItemView extends ProfileItemView<LinkCardAction> {
    public ProfileLinkItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
