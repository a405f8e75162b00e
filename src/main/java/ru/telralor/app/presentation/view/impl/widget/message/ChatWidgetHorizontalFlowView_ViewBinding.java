/*
 * Binds the horizontal LinearLayout of a ChatWidgetHorizontalFlowView from source. The lookup
 * fails if the id is missing or the view is not a LinearLayout.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class ChatWidgetHorizontalFlowView_ViewBinding implements Unbinder {

    @UiThread
    public ChatWidgetHorizontalFlowView_ViewBinding(ChatWidgetHorizontalFlowView target, View source) {

        target.list = Utils.findRequiredViewAsType(source, R.id.view_chatWidgetFlow_horizontal_list, "field 'list'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        
    }
}
