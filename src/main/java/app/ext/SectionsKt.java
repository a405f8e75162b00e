package app.ext;

import java.util.List;

import kotlin.w.p;

public final class SectionsKt {
    /**
     * sectionKeysJoined is built from this list, so any key added here also appears there in the
     * same order.
     */
    public static final List<String> sectionKeys() {
        return p.j("fine", "epd", "debt_epd", "sections", "fssp", "electricity", "mgts", "other");
    }

    public static final String sectionKeysJoined() {
        return p.W(sectionKeys(), ",", null, null, 0, null, null, 62, null);
    }
}
