/*
 * Finds the required R.id.button child in source and assigns it to the target's button field.
 * unbind does nothing.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class BlueButtonView_ViewBinding implements Unbinder {
    @UiThread
    public BlueButtonView_ViewBinding(BlueButtonView target, View source) {
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    }

    @Override
    public void unbind() {
    }

}
