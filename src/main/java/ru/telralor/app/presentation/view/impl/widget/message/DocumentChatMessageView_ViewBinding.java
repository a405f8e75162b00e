/*
 * Binds the document views of a DocumentChatMessageView after the base binding has filled the
 * shared chat message fields. All six lookups are required, so the layout must contain each id
 * with a view of the expected class.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.emoji.widget.EmojiAppCompatTextView;

import butterknife.internal.Utils;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import ru.telralor.app.R;

public class DocumentChatMessageView_ViewBinding extends ChatMessageView_ViewBinding {

    @UiThread
    public DocumentChatMessageView_ViewBinding(DocumentChatMessageView target, View source) {
        // Runs first, so buttons, buttonsContainer, container and buttonsFix are set before the
        // document-specific fields.
        super(target, source);

        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", EmojiAppCompatTextView.class);
        target.fileName = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_fileName, "field 'fileName'", EmojiAppCompatTextView.class);
        target.fileSize = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_fileSize, "field 'fileSize'", EmojiAppCompatTextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_progress, "field 'progress'", CircularProgressBar.class);
        target.fileImg = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_image, "field 'fileImg'", ImageView.class);
        target.openImg = Utils.findRequiredViewAsType(source, R.id.view_chatMessage_open, "field 'openImg'", ImageView.class);

    }


}
