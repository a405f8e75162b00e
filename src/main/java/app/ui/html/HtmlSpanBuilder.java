/*
 * Builds Android spans from HTML. The constructor parses the HTML with jsoup, builds the HtmlNode
 * tree of the body and keeps its rendered plain text. When the global override flag is set and
 * TextHelper.wrapText changes the text's length, the inserted characters are spliced back into the
 * HTML and the tree is rebuilt from the result. build then walks the tree to collect
 * RangeFormatting entries and turns each one into a span over the plain text.
 */
package app.ui.html;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.feedback.TextHelper;

import org.jsoup.Jsoup;
import org.jsoup.parser.Parser;

public class HtmlSpanBuilder {

    /**
     * Shared by all instances. -1 means no override; any other value is passed to
     * TextHelper.wrapText.
     */
    private static int overrideFlag = -1;

    private String plainText;
    private String normalizedText;
    private HtmlNode root;
    private final List<RangeFormatting> formattings = new ArrayList<>();
    private SpannableStringBuilder spannable;

    public HtmlSpanBuilder(String html) {
        // Every "<p>" is rewritten to "<p/>" before parsing, and pretty printing is turned off.
        org.jsoup.nodes.Document document = Jsoup.parse(html.replaceAll("<p>", "<p/>"));
        document.outputSettings().indentAmount(0).prettyPrint(false);
        // This is the second child of the document's first node, which in jsoup's usual
        // html/head/body tree is the body.
        root = new HtmlNode(document
                .childNode(0)
                .childNode(1), 0, 0);
        plainText = root.toString();
        root = new HtmlNode(document
                .childNode(0)
                .childNode(1), 0, 0);
        plainText = root.toString();
        if (isOverridden()) {
            normalizedText = TextHelper.wrapText(plainText, overrideFlag);
            // Equal lengths mean wrapText inserted nothing that needs splicing back, so the tree
            // stays as it is.
            if (plainText.length() != normalizedText.length()) {
                List<Pair<Integer, Character>> chars = collectChars(html);
                int offset = 0;
                // Walks both texts side by side, with offset counting the characters already
                // inserted. At each mismatch the normalised character is inserted, marked -2, just
                // before the HTML character whose plain index is i. For example, "abcd" against
                // "ab\ncd" mismatches at i 2, so a newline goes in before c and offset becomes 1,
                // after which d matches.
                for (int i = 0; i < plainText.length(); i++) {
                    char ch = plainText.charAt(i);
                    if (ch != normalizedText.charAt(i + offset)) {
                        for (int j = 0; j < chars.size(); j++) {
                            if (chars.get(j).first == i) {
                                chars.add(j, new Pair<>(-2, normalizedText.charAt(i + offset)));
                                offset++;
                                break;
                            }
                        }
                    }
                }
                StringBuilder htmlNormalized = new StringBuilder();
                for (Pair<Integer, Character> character : chars) {
                    // Every newline, whether inserted or already in the HTML, is written as "<p/>"
                    // in the HTML that is parsed again below.
                    if (character.second == '\n') {
                        htmlNormalized.append("<p/>");
                    } else {
                        htmlNormalized.append(character.second);
                    }
                }
                document = Jsoup.parse(htmlNormalized.toString().replace("<p>", "<p/>"));
                document.outputSettings().indentAmount(0).prettyPrint(false);
                root = new HtmlNode(document
                        .childNode(0)
                        .childNode(1), 0, 0);
                plainText = root.toString();
            }
        }
    }


