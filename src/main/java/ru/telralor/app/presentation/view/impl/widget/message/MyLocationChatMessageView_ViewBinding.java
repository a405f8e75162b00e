/*
 * Binds the map image and container views of a MyLocationChatMessageView after the base binding
 * has filled the shared chat message fields.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ru.telralor.app.R;

public class MyLocationChatMessageView_ViewBinding extends ChatMessageView_ViewBinding {

    @UiThread
    public MyLocationChatMessageView_ViewBinding(MyLocationChatMessageView target, View source) {
        // The base binding runs first; each lookup then throws if the layout lacks that id or
        // holds a view of another type.
        super(target, source);
        target.map = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_mapImage, "field 'map'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_container, "field 'container'", ViewGroup.class);
    }
}
