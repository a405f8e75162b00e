/*
 * One style to apply over a stretch of the plain text; HtmlNode.apply produces it and
 * HtmlSpanBuilder.build consumes it.
 */
package app.ui.html;

import java.util.HashMap;
import java.util.Map;

public class RangeFormatting {

    /**
     * Start is inclusive and end exclusive, matching how they are passed to setSpan.
     */
    public final int start;
    public final int end;
    public final TagAttribute attribute;
    public final String value;
    /**
     * The tree depth of the node that produced this entry; build treats level 1 background colors
     * specially.
     */
    public final int level;
    /**
     * Extra values: HtmlNode puts padding-top and padding-bottom here for p formattings.
     */
    public final Map<String, String> attributes = new HashMap<>();

    public RangeFormatting(int start, int end, TagAttribute tagAttr, String value, int level) {
        this.start = start;
        this.end = end;
        this.attribute = tagAttr;
        this.value = value;
        this.level = level;
    }

    @Override
    public String toString() {
        return "RangeFormatting{" +
                "start=" + start +
                ", end=" + end +
                ", tagAttr=" + attribute +
                ", value='" + value + '\'' +
                ", level=" + level +
                '}';
    }
}