    private void applyBackgroundColor(RangeFormatting formatting) {
        try {
            // "transparent" maps to a fully transparent color
            int color;
            if ("transparent".equals(formatting.value)) {
                color = Color.TRANSPARENT;
            } else {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". A value it
                // rejects throws, the error is printed, and that range gets no background.
                color = Color.parseColor(formatting.value);
            }

            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(color);
            spannable.setSpan(backgroundColorSpan, formatting.start, formatting.end, getSpanFlags());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyForegroundColor(RangeFormatting formatting) {
        try {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(formatting.value));
            spannable.setSpan(foregroundColorSpan, formatting.start, formatting.end, getSpanFlags());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyFontWeight(RangeFormatting formatting) {
        CharacterStyle span = null;
        // "bold" and "medium" both map to bold and "normal" maps to normal; any other value adds
        // no span.
        switch (formatting.value) {
            case "bold":
            case "medium":
                span = new StyleSpan(Typeface.BOLD);
                break;
            case "normal":
                span = new StyleSpan(Typeface.NORMAL);
                break;
        }
        if (span == null) return;
        spannable.setSpan(span, formatting.start, formatting.end, getSpanFlags());
    }

    private void applyPadding(RangeFormatting formatting) {
        String top = formatting.attributes.get(TagAttribute.PADDING_TOP.getName());
        String bottom = formatting.attributes.get(TagAttribute.PADDING_BOTTOM.getName());
    }

    private void applyTextDecoration(RangeFormatting formatting) {
        CharacterStyle characterStyle = null;
        // Only "line-through" and "underline" are recognised; any other value adds no span.
        switch (formatting.value) {
            case "line-through":
                characterStyle = new StrikethroughSpan();
                break;
            case "underline":
                characterStyle = new UnderlineSpan();
                break;
        }
        if (characterStyle == null) {
            return;
        }
        spannable.setSpan(characterStyle, formatting.start, formatting.end, getSpanFlags());
    }

    private void applyTextDecorationColor(RangeFormatting formatting) {
    }

    private void applyFontSize(RangeFormatting formatting) {
        try {
            // The value must be a bare integer, and it is read in dp because the span's second
            // argument is true. "14" works, while "14px" throws NumberFormatException, which is
            // caught, so the span is skipped.
            int textSize = parseSize(formatting.value);
            AbsoluteSizeSpan absoluteSpan = new AbsoluteSizeSpan(textSize, true);
            spannable.setSpan(absoluteSpan, formatting.start, formatting.end, getSpanFlags());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int parseSize(String value) {
        return Integer.parseInt(value);
    }

    /**
     * A fresh tracker means offsets count from zero at the root; formattings are appended to this
     * builder's list.
     */
    private void walkTree() {
        OffsetTracker tracker = new OffsetTracker(this);
        root.apply(tracker);
    }

    /**
     * Yields one pair per HTML character, holding its plain-text index for text or -1 for tag
     * characters. A "<br/>" or a p tag moves the index on by one, because it becomes a newline in
     * the plain text. For example, "a<br/>b" gives a at 0 and b at 2.
     */
    private List<Pair<Integer, Character>> collectChars(String html) {
        List<Pair<Integer, Character>> pairs = new LinkedList<>();
        int offset = 0;
        boolean insideTag = false;
        for (int i = 0; i < html.length(); i++) {
            if (insideTag && html.charAt(i) == '>') {
                pairs.add(new Pair<>(-1, html.charAt(i)));
                insideTag = false;
            } else if (html.charAt(i) == '<'
                    && i + 5 < html.length()) {
                insideTag = true;

                String substring = html.substring(i, i + 5);
                if (substring.equals("<br/>") || substring.startsWith("<p>") || substring.startsWith("<p/>")
                        || substring.startsWith("<p ") || substring.startsWith("</p>")) {
                    offset++;
                }
                pairs.add(new Pair<>(-1, html.charAt(i)));
            } else if (insideTag) {
                pairs.add(new Pair<>(-1, html.charAt(i)));
            } else {
                pairs.add(new Pair<>(offset, html.charAt(i)));
                offset++;
                // An entity such as "&amp;" is a single character of the plain text.
                int end = html.charAt(i) == '&' ? html.indexOf(';', i) : -1;
                if (end > i && Parser.unescapeEntities(html.substring(i, end + 1), false).length() == 1) {
                    while (i < end) {
                        pairs.add(new Pair<>(-1, html.charAt(++i)));
                    }
                }
            }
        }
        return pairs;
    }

    /**
     * Inclusive at both ends, so text later inserted at either edge of a span takes on its style.
     */
    private int getSpanFlags() {
        return Spanned.SPAN_INCLUSIVE_INCLUSIVE;
    }

    public static boolean isOverridden() {
        return overrideFlag != -1;
    }

    /**
     * Affects every builder constructed afterwards, because the flag is static.
     */
    public static void setOverride(int overrideFlag) {
        HtmlSpanBuilder.overrideFlag = overrideFlag;
    }

    void addFormatting(RangeFormatting formatting) {
        formattings.add(formatting);
    }

    /**
     * Walks the tree first so the formattings list is full, then lays spans over the plain text in
     * list order. A background color at level 1, on the root's direct children, is not drawn as a
     * span. Its value becomes the label of the result instead, and if there are several, the last
     * one wins.
     */
    public SpannedText build() {
        walkTree();
        spannable = new SpannableStringBuilder(plainText);
        String paddings = null;
        for (RangeFormatting formatting : formattings) {
            if (formatting.level == 1 && formatting.attribute == TagAttribute.BACKGROUND_COLOR) {
                paddings = formatting.value;
                continue;
            }
            switch (formatting.attribute) {
                case FONT_SIZE:
                    applyFontSize(formatting);
                    break;
                case TEXT_COLOR:
                    applyForegroundColor(formatting);
                    break;
                case BACKGROUND_COLOR:
                    applyBackgroundColor(formatting);
                    break;
                case FONT_WEIGHT:
                    applyFontWeight(formatting);
                    break;
                case TEXT_DECORATION:
                    applyTextDecoration(formatting);
                    break;
                case TEXT_DECORATION_COLOR:
                    applyTextDecorationColor(formatting);
                    break;
                case PARAGRAPH:
                    applyPadding(formatting);
                    break;
            }
        }
        if (paddings == null) {
            return new SpannedText(spannable);
        } else {
            return new SpannedText(spannable, paddings);
        }
    }

    public String getPlainText() {
        return plainText;
    }
}
