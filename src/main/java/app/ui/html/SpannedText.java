/*
 * Wraps a Spanned, passes every Spanned call through to it and adds an optional label.
 * HtmlSpanBuilder.build sets the label to a top-level background color, while HtmlFormatter's
 * fallback path leaves it null.
 */
package app.ui.html;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class SpannedText implements Spanned {

    private Spanned spanned;
    private String label;

    public SpannedText(Spanned spanned) {
        this.spanned = spanned;
    }

    /**
     * The label holds the value build took from a level-1 background color.
     */
    public SpannedText(Spanned spanned, String label) {
        this.spanned = spanned;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Acts only when the wrapped text is an editable SpannableStringBuilder; any other kind is
     * left unchanged.
     */
    public void trimTrailingWhitespace() {
        // Deletes from the end while the last character is a space or newline. For example, "ab
        // \n" becomes "ab", and text made only of whitespace becomes empty.
        if (spanned instanceof SpannableStringBuilder) {
            // delete trailing spaces and line breaks one by one
            for (int i = length() - 1; i >= 0 && (charAt(i) == ' ' || charAt(i) == '\n'); i--) {
                ((SpannableStringBuilder) spanned).delete(i, i + 1);
            }
        }
    }

    @Override
    public char charAt(int index) {
        return spanned.charAt(index);
    }

    @Override
    public boolean equals(Object obj) {
        return spanned.equals(obj);
    }

    @Override
    public int getSpanEnd(Object tag) {
        return spanned.getSpanEnd(tag);
    }

    @Override
    public int getSpanFlags(Object tag) {
        return spanned.getSpanFlags(tag);
    }

    @Override
    public int getSpanStart(Object tag) {
        return spanned.getSpanStart(tag);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        return spanned.getSpans(start, end, type);
    }

    @Override
    public int hashCode() {
        return spanned.hashCode();
    }

    @Override
    public int length() {
        return spanned.length();
    }

    @SuppressWarnings("unchecked")
    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        return spanned.nextSpanTransition(start, limit, type);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return spanned.subSequence(start, end);
    }

    @Override
    public String toString() {
        return spanned.toString();
    }
}
