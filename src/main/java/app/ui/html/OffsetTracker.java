/*
 * Hands out start offsets to HtmlNodes during HtmlNode.apply. It keeps one running total per tree
 * depth and holds the builder that receives the formattings.
 */
package app.ui.html;

import android.util.SparseIntArray;

import org.jsoup.nodes.Element;

public class OffsetTracker {

    private SparseIntArray offsets = new SparseIntArray();
    private HtmlSpanBuilder builder;

    public OffsetTracker(HtmlSpanBuilder builder) {
        this.builder = builder;
    }

    public HtmlSpanBuilder getBuilder() {
        return builder;
    }

    /**
     * Returns the running total at the node's depth (0 the first time) and adds the node's length
     * to it. For a p it also moves the next depth on by one, so the p's children start after its
     * leading newline. For example, siblings of lengths 2 and 3 at depth 1 start at 0 and 2.
     */
    public int advance(HtmlNode node) {
        int current = offsets.get(node.getDepth());
        int next = current + node.getLength();
        offsets.put(node.getDepth(), next);
        if (node.getNode() instanceof Element) {
            if (((Element) node.getNode()).tagName().equals(TagAttribute.PARAGRAPH.getName())) {
                offsets.put(node.getDepth() + 1, offsets.get(node.getDepth() + 1) + 1);
            }
        }
        return current;
    }
}
