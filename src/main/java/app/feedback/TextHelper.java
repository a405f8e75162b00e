package app.feedback;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Text helpers: toolbar titles cut with an ellipsis, tappable links, and line wrapping by width.
 */
public final class TextHelper {

    private TextHelper() {
    }

    public static void ellipsizeToolbarTitle(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setSingleLine(true);
                ((TextView) child).setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    public static void enableLinkOpening(TextView textView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * How many characters fit on one line of the text view: its maximum width (the screen width
     * when none is set), less its paddings, over the width of one character.
     */
    public static int maxCharsFitting(TextView textView) {
        int width = textView.getMaxWidth() > 0 && textView.getMaxWidth() < Integer.MAX_VALUE ? textView.getMaxWidth() : textView.getResources().getDisplayMetrics().widthPixels;
        width -= textView.getTotalPaddingLeft() + textView.getTotalPaddingRight();
        float charWidth = textView.getPaint().measureText("o");
        return charWidth > 0 ? Math.max(1, (int) (width / charWidth)) : width;
    }

    /**
     * Inserts a line break after the space that ends a line of at most width characters; no
     * character of the text is removed or replaced.
     */
    public static String wrapText(String text, int width) {
        StringBuilder out = new StringBuilder();
        int lineLength = 0;
        int wordStart = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i < text.length() && text.charAt(i) != ' ' && text.charAt(i) != '\n') continue;
            String word = text.substring(wordStart, i);
            if (lineLength > 0 && lineLength + word.length() > width) {
                out.append('\n');
                lineLength = 0;
            }
            out.append(word);
            lineLength += word.length();
            if (i < text.length()) {
                out.append(text.charAt(i));
                lineLength = text.charAt(i) == '\n' ? 0 : lineLength + 1;
            }
            wordStart = i + 1;
        }
        return out.toString();
    }
}
