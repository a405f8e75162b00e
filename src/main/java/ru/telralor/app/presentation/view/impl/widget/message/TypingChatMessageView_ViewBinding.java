/*
 * Binds the indicator image of a TypingChatMessageView, and releases it on unbind.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class TypingChatMessageView_ViewBinding implements Unbinder {

    private TypingChatMessageView target;

    @UiThread
    public TypingChatMessageView_ViewBinding(TypingChatMessageView target, View source) {
        this.target = target;
        // Throws if the layout has no view with this id or if the view is not an ImageView.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.view_typing_indicator, "field 'indicator'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes any second unbind fail with the already-cleared error.
        TypingChatMessageView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.indicator = null;
    }
}
