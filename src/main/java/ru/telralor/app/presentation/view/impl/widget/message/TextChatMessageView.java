/*
 * Renders a text message as HTML. The text is linkified and turned into a Spanned for display, and
 * it is also formatted into a SpannedText that styles the message container. The formatted result
 * is cached on the title as a tag together with its source HTML, so rebinding the same text skips
 * formatting. setModel wraps the work so that a failure is reported with the message as JSON, and
 * a global span override is reset afterwards.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;

import androidx.emoji.widget.EmojiAppCompatTextView;

import butterknife.BindView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import app.chat.message.ChatMessage;
import app.ext.TextLinksKt;
import app.feedback.MessageStyler;
import app.feedback.TextHelper;
import app.map.html.HtmlSpanner;
import app.ui.html.HtmlFormatter;
import app.ui.html.HtmlSpanBuilder;
import app.ui.html.SpannedText;

import ru.telralor.app.R;

public class TextChatMessageView extends ChatMessageView<ChatMessage> {

    /**
     * Line width in characters shared by all instances; it is -1 until the first bind measures it
     * from a title.
     */
    private static int maxCharsInLine = -1;

    @BindView(R.id.view_chatMessage_title) EmojiAppCompatTextView title;

    public TextChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static boolean hasMaxCharsInLine() {
        return maxCharsInLine != -1;
    }

    private void setModelInner(ChatMessage model) {
        super.setModel(model);
        String text = model.message.text;
        if (!hasMaxCharsInLine()) {
            setsMaxCharsInLineCount(TextHelper.maxCharsFitting(title));
        }
        // The override is global. With inline buttons it is -1, and setModel resets it to -1 when
        // the bind ends.
        HtmlSpanBuilder.setOverride(hasInlineButtons ? -1 : maxCharsInLine);
        if (hasInlineButtons) {
            // -1 is MATCH_PARENT, so a message with inline buttons gets a full-width title.
            title.getLayoutParams().width = -1;
        }
        Spanned spanned = null;
        String html = TextLinksKt.linkifyHtml(text);
        if (html != null) {
            spanned = new HtmlSpanner().fromHtml(html);
        }

        // When the HTML is null or the result trims to length zero, title and container are hidden
        // and the cached descriptor is cleared, so a recycled view shows nothing stale and the
        // next bind formats afresh.
        if ((spanned == null || TextUtils.getTrimmedLength(spanned) == 0)) {
            title.setVisibility(GONE);
            container.setVisibility(GONE);
            title.setText(null);
            title.setTag(R.string.descriptor_id, null);
            return;
        }

        title.setVisibility(VISIBLE);
        container.setVisibility(VISIBLE);
        Object descriptor = title.getTag(R.string.descriptor_id);
        SpannedText spannedText;
        if (descriptor != null) {
            Pair<?, ?> cached = (Pair<?, ?>) descriptor;
            spannedText = (SpannedText) cached.second;
            // Reformat only when the cached descriptor was formatted from another text
            if (!html.equals(cached.first)) {
                spannedText = HtmlFormatter.getInstance().format(html);
                title.setTag(R.string.descriptor_id, new Pair<>(html, spannedText));
            }
        } else {
            spannedText = HtmlFormatter.getInstance().format(html);
            title.setTag(R.string.descriptor_id, new Pair<>(html, spannedText));
        }
        if (spannedText != null) {
            spannedText.trimTrailingWhitespace();
        }
        // The trimmed SpannedText only styles the container; the title shows the Spanned built
        // above.
        MessageStyler.applyMessageStyle(spannedText, container);
        title.setText(spanned);

        TextHelper.enableLinkOpening(title);
    }

    private static void setsMaxCharsInLineCount(int maxCharsInLine) {
        TextChatMessageView.maxCharsInLine = maxCharsInLine;
    }

    /**
     * Left empty, so this view applies no cut style.
     */
    @Override
    protected void applyCutStyle(boolean applyCut) {
    }

    /**
     * On any failure, the model is serialized with Gson into the Crashlytics report and the error
     * is rethrown. The finally block clears the override even when setModelInner throws.
     */
    @Override
    public void setModel(ChatMessage model) {
        try {
            setModelInner(model);
        } catch (Throwable error) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Unable to parse ChatMessage: " + new Gson().toJson(model), error));
            throw error;
        } finally {
            HtmlSpanBuilder.setOverride(-1);
        }
    }
}
