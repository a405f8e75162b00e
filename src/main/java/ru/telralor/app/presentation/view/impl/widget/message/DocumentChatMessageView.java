/*
 * Shows a chat message carrying a document: file name, size, a download state icon and an optional
 * HTML caption. setModel creates a PdfDownloader for the message's document, with this view as its
 * ProgressView, and then draws the downloaded or not-downloaded state. Taps on the file icon
 * cancel, open or start a download, depending on the downloader's state. The downloader reports
 * back through the ProgressView callbacks, which switch the icon, the open marker and the circular
 * progress.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.emoji.widget.EmojiAppCompatTextView;

import butterknife.BindView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import app.chat.message.ChatMessage;
import app.download.PdfDownloader;
import app.feedback.MessageStyler;
import app.feedback.TextHelper;
import app.map.html.HtmlSpanner;
import app.mvp.view.ProgressView;
import app.ui.html.HtmlFormatter;
import app.ui.html.SpannedText;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;
import ru.telralor.app.R;

public class DocumentChatMessageView extends ChatMessageView<ChatMessage> implements ProgressView {

    @BindView(R.id.tv_title)
    EmojiAppCompatTextView title;
    @BindView(R.id.view_chatMessage_fileName)
    EmojiAppCompatTextView fileName;
    @BindView(R.id.view_chatMessage_fileSize)
    EmojiAppCompatTextView fileSize;
    @BindView(R.id.view_chatMessage_progress)
    CircularProgressBar progress;
    @BindView(R.id.view_chatMessage_image)
    ImageView fileImg;
    @BindView(R.id.view_chatMessage_open)
    ImageView openImg;
    /**
     * Replaced on every setModel, so each bound message gets its own downloader. onFileClicked
     * needs setModel to have run first.
     */
    PdfDownloader downloader;

    public DocumentChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The running check comes first, so a tap during a download cancels it rather than opening or
     * restarting it.
     */
    private void onFileClicked(View view) {
        if(downloader.isDownloading()) {
            downloader.cancel();
        } else if(downloader.isDownloaded()) {
            downloader.openFile();
        } else {
            downloader.requestPermissionAndDownload();
        }
    }

    @Override
    public void showLoading() {
        // Shows an error dialog with a title, a message and a close button whose null listener
        // only dismisses it.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());

        dialog.setTitle(R.string.download_error_dialog_title)
                .setMessage(R.string.download_error_dialog_message)
                .setNegativeButton(R.string.close, null).show();
    }

    @Override
    public void hideLoading() {
        // Returns the views to the not-downloaded state: download icon, no open marker and no
        // progress.
        fileImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_incoming));
        openImg.setVisibility(GONE);
        progress.setVisibility(GONE);
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Casts the context, so this view must be created from a BaseActivity context or the cast
        // throws.
        return (BaseActivity) getContext();
    }

    protected int getTitleCutResource() {
        return R.drawable.incoming_cut;
    }

    protected int getTitleRoundedResource() {
        return R.drawable.incoming;
    }

    @Override
    public void onProgressStart() {
        // Switches to the downloaded look 700 ms later, the same length as the progress animation
        // in onProgressEnd.
        postDelayed(this::showDownloaded, 700);
    }

    @Override
    public void onProgressEnd() {
        progress.setProgressWithAnimation(100.0f, 700L);
    }

    @Override
    public void onProgressCancel() {
        fileImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel_downloading_file));
        openImg.setVisibility(View.GONE);
        progress.setVisibility(VISIBLE);
    }

    public void showDownloaded(){
        fileImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_file_downloaded_bg));
        openImg.setVisibility(VISIBLE);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void setModel(ChatMessage model) {
        super.setModel(model);
        downloader = new PdfDownloader(model.message.document, this);

        fileName.setText(model.message.document.fileName);

        // INVISIBLE rather than GONE keeps the size field's space in the row when the size is
        // zero.
        fileSize.setVisibility(model.message.document.fileSize == 0 ? View.INVISIBLE : VISIBLE);

        fileSize.setText(getResources().getString(R.string.pattern_filesize, model.message.document.fileSize ));

        // Progress is reset and hidden on every bind, before the state branch below chooses the
        // icon.
        progress.setProgress(0.0f);
        progress.setVisibility(GONE);

        if(downloader.isDownloaded()) {
            showDownloaded();
        } else {
            hideLoading();
        }


        fileImg.setOnClickListener(this::onFileClicked);


        String text = model.message.text;


        if(text != null && !text.isEmpty()){
            SpannedText descriptor;
            // The formatted descriptor is cached in a tag on title with its source text. It is
            // reformatted only when the text differs from that cached source.
            Object tag = title.getTag(R.string.descriptor_id);
            if(tag != null){
                Pair<?, ?> cached = (Pair<?, ?>) tag;
                // Example: if the cached pair is ("Hi", d) and text is "Hi", d is reused. If text
                // is "Hello", it is formatted again and the tag is replaced.
                descriptor = (SpannedText) cached.second;
                if(!text.equals(cached.first)){
                    descriptor = HtmlFormatter.getInstance().format(text);
                    title.setTag(R.string.descriptor_id,new Pair<>(text, descriptor));
                }
            } else {
                descriptor = HtmlFormatter.getInstance().format(text);
                title.setTag(R.string.descriptor_id,new Pair<>(text, descriptor));
            }

            // The descriptor is only used to style container. The caption text itself is parsed
            // separately by HtmlSpanner below.
            if(descriptor != null) descriptor.trimTrailingWhitespace();
            MessageStyler.applyMessageStyle(descriptor, container);

            Spanned spanned = new HtmlSpanner().fromHtml(text);
            title.setText(spanned);

            // Hidden when the parsed caption is empty, even though the raw text was not.
            title.setVisibility(spanned.length() == 0 ? View.GONE : View.VISIBLE);
            TextHelper.enableLinkOpening(title);
        } else {
            title.setVisibility(View.GONE);
            title.setText(null);
            // Clearing the tag keeps a later bind from reusing a descriptor cached for another
            // message.
            title.setTag(R.string.descriptor_id,null);
        }

    }

    @Override
    public void setProgress(float progress) {
        this.progress.setProgress(progress);
    }

}
