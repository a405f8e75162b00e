/*
 * Date helpers over java.time and Joda-Time: they format instants and local dates with
 * caller-given patterns, build month-and-year range text from a two-entry string list through the
 * months array in resources, compare LocalDates inclusively and parse text into a LocalDate that
 * is null on mismatch. The methods keep no state and do not call each other.
 */
package app.ext;

import android.content.res.Resources;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

import ru.telralor.app.R;

public final class DateFormatKt {
    // Formats the instant in the GMT+3 zone.
    public static final String formatInstant(Instant instant, String pattern) {
        Intrinsics.checkNotNullParameter(instant, "<this>");
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        // The zone is fixed, so the output does not follow the device's time zone; an invalid
        // pattern throws IllegalArgumentException from ofPattern.
        String formatted = DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of("GMT+3")).format(instant);
        Intrinsics.checkNotNullExpressionValue(formatted, "ofPattern(pattern)\n     …\"))\n        .format(this)");
        return formatted;
    }

    public static final String formatDate(LocalDate localDate, String pattern) {
        Intrinsics.checkNotNullParameter(localDate, "<this>");
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        // The formatter uses the default locale for text fields such as month names.
        String formatted = localDate.format(DateTimeFormatter.ofPattern(pattern));
        Intrinsics.checkNotNullExpressionValue(formatted, "this.format(DateTimeFormatter.ofPattern(pattern))");
        return formatted;
    }

    /**
     * Expects exactly two entries; any other size yields an empty string. monthOfYear().get() minus one
     * indexes R.array.months, so it must be 1-based and within the array.
     */
    public static final String formatDateRange(List<String> list, Resources resources) {
        String range;
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(resources, "resources");
        if (list.size() == 2) {
            // Each entry is parsed by DateTime.parse as ISO text; an unparseable entry throws, and
            // nothing here catches it.
            DateTime startDate = DateTime.parse(list.get(0));
            DateTime endDate = DateTime.parse(list.get(1));
            // When both monthOfYear().get() and year() match, only the start's month and getYear() are printed, with no
            // range dash.
            if (startDate.monthOfYear().get() == endDate.monthOfYear().get() && Intrinsics.areEqual(startDate.year(), endDate.year())) {
                range = resources.getStringArray(R.array.months)[startDate.monthOfYear().get() - 1] + " " + startDate.getYear();
            } else {
                String[] stringArray = resources.getStringArray(R.array.months);
                // E.g. start month 3 and end month 5 of year Y give months[2] Y—months[4] Y, with
                // an em dash and no spaces around it.
                range = stringArray[startDate.monthOfYear().get() - 1] + " " + startDate.getYear() + "—" + stringArray[endDate.monthOfYear().get() - 1] + " " + endDate.getYear();
            }
        } else {
            range = "";
        }
        return range;
    }

    public static final String formatFullDate(DateTime date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        // Day number, month name in the default locale, a comma, then the year; e.g. the fifth of
        // March in an English locale gives "5 March, " followed by the year.
        return date.getDayOfMonth() + " " + date.monthOfYear().getAsText(Locale.getDefault()) + ", " + date.getYear();
    }

    /**
     * Inclusive comparison: equal dates count, so calling it with the same date twice gives true.
     */
    public static final boolean isOnOrAfter(LocalDate localDate, LocalDate otherDate) {
        Intrinsics.checkNotNullParameter(localDate, "<this>");
        Intrinsics.checkNotNullParameter(otherDate, "otherDate");
        return localDate.isAfter(otherDate) || Intrinsics.areEqual(localDate, otherDate);
    }

    /**
     * Mirror of isOnOrAfter: true when the date is earlier than or equal to otherDate.
     */
    public static final boolean isOnOrBefore(LocalDate localDate, LocalDate otherDate) {
        Intrinsics.checkNotNullParameter(localDate, "<this>");
        Intrinsics.checkNotNullParameter(otherDate, "otherDate");
        return localDate.isBefore(otherDate) || Intrinsics.areEqual(localDate, otherDate);
    }

    // True unless the list holds two dates whose k() values differ.
    public static final boolean isSameDayRange(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // A list of any size other than two short-circuits to true without parsing anything.
        return list.size() != 2 || DateTime.parse(list.get(0)).getYear() == DateTime.parse(list.get(1)).getYear();
    }

    /**
     * Returns null when the text does not match the pattern; an invalid pattern itself still
     * throws, since only DateTimeParseException is caught.
     */
    public static final LocalDate parseDate(String text, String pattern) {
        LocalDate localDate;
        Intrinsics.checkNotNullParameter(text, "<this>");
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        try {
            localDate = LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern));
        } catch (DateTimeParseException e) {
            localDate = null;
        }
        return localDate;
    }
}
