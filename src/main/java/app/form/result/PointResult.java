/*
 * Wraps a chosen ScheduleItem as the result used by timetable cards.
 */
package app.form.result;

import app.schedule.ScheduleItem;

public class PointResult extends ResultBase<ScheduleItem> {
    public PointResult(ScheduleItem scheduleItem) {
        super(scheduleItem);
    }
}
