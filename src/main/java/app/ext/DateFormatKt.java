package app.ext;

import android.content.res.Resources;

import j$.time.Instant;
import j$.time.LocalDate;
import j$.time.ZoneId;
import j$.time.format.DateTimeFormatter;
import j$.time.format.DateTimeParseException;

import java.util.List;
import java.util.Locale;

import kotlin.b0.d.n_2;

import m.c.a.b;

import ru.telralor.app.R;

public final class DateFormatKt {
    // Formats the instant in the GMT+3 zone.
    public static final String formatInstant(Instant instant, String pattern) {
        n_2.g(instant, "<this>");
        n_2.g(pattern, "pattern");
        String str = DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of("GMT+3")).format(instant);
        n_2.f(str, "ofPattern(pattern)\n     …\"))\n        .format(this)");
        return str;
    }

    /**
     * The pattern is applied in the default locale, so month and day names follow the device
     * language.
     */
    public static final String formatDate(LocalDate localDate, String pattern) {
        n_2.g(localDate, "<this>");
        n_2.g(pattern, "pattern");
        String formatted = localDate.format(DateTimeFormatter.ofPattern(pattern));
        n_2.f(formatted, "this.format(DateTimeFormatter.ofPattern(pattern))");
        return formatted;
    }

    /**
     * Expects exactly two entries; any other size yields an empty string. y().a() minus one
     * indexes R.array.months, so it must be 1-based and within the array.
     */
    public static final String formatDateRange(List<String> list, Resources resources) {
        String str;
        n_2.g(list, "<this>");
        n_2.g(resources, "resources");
        if (list.size() == 2) {
            b startDate = b.G(list.get(0));
            b endDate = b.G(list.get(1));
            // When both y().a() and R() match, only the start's month and k() are printed, with no
            // range dash.
            if (startDate.y().a() == endDate.y().a() && n_2.c(startDate.R(), endDate.R())) {
                str = resources.getStringArray(R.array.months)[startDate.y().a() - 1] + " " + startDate.k();
            } else {
                String[] stringArray = resources.getStringArray(R.array.months);
                str = stringArray[startDate.y().a() - 1] + " " + startDate.k() + "—" + stringArray[endDate.y().a() - 1] + " " + endDate.k();
            }
        } else {
            str = "";
        }
        return str;
    }

    public static final String formatFullDate(b date) {
        n_2.g(date, "<this>");
        return date.f() + " " + date.y().c(Locale.getDefault()) + ", " + date.k();
    }

    /**
     * Inclusive: equal dates count as on or after.
     */
    public static final boolean isOnOrAfter(LocalDate localDate, LocalDate otherDate) {
        n_2.g(localDate, "<this>");
        n_2.g(otherDate, "otherDate");
        return localDate.isAfter(otherDate) || n_2.c(localDate, otherDate);
    }

    /**
     * Inclusive: equal dates count as on or before.
     */
    public static final boolean isOnOrBefore(LocalDate localDate, LocalDate otherDate) {
        n_2.g(localDate, "<this>");
        n_2.g(otherDate, "otherDate");
        return localDate.isBefore(otherDate) || n_2.c(localDate, otherDate);
    }

    // True unless the list holds two dates whose k() values differ.
    public static final boolean isSameDayRange(List<String> list) {
        n_2.g(list, "<this>");
        return list.size() != 2 || b.G(list.get(0)).k() == b.G(list.get(1)).k();
    }

    /**
     * Returns null only for text the pattern cannot parse. An invalid pattern throws
     * IllegalArgumentException, which is not caught.
     */
    public static final LocalDate parseDate(String str, String pattern) {
        LocalDate localDate;
        n_2.g(str, "<this>");
        n_2.g(pattern, "pattern");
        try {
            localDate = LocalDate.parse(str, DateTimeFormatter.ofPattern(pattern));
        } catch (DateTimeParseException e) {
            localDate = null;
        }
        return localDate;
    }
}
