/*
 * Turns an HTML string into styled text. format runs the custom span builder and falls back to the
 * platform HTML parser if that throws, while toSpanned always uses the platform parser. One shared
 * instance serves every caller.
 */
package app.ui.html;

import android.text.Html;
import android.text.Spanned;

public class HtmlFormatter {

    private static final HtmlFormatter INSTANCE = new HtmlFormatter();

    private HtmlFormatter() {}

    private SpannedText parseToSpans(String html) {
        HtmlSpanBuilder builder = new HtmlSpanBuilder(html);
        return builder.build();
    }

    public static HtmlFormatter getInstance() {
        return INSTANCE;
    }

    public SpannedText format(String html) {
        if (html == null || html.isEmpty()) {
            return null;
        }
        try {
            return parseToSpans(html);
        } catch (Exception e) {
            // Any failure in the custom builder drops to the platform parser, whose result carries
            // no label.
            return new SpannedText(Html.fromHtml(html));
        }
    }

    public Spanned toSpanned(String html) {
        if (html == null || html.isEmpty()) {
            return null;
        }
        return Html.fromHtml(html);
    }
}
