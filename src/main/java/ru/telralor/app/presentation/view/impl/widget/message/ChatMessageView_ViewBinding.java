/*
 * Fills the shared chat message fields of a target from source. The document and location bindings
 * call this constructor before binding their own views.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.button.InlineButtonsGroupView;

public class ChatMessageView_ViewBinding implements Unbinder {

    @UiThread
    public ChatMessageView_ViewBinding(ChatMessageView target, View source) {

        target.buttons = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_buttons, "field 'buttons'", InlineButtonsGroupView.class);
        // Plain findViewById, so a layout without the buttons container leaves the field null,
        // matching its @Nullable declaration.
        target.buttonsContainer = source.findViewById(R.id.view_chatMessage_buttons_container);
        target.container = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_container, "field 'container'", ViewGroup.class);
        // Resolved from the dimension resource to whole pixels at bind time.
        target.buttonsFix = source.getContext().getResources().getDimensionPixelSize(R.dimen.buttons_fix);

    }

    @Override
    public void unbind() {
        
    }
}
