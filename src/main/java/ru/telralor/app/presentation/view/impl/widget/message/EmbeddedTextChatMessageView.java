/*
 * Chat text message whose bubble background follows the inline buttons. ChatMessageView.setModel
 * calls applyCutStyle, and this override picks the cut background when buttons are shown and the
 * plain one otherwise.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.content.Context;
import android.util.AttributeSet;

import ru.telralor.app.R;

public class EmbeddedTextChatMessageView extends TextChatMessageView {


    public EmbeddedTextChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void applyCutStyle(boolean enabled) {
        if(enabled) {
            container.setBackgroundResource(R.drawable.bg_inline_text_cut);
        } else {
            container.setBackgroundResource(R.drawable.bg_inline_text);
        }
    }

}
