/*
 * Binds the title, description and map image of a LocationChatMessageView after the base chat
 * message binding. Each lookup throws if the id is missing from the layout or holds another view
 * class.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.emoji.widget.EmojiAppCompatTextView;

import butterknife.internal.Utils;

import ru.telralor.app.R;

public class LocationChatMessageView_ViewBinding extends ChatMessageView_ViewBinding {

    @UiThread
    public LocationChatMessageView_ViewBinding(LocationChatMessageView target, View source) {
        super(target, source);
        
        target.title = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_title, "field 'title'", EmojiAppCompatTextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_description, "field 'description'", EmojiAppCompatTextView.class);
        target.map = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_mapImage, "field 'map'", ImageView.class);
        
    }

    
}
