package app.map.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PhoneFormatter {
    /**
     * Prefixes +7: "7123" becomes "+7123" and "123" becomes "+7123". Input starting with 8 or +7
     * is returned unchanged, and an empty string becomes "+7".
     */
    public static final String normalizePhone(String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        if (!StringsKt.startsWith$default(phone, "8", false, 2, (Object) null)) {
            if (StringsKt.startsWith$default(phone, "+7", false, 2, (Object) null)) {
                return phone;
            }
            if (StringsKt.startsWith$default(phone, "7", false, 2, (Object) null)) {
                return Intrinsics.stringPlus("+", phone);
            }
            return Intrinsics.stringPlus("+7", phone);
        }
        return phone;
    }
}
