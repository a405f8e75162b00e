/*
 * Tests HtmlFormatter and TextHelper under Robolectric. Style attributes on span tags become
 * Android spans at the right offsets, entities are decoded, and paragraphs wrap at a forced width.
 * wrapText is checked to only add line breaks.
 */
package app.ui.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import app.feedback.TextHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HtmlFormatterTest {

    @Test
    public void styleAttributesBecomeSpansOverTheirText() {
        SpannedText text = HtmlFormatter.getInstance().format(
                "Hi <span font-weight=\"bold\">bold</span> and <span text-decoration=\"underline\">line</span>");
        assertEquals("Hi bold and line", text.toString());
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        // The tags are removed from the text, so "Hi " fills offsets 0 to 2 and the bold span
        // covers 3 up to 7.
        assertEquals(3, text.getSpanStart(bold[0]));
        assertEquals(7, text.getSpanEnd(bold[0]));
        UnderlineSpan[] underline = text.getSpans(0, text.length(), UnderlineSpan.class);
        // "Hi bold and " is 12 characters long, so the underline starts at offset 12.
        assertEquals(12, text.getSpanStart(underline[0]));
        // An empty input yields null, not an empty SpannedText.
        assertNull(HtmlFormatter.getInstance().format(""));
    }

    @Test
    public void anEscapedCharacterShowsAsItself() {
        assertEquals("Tom & Jerry", HtmlFormatter.getInstance().format("Tom &amp; Jerry").toString());
    }

    @Test
    public void wrappedParagraphsBreakBetweenWords() {
        // Forces a wrap width of 8. The finally block resets it to -1 so later tests don't run
        // with this width.
        HtmlSpanBuilder.setOverride(8);
        try {
            // The paragraph opens with a newline. "one two three" breaks after "one two " (8
            // characters), and a newline follows the paragraph's end. "four five six" then breaks
            // after "four ", because "four five" would be 9 characters.
            assertEquals("\none two \nthree\nfour \nfive six",
                    HtmlFormatter.getInstance().format("<p>one two three</p>four five six").toString());
        } finally {
            HtmlSpanBuilder.setOverride(-1);
        }
    }

    @Test
    public void wrapTextOnlyInsertsLineBreaks() {
        // At width 8, "one two " fills the line exactly, so the break goes before three and the
        // trailing space stays. An existing newline is kept as it is.
        assertEquals("one two \nthree", TextHelper.wrapText("one two three", 8));
        assertEquals("a\nb", TextHelper.wrapText("a\nb", 8));
    }
}
