/*
 * Fills the title, error text, error icon and margin fields of an OutgoingChatMessageView from its
 * inflated layout, and clears the view references again on unbind.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.emoji.widget.EmojiAppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class OutgoingChatMessageView_ViewBinding implements Unbinder {

    public OutgoingChatMessageView target;

    @UiThread
    public OutgoingChatMessageView_ViewBinding(OutgoingChatMessageView target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view has another type; the quoted string
        // names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_title, "field 'title'", EmojiAppCompatTextView.class);
        target.errorText = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'errorText'", TextView.class);
        target.errorImage = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'errorImage'", ImageView.class);
        // Resolves the dimension to whole pixels, the unit that showErrorViews uses for the title
        // slide.
        target.marginFromError = source.getContext().getResources().getDimensionPixelSize(R.dimen.outgoing_message_error_margin);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws. marginFromError is a primitive and keeps its value after
        // unbinding.
        OutgoingChatMessageView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.title = null;
        target.errorText = null;
        target.errorImage = null;
    }
}
