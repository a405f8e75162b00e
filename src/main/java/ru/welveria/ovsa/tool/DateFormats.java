/*
 * Turns Date values into display strings: fixed patterns for ISO, dotted and long dates, and
 * relative wording such as today, yesterday or tomorrow taken from string resources. Each relative
 * method asks daysBetween for the calendar-day offset of a date from a reference moment. It then
 * picks a pattern or resource from that offset, falling back on whether the two dates share a
 * year. The formatters are static and shared across calls, and days are judged in the default time
 * zone through Calendar.getInstance().
 */
package ru.welveria.ovsa.tool;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ru.welveria.ovsa.R;

public class DateFormats {

    /**
     * Each pattern is bound to the default locale as it stands when the class is first loaded, so
     * month names do not follow a later locale change.
     */
    public static SimpleDateFormat dotDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    private static SimpleDateFormat isoMonthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    private static SimpleDateFormat widgetDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
    private static SimpleDateFormat notesDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());

    //Relative formats
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private static SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd.MM", Locale.getDefault());


    public static SimpleDateFormat longDateFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault());
    private static SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

    /**
     * MMMM gives the full month name and MMM the short one in that locale; d prints no leading
     * zero, while dd pads to two digits.
     */
    public static SimpleDateFormat dayMonthNameFormat = new SimpleDateFormat("d MMMM", Locale.getDefault());
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.getDefault());
    public static SimpleDateFormat dayMonthNameTimeFormat = new SimpleDateFormat("d MMMM HH:mm", Locale.getDefault());
    private static SimpleDateFormat shortDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
    private static SimpleDateFormat monthYearShortFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());

    public static SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat("d MMMM yyyy HH:mm", Locale.getDefault());
    public static SimpleDateFormat longDateFormatAhh = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());

    private static Calendar calendar = Calendar.getInstance();

    public static String formatIsoDate(Date date) {
        if (date == null) {
            return null;
        }
        return isoDateFormat.format(date);
    }

    /**
     * Null in, null out, as in formatIsoDate and formatYearMonth.
     */
    public static String formatDottedDate(Date date) {
        if (date == null) {
            return null;
        }
        return dotDateFormat.format(date);
    }

    /**
     * Short list label: the time alone for today, the yesterday resource for the day before, and
     * otherwise day and month name, with the year only outside the current year. A date one day
     * ahead gets no special word and falls to the date branch.
     */
    public static String formatRelativeDate(Context context, Date date) {
        Date now = new Date();
        // daysBetween(date, now) is positive when date lies after now, so -1 means date is on the
        // day before now.
        int daysBetween = daysBetween(date, now);
        if (daysBetween == 0) { //сегодня
            return timeFormat.format(date);
        } else if (daysBetween == -1) { //вчера
            return context.getString(R.string.yesterday);
        } else {
            Calendar calendarDate = Calendar.getInstance();
            calendarDate.setTime(date);
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTime(now);

            if (calendarDate.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)) {
                //this year
                return dayMonthNameFormat.format(date);
            } else {
                return longDateFormatAhh.format(date);
            }
        }
    }

    public static String formatRelativeToNow(Context context, Date date) {
        return formatRelativeTo(context, date, new Date());
    }

    /**
     * Always carries the time: the yesterday, today and tomorrow resources each receive HH:mm, so
     * a date tomorrow at 09:30 passes 09:30 to tomorrow_at. Other days use d MMMM HH:mm, or d MMMM
     * yyyy HH:mm when the year differs from now.
     */
    public static String formatRelativeTo(Context context, Date date, Date now) {
        int daysBetween = daysBetween(date, now);
        if (daysBetween == -1) { //вчера
            return context.getString(R.string.yesterday_at, timeFormat.format(date));
        } else if (daysBetween == 0) { //сегодня
            return context.getString(R.string.today_at, timeFormat.format(date));
        } else if (daysBetween == 1) { //завтра
            return context.getString(R.string.tomorrow_at, timeFormat.format(date));
        } else {
            Calendar calendarDate = Calendar.getInstance();
            calendarDate.setTime(date);
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTime(now);

            if (calendarDate.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)) {
                return dayMonthNameTimeFormat.format(date);
            } else {
                return fullDateTimeFormat.format(date);
            }
        }
    }

    public static String formatRangeToNow(Context context, Date from, Date to) {
        return formatDateRange(context, from, to, new Date());
    }

    /**
     * When both ends fall on one calendar day, the wording depends on that day's offset from now
     * and on the times. When they fall on different days, only dates are shown, and a shared year
     * or month is printed once, on the end date.
     */
    public static String formatDateRange(Context context, Date from, Date to, Date now) {
        Calendar calendarFrom = Calendar.getInstance();
        calendarFrom.setTime(from);
        Calendar calendarTo = Calendar.getInstance();
        calendarTo.setTime(to);
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(now);
        // sameTime means both ends share hour and minute. timeWhole also needs that time to be
        // 00:00, which is read as an all-day span and printed with no time.
        boolean sameTime = calendarFrom.get(Calendar.HOUR_OF_DAY) == calendarTo.get(Calendar.HOUR_OF_DAY) &&
                calendarFrom.get(Calendar.MINUTE) == calendarTo.get(Calendar.MINUTE);
        boolean timeWhole = sameTime && calendarFrom.get(Calendar.HOUR_OF_DAY) == 0 &&
                calendarFrom.get(Calendar.MINUTE) == 0;
        if (calendarFrom.get(Calendar.YEAR) == calendarTo.get(Calendar.YEAR)
                && calendarFrom.get(Calendar.MONTH) == calendarTo.get(Calendar.MONTH)
                && calendarFrom.get(Calendar.DAY_OF_MONTH) == calendarTo.get(Calendar.DAY_OF_MONTH)) {
            // Only from is measured against now; to lies on the same day, so it would give the
            // same offset.
            int daysBetween = daysBetween(from, now);
            if (daysBetween == 0) { //today
                if (timeWhole) {
                    return context.getString(R.string.today);
                }
                else if (sameTime) {
                    return context.getString(R.string.today_at, timeFormat.format(from));
                } else {
                    return context.getString(R.string.today_range, timeFormat.format(from),
                            timeFormat.format(to));
                }
            } else if (daysBetween == 1) { //tomorrow
                if (timeWhole) {
                    return context.getString(R.string.tomorrow);
                }
                else if (sameTime) {
                    return context.getString(R.string.tomorrow_at, timeFormat.format(from));
                } else {
                    return context.getString(R.string.tomorrow_range, timeFormat.format(from),
                            timeFormat.format(to));
                }
            } else if (daysBetween == -1) { //yesterday
                if (timeWhole) {
                    return context.getString(R.string.yesterday);
                }
                else if (sameTime) {
                    return context.getString(R.string.yesterday_at, timeFormat.format(from));
                } else {
                    return context.getString(R.string.yesterday_range, timeFormat.format(from),
                            timeFormat.format(to));
                }
            } else {
                // The year test here is against now; from and to already share the day.
                if (calendarNow.get(Calendar.YEAR) == calendarFrom.get(Calendar.YEAR)) { //this year
                    if (timeWhole) {
                        return dayMonthNameFormat.format(from);
                    }
                    else if (sameTime) {
                        return dayMonthNameTimeFormat.format(from);
                    }
                    else {
                        // A same-day span on another day this year passes the start as d MMMM
                        // HH:mm and the end as bare HH:mm to date_range.
                        return context.getString(R.string.date_range, dayMonthNameTimeFormat.format(from),
                                timeFormat.format(to));
                    }
                }
                else if (timeWhole) {
                    return longDateFormatAhh.format(from);
                }
                else if (sameTime) {
                    return fullDateTimeFormat.format(from);
                }
                else {
                    return context.getString(R.string.date_range, fullDateTimeFormat.format(from),
                            timeFormat.format(to));
                }
            }
        } else if (calendarFrom.get(Calendar.YEAR) != calendarTo.get(Calendar.YEAR)) {
            // Ends in different years: both dates are printed in full with their years, and times
            // are dropped.
            return context.getString(R.string.date_range, longDateFormatAhh.format(from), longDateFormatAhh.format(to));
        } else if (calendarNow.get(Calendar.YEAR) != calendarFrom.get(Calendar.YEAR)) {
            if (calendarFrom.get(Calendar.MONTH) != calendarTo.get(Calendar.MONTH)) {
                return context.getString(R.string.date_range, dayMonthNameFormat.format(from), longDateFormatAhh.format(to));
            } else {
                // Same month too, so the start shrinks to its day number. With an English default
                // locale, the 3rd to the 7th of May passes 3 and 7 May plus the year.
                return context.getString(R.string.date_range, dayFormat.format(from), longDateFormatAhh.format(to));
            }
        } else {
            // Both ends in the current year: no year is printed, so the 3rd to the 7th of May
            // passes 3 and 7 May to date_range.
            if (calendarFrom.get(Calendar.MONTH) != calendarTo.get(Calendar.MONTH)) {
                return context.getString(R.string.date_range, dayMonthNameFormat.format(from), dayMonthNameFormat.format(to));
            } else {
                return context.getString(R.string.date_range, dayFormat.format(from), dayMonthNameFormat.format(to));
            }
        }
    }

    /**
     * HH:mm for today, the tomorrow resource for the next day, a weekday name for any offset above
     * -7, and a numeric date otherwise. The weekday test has no upper bound, so yesterday and
     * dates two or more days ahead also get a weekday name.
     */
    public static String formatWeekdayOrDate(Context context, Date date, Date now) {
        int daysBetween = daysBetween(date, now);
        if (daysBetween == 0) { //today
            return timeFormat.format(date);
        } else if (daysBetween == 1) { //tomorrow
            return context.getString(R.string.tomorrow);
        } else if (daysBetween > -7) {
            // Date.getDay(): 0 is Sunday, 6 is Saturday
            switch (date.getDay()) {
                case 0:
                    return context.getString(R.string.sunday);
                case 1:
                    return context.getString(R.string.monday);
                case 2:
                    return context.getString(R.string.tuesday);
                case 3:
                    return context.getString(R.string.wednesday);
                case 4:
                    return context.getString(R.string.thursday);
                case 5:
                    return context.getString(R.string.friday);
                case 6:
                    return context.getString(R.string.saturday);
                default:
                    return dayMonthNameTimeFormat.format(date);
            }
        } else {
            // Reached for offsets of -7 or less. For example, a date at 10:00 on the 1st with now
            // at 12:00 on the 8th gives a difference of -7 days 2 hours, which truncates to -7 and
            // lands here.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTime(now);
            if (calendar.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)) {
                return dayMonthFormat.format(date);
            } else {
                return dotDateFormat.format(date);
            }
        }
    }

    /**
     * Today resource for the current day; otherwise a date without time, with the year only
     * outside the current year. Yesterday and tomorrow get no special word.
     */
    public static String formatTodayOrDate(Context context, Date date) {
        Date now = new Date();
        int daysBetween = daysBetween(date, now);
        if (daysBetween == 0) {
            return context.getString(R.string.today);
        } else {
            Calendar calendarDate = Calendar.getInstance();
            Calendar calendarNow = Calendar.getInstance();
            calendarDate.setTime(date);
            calendarNow.setTime(now);
            if (calendarDate.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)) {
                return dayMonthNameFormat.format(date);
            } else {
                return longDateFormatAhh.format(date);
            }
        }
    }

    /**
     * Signed calendar-day offset of d1 from d2 in local time: 1 when d1 is the day after d2, 0 on
     * the same day, -1 on the day before. A null argument gives 0, which the callers treat as
     * today.
     */
    private static int daysBetween(Date d1, Date d2) {
        if (d1 == null || d2 == null) {
            return 0;
        }

        // The neighbouring days come from Calendar.add, so month and year boundaries roll over;
        // the day before the 1st of March is the last day of February.
        Calendar calendarDayBefore1 = Calendar.getInstance(); //день перед d1
        calendarDayBefore1.setTime(d1);
        calendarDayBefore1.add(Calendar.DAY_OF_MONTH, -1);
        Calendar calendarDate1 = Calendar.getInstance();
        calendarDate1.setTime(d1);
        Calendar calendarDayAfter1 = Calendar.getInstance(); //день после d1
        calendarDayAfter1.setTime(d1);
        calendarDayAfter1.add(Calendar.DAY_OF_MONTH, 1);
        Calendar calendarDate2 = Calendar.getInstance();
        calendarDate2.setTime(d2);
        if (calendarDate2.get(Calendar.YEAR) == calendarDayBefore1.get(Calendar.YEAR) &&
                calendarDate2.get(Calendar.MONTH) == calendarDayBefore1.get(Calendar.MONTH) &&
                calendarDate2.get(Calendar.DAY_OF_MONTH) == calendarDayBefore1.get(Calendar.DAY_OF_MONTH)) {
            return 1;
        } else if (calendarDate2.get(Calendar.YEAR) == calendarDate1.get(Calendar.YEAR) &&
                calendarDate2.get(Calendar.MONTH) == calendarDate1.get(Calendar.MONTH) &&
                calendarDate2.get(Calendar.DAY_OF_MONTH) == calendarDate1.get(Calendar.DAY_OF_MONTH)) {
            return 0;
        } else if (calendarDate2.get(Calendar.YEAR) == calendarDayAfter1.get(Calendar.YEAR) &&
                calendarDate2.get(Calendar.MONTH) == calendarDayAfter1.get(Calendar.MONTH) &&
                calendarDate2.get(Calendar.DAY_OF_MONTH) == calendarDayAfter1.get(Calendar.DAY_OF_MONTH)) {
            return -1;
        } else {
            // Past that range, whole 24-hour periods are counted and truncated toward zero, e.g.
            // 3.5 days gives 3 and -3.5 days gives -3, but never less than 2 in magnitude.
            long diff = d1.getTime() - d2.getTime();
            // A day is 86,400,000 ms, which fits in an int. The clamp covers dates two calendar
            // days apart but less than 48 hours apart: d1 at 23:00 on the 10th and d2 at 01:00 on
            // the 8th are 46 hours apart, so days is 1 and is raised to 2.
            int days = (int) (diff / (1000 * 60 * 60 * 24));
            return diff > 0 ? Math.max(days, 2) : Math.min(days, -2);
        }
    }

    public static String formatYearMonth(Date date) {
        if (date == null) {
            return null;
        }
        return isoMonthFormat.format(date);
    }

    /**
     * True when the dates fall on different local calendar days; false when they share a day or
     * either is null.
     */
    public static boolean isDifferentDay(Date date1, Date date2) {
        if (date2 == null || date1 == null) {
            return false;
        }
        Calendar ownCalendar = Calendar.getInstance();
        Calendar parentCalendar = Calendar.getInstance();
        ownCalendar.setTime(date1);
        parentCalendar.setTime(date2);
        return (ownCalendar.get(Calendar.YEAR) != parentCalendar.get(Calendar.YEAR)) || (ownCalendar.get(Calendar.MONTH) != parentCalendar.get(Calendar.MONTH)) || (ownCalendar.get(Calendar.DAY_OF_MONTH) != parentCalendar.get(Calendar.DAY_OF_MONTH));
    }
}
