/*
 * Gives a fixed, ordered list of eight section keys, and the same keys joined by commas without
 * spaces, e.g. fine,epd,debt_epd and so on up to other.
 */
package app.ext;

import java.util.List;

import kotlin.collections.CollectionsKt;
public final class SectionsKt {
    public static final List<String> sectionKeys() {
        return CollectionsKt.listOf("fine", "epd", "debt_epd", "sections", "fssp", "electricity", "mgts", "other");
    }

    public static final String sectionKeysJoined() {
        return String.join(",", sectionKeys());
    }
}
