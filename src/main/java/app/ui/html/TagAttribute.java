/*
 * Names the HTML attribute keys the span builder recognises, plus "p", which is matched as a tag
 * name. getName gives the exact string compared with jsoup keys and tag names.
 */
package app.ui.html;

public enum TagAttribute {
    BACKGROUND_COLOR("background-color"),
    FONT_SIZE("font-size"),
    FONT_WEIGHT("font-weight"),
    TEXT_COLOR("text-color"),
    TEXT_DECORATION("text-decoration"),
    PADDING_TOP("padding-top"),
    PADDING_BOTTOM("padding-bottom"),
    @Deprecated
    PARAGRAPH("p"),
    @Deprecated
    TEXT_DECORATION_COLOR("text-decoration-color");

    private String name;

    TagAttribute(String labelValue) {
        this.name = labelValue;
    }

    /**
     * A linear search by exact name that returns null when nothing matches.
     */
    public static TagAttribute parse(String value) {
        for (TagAttribute tagAttribute : values()) {
            if (tagAttribute.name.equals(value)) {
                return tagAttribute;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }
}
