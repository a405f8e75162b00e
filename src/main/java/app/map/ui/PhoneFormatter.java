/*
 * Adds a country prefix to a phone string. Text starting with 8 or +7 is returned unchanged, text
 * starting with 7 gains a plus, and anything else gains +7; for example, 7123 becomes +7123 and
 * 123 becomes +7123.
 */
package app.map.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PhoneFormatter {
    public static final String normalizePhone(String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        if (!StringsKt.startsWith(phone, "8", false)) {
            if (StringsKt.startsWith(phone, "+7", false)) {
                return phone;
            }
            if (StringsKt.startsWith(phone, "7", false)) {
                return Intrinsics.stringPlus("+", phone);
            }
            return Intrinsics.stringPlus("+7", phone);
        }
        return phone;
    }
}
