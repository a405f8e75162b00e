/*
 * Mirrors a jsoup subtree as a tree of nodes, each of which knows the plain text it renders to and
 * that text's length, computed bottom-up in the constructor. Whitespace-only text is dropped, and
 * so are empty elements other than br and p, which become a newline instead. Afterwards apply
 * walks the tree in preorder with an OffsetTracker. It fixes each node's character range and sends
 * one RangeFormatting for each recognised attribute, plus one for each p element, to the tracker's
 * builder.
 */
package app.ui.html;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public class HtmlNode {

    /**
     * Children are kept in document order and are fully built before buildText runs, so their text
     * and length are already available to it.
     */
    private final List<HtmlNode> children = new ArrayList<>();
    private final Node node;
    private final int length;
    private final int depth;
    private final String text;
    /**
     * Start is inclusive and end exclusive in the plain text. It stays null until apply runs, and
     * applyAttribute relies on it being set.
     */
    private Pair<Integer, Integer> range;

    public HtmlNode(Node node, int depth, int offset) {
        this.node = node;
        this.depth = depth;
        int childOffset = 0;
        List<Node> childNodes = node.childNodes();
        for (int i = 0; i < childNodes.size(); i++) {
            Node child = childNodes.get(i);
            if (child instanceof TextNode) {
                // A text node holding only whitespace contributes nothing and gets no HtmlNode.
                if (((TextNode) child).text().trim().isEmpty()) {
                    continue;
                }
                ((TextNode) child).text(((TextNode) child).text());
            }
            if (child instanceof Element) {
                // An element without children either becomes a single newline (br or p) or is
                // skipped, so empty inline tags leave no trace in the text.
                if (((Element) child).childNodes().isEmpty()) {
                    if (((Element) child).tagName().equals("br")) {
                        child = new TextNode(String.valueOf('\n'));
                    } else if (((Element) child).tagName().equals("p")) {
                        child = new TextNode(String.valueOf('\n'));
                    } else {
                        continue;
                    }
                }
            }
            // The recursion builds the whole subtree before this node's own text is computed
            // below.
            children.add(new HtmlNode(child, depth + 1, childOffset++));
        }
        Pair<Integer, String> positions = buildText();
        this.length = positions.first;
        this.text = positions.second;
    }

    /**
     * A text leaf yields its whole text, wrapped in newlines when its parent is a p; any other
     * leaf yields "" with length 0. An inner node joins its children's output and wraps the result
     * in newlines if it is itself a p. For example, a body holding "a", an empty br and "b" yields
     * "a\nb" of length 3, and a p holding "hi" yields "\nhi\n" of length 4.
     */
    private Pair<Integer, String> buildText() {

        boolean leaf = children.isEmpty();
        Pair<Integer, String> result;
        if (leaf) {
            int length = 0;
            StringBuilder builder = new StringBuilder();
            Node node = this.node;
            String text = "";
            if (node instanceof TextNode) {
                // The newline text nodes created in the constructor have no parent, so they never
                // count as inside a p.
                boolean insideP = node.parentNode() instanceof Element
                        && ((Element) this.node.parentNode()).tagName().equals(TagAttribute.PARAGRAPH.getName());
                length += textLength(this.node);
                if (insideP) {
                    length++;
                    builder.append('\n');
                }
                builder.append(((TextNode) this.node).getWholeText());
                if (insideP) {
                    length++;
                    builder.append('\n');
                }
                result = new Pair<>(length, builder.toString());
            } else {
                result = new Pair<>(length, text);
            }
        } else {
            int length = 0;
            StringBuilder builder = new StringBuilder();
            Node node = this.node;
            boolean isBlock = node instanceof Element
                    && ((Element) node).tagName().equals("p");
            if (isBlock) {
                builder.append('\n');
                length++;
            }
            for (HtmlNode child : children) {
                Node childNode = child.node;
                // A text child is taken raw here; the surrounding newlines of a p come from
                // isBlock, not from the child.
                if (childNode instanceof TextNode) {
                    length += textLength(childNode);
                    builder.append(((TextNode) child.node).getWholeText());
                } else if (childNode instanceof Element) {
                    Element childElement = (Element) childNode;
                    // Only a br that has children reaches this branch, because empty ones were
                    // already turned into newline text.
                    if (childElement.tagName().equals("br")) {
                        builder.append('\n');
                        length++;
                    } else if (!child.children.isEmpty() && childElement.tagName().equals("p")) {
                        // A p whose text is blank adds a single newline instead of its own text.
                        if (!child.text.trim().isEmpty()) {
                            builder.append(child.text);
                            length += child.length;
                        } else {
                            builder.append('\n');
                            length++;
                        }
                    } else {
                        // Any other element contributes its children's text, recomputed here, so
                        // nothing is added for the element itself.
                        for (HtmlNode childChild : child.children) {
                            Pair<Integer, String> pair = childChild.buildText();
                            length += pair.first;
                            builder.append(pair.second);
                        }
                    }
                }
            }
            if (isBlock) {
                length++;
                builder.append('\n');
            }
            result = new Pair<>(length, builder.toString());
        }
        return result;
    }

    /**
     * Length of the text node's unescaped text, the same string that goes into the text.
     */
    private static int textLength(Node node) {
        return ((TextNode) node).getWholeText().length();
    }

    /**
     * Matches the attribute key against the TagAttribute names. A match adds a formatting over
     * this node's whole range at level depth; unknown keys are ignored. It must run after apply
     * has set range.
     */
    private void applyAttribute(OffsetTracker tracker, Attribute attr) {
        String key = attr.getKey();
        if (TagAttribute.BACKGROUND_COLOR.getName().equals(key)) {
            tracker.getBuilder().addFormatting(new RangeFormatting(range.first, range.second, TagAttribute.BACKGROUND_COLOR, attr.getValue(), depth));
        } else if (TagAttribute.TEXT_COLOR.getName().equals(key)) {
            tracker.getBuilder().addFormatting(new RangeFormatting(range.first, range.second, TagAttribute.TEXT_COLOR, attr.getValue(), depth));
        } else if (TagAttribute.TEXT_DECORATION.getName().equals(key)) {
            tracker.getBuilder().addFormatting(new RangeFormatting(range.first, range.second, TagAttribute.TEXT_DECORATION, attr.getValue(), depth));
        } else if (TagAttribute.FONT_SIZE.getName().equals(key)) {
            tracker.getBuilder().addFormatting(new RangeFormatting(range.first, range.second, TagAttribute.FONT_SIZE, attr.getValue(), depth));
        } else if (TagAttribute.FONT_WEIGHT.getName().equals(key)) {
            tracker.getBuilder().addFormatting(new RangeFormatting(range.first, range.second, TagAttribute.FONT_WEIGHT, attr.getValue(), depth));
        }
    }

    public int getLength() {
        return length;
    }

    public int getDepth() {
        return depth;
    }

    public Node getNode() {
        return node;
    }

    /**
     * Preorder: this node takes its start from the tracker before any of its children, so
     * formattings reach the builder parent first and in document order.
     */
    public void apply(OffsetTracker tracker) {
        int current = tracker.advance(this);
        range = new Pair<>(current, current + length);
        for (Attribute attr : node.attributes()) {
            applyAttribute(tracker, attr);
        }
        // A p gets its own PARAGRAPH formatting, which carries the padding-top and padding-bottom
        // attribute values in its attributes map when they are present.
        if (node instanceof Element && ((Element) node).tagName().equals(TagAttribute.PARAGRAPH.getName())) {
            RangeFormatting paragraph = new RangeFormatting(range.first, range.second, TagAttribute.PARAGRAPH, null, depth);
            if (node.hasAttr(TagAttribute.PADDING_TOP.getName())) {
                paragraph.attributes.put(TagAttribute.PADDING_TOP.getName(), node.attr(TagAttribute.PADDING_TOP.getName()));
            }
            if (node.hasAttr(TagAttribute.PADDING_BOTTOM.getName())) {
                paragraph.attributes.put(TagAttribute.PADDING_BOTTOM.getName(), node.attr(TagAttribute.PADDING_BOTTOM.getName()));
            }
            tracker.getBuilder().addFormatting(paragraph);
        }
        for (HtmlNode child : children) {
            child.apply(tracker);
        }
    }

    @Override
    public String toString() {
        return text;
    }
}
