/*
 * Turns zero-based day indexes into localized day names and builds a multi-line weekly schedule
 * string for a map point. Index 0 is Monday, and 1 through 6 run from Tuesday to Sunday. Any other
 * value, negative or above 6, falls to the default branch and reads as Monday. formatWorkTime
 * relies on this scheme by using each schedule item's list position as its day index.
 */
package app.map.ui;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import app.map.point.MapPoint;

import ru.telralor.app.R;

/**
 * Localized day names and work-time text.
 */
public final class DayOfWeekFormatter {

    /**
     * Same index scheme as getDayName but with the "next" wording of each day; for example, 3
     * gives the next-Thursday string and 7 gives next Monday.
     */
    public static final String getNextDayName(Context context, int dayIndex) {
        String dayName;
        String expression;
        Intrinsics.checkNotNullParameter(context, "context");
        switch (dayIndex) {
            case 1:
                expression = "context.getString(R.stri….point_info_next_tuesday)";
                dayName = context.getString(R.string.point_info_next_tuesday);
                Intrinsics.checkNotNullExpressionValue(dayName, expression);
                return dayName;
            case 2:
                expression = "context.getString(R.stri…oint_info_next_wednesday)";
                dayName = context.getString(R.string.point_info_next_wednesday);
                Intrinsics.checkNotNullExpressionValue(dayName, expression);
                return dayName;
            case 3:
                expression = "context.getString(R.stri…point_info_next_thursday)";
                dayName = context.getString(R.string.point_info_next_thursday);
                Intrinsics.checkNotNullExpressionValue(dayName, expression);
                return dayName;
            case 4:
                expression = "context.getString(R.string.point_info_next_friday)";
                dayName = context.getString(R.string.point_info_next_friday);
                Intrinsics.checkNotNullExpressionValue(dayName, expression);
                return dayName;
            case 5:
                expression = "context.getString(R.stri…point_info_next_saturday)";
                dayName = context.getString(R.string.point_info_next_saturday);
                Intrinsics.checkNotNullExpressionValue(dayName, expression);
                return dayName;
            case 6:
                expression = "context.getString(R.string.point_info_next_sunday)";
                dayName = context.getString(R.string.point_info_next_sunday);
                Intrinsics.checkNotNullExpressionValue(dayName, expression);
                return dayName;
            default:
                expression = "context.getString(R.string.point_info_next_monday)";
                dayName = context.getString(R.string.point_info_next_monday);
                Intrinsics.checkNotNullExpressionValue(dayName, expression);
                return dayName;
        }
    }

    /**
     * Example: 5 gives the Saturday string, while 0, 7 and -1 all give Monday.
     */
    public static final String getDayName(Context context, int dayIndex) {
        Intrinsics.checkNotNullParameter(context, "context");
        String dayName;
        switch (dayIndex) {
            case 1:
                dayName = context.getString(R.string.point_info_tuesday);
                break;
            case 2:
                dayName = context.getString(R.string.point_info_wednesday);
                break;
            case 3:
                dayName = context.getString(R.string.point_info_thursday);
                break;
            case 4:
                dayName = context.getString(R.string.point_info_friday);
                break;
            case 5:
                dayName = context.getString(R.string.point_info_saturday);
                break;
            case 6:
                dayName = context.getString(R.string.point_info_sunday);
                break;
            default:
                dayName = context.getString(R.string.point_info_monday);
                break;
        }
        Intrinsics.checkNotNullExpressionValue(dayName, "when (dayOfWeek) {\n     …nt_info_monday)\n        }");
        return dayName;
    }

    public static final String formatWorkTime(Context context, MapPoint.WorkTime workTime) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workTime, "worktime");
        // Item i describes day i, so the list must start at Monday; an eighth or later item would
        // be labelled Monday again by the default branch.
        int size = workTime.getScheduleItems().size();
        String schedule = "";
        for (int i = 0; i < size; i++) {
            // Each line is the day name, a space, the item's display text and a newline, so the
            // result ends with a newline, and an empty schedule returns an empty string.
            schedule = schedule + getDayName(context, i) + " " + workTime.getScheduleItems().get(i).toDisplayText(context) + "\n";
        }
        return schedule;
    }
}
