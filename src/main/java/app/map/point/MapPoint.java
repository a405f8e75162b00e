/*
 * Holds one map point as parsed by Gson from fields marked @Expose, together with its weekly
 * opening hours and its coordinate pairs. Two points are equal exactly when their pointId values
 * are equal, and the hash is that id. WorkTime.getCurrentStatus reads the current day and time
 * from Calendar, picks the matching schedule entry, and builds a localized open or closed message.
 * DaySchedule formats a single day for display. Coordinates turns its string latitude and
 * longitude into a mapkit Point.
 */
package app.map.point;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.yandex.mapkit.geometry.Point;

import f.l.a.d.d;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import app.alrarex.network.CategoryIconProvider;
import app.map.ui.DayOfWeekFormatter;

import ru.telralor.app.R;

public class MapPoint extends CategoryIconProvider {

    @Expose
    @SerializedName("id")
    private Integer pointId;
    @Expose
    @SerializedName("global_id")
    private Integer globalId;
    @Expose
    @SerializedName("dataset_id")
    private Integer datasetId;
    @Expose
    @SerializedName("address")
    private List<String> address = null;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("worktime")
    private WorkTime worktime;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("coordinates")
    private List<Coordinates> coordinates = null;
    @Expose
    @SerializedName("phone")
    private List<String> phones = null;
    @Expose
    @SerializedName("img")
    private Object img;
    @Expose
    @SerializedName("categoryId")
    private int categoryId;

    @Expose
    @SerializedName("categoryName")
    private String categoryName;

    @Override
    public int iconKey() {
        return categoryId;
    }

    public List<String> getAddress() {
        return address;
    }

    public void setCategoryName(String categoryName){
        this.categoryName = categoryName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MapPoint mapPoint = (MapPoint) o;
        // Only pointId is compared, so records with the same id but other differing fields are
        // equal. This needs pointId to be set.
        return pointId.equals(mapPoint.pointId);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<Coordinates> getCoordinates() {
        return coordinates;
    }

    public Integer getDatasetId() {
        return datasetId;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps it consistent with equals.
        return pointId;
    }

    public Integer getGlobalId() {
        return globalId;
    }

    public String getName() {
        return name;
    }

    public List<String> getPhones() {
        return phones;
    }

    public String getUrl() {
        return url;
    }

    public WorkTime getWorktime() {
        return worktime;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Days are indexed from Monday as 0 to Sunday as 6, which matches the mapping in
     * getCurrentStatus.
     */
    public static class WorkTime implements d<WorkTime.DaySchedule> {

        @Expose
        @SerializedName("is_different_hours")
        private Integer isDifferentHours;
        @Expose
        @SerializedName("work_from")
        private String workFrom;
        @Expose
        @SerializedName("work_to")
        private String workTo;
        @Expose
        @SerializedName("schedule")
        private List<DaySchedule> schedule = null;

        public String getCurrentStatus(Context context) {
            Calendar calendar = Calendar.getInstance();
            // Calendar numbers the days from Sunday as 1 to Saturday as 7. Subtracting 2 gives
            // Monday 0 through Saturday 5, and gives Sunday -1, which is remapped to 6 just below.
            int currentDayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 2; //Получаем день недели сегодня
            if (currentDayIndex == -1) {
                currentDayIndex = 6; //Пришло воскресенье
            }

            // The schedule list must hold an entry at this index, so it is expected to have seven
            // entries starting with Monday.
            String currentWorkFrom = schedule.get(currentDayIndex).workFrom;
            String currentWorkTo = schedule.get(currentDayIndex).workTo;
            // If either bound is the Russian word for closed, today counts as closed at once, and
            // the following hours checks are skipped.
            if ("закрыто".equals(currentWorkFrom) || "закрыто".equals(currentWorkTo)) { //Закрыто сегодня
                return context.getString(R.string.point_info_closed);

            } else if ("00:00".equals(currentWorkFrom) && "24:00".equals(currentWorkTo)) {
                // Both 00:00–24:00 and the next branch's 00:00–00:00 count as open around the
                // clock.
                return context.getString(R.string.point_info_opened_all_day);

            } else if ("00:00".equals(currentWorkFrom) && "00:00".equals(currentWorkTo)) {
                return context.getString(R.string.point_info_opened_all_day);

            } else {
                // Only values in five-character HH:MM form are parsed. Any other value skips the
                // open check and falls through to the next-opening search. Non-digit text of that
                // length makes Integer.valueOf throw.
                if (currentWorkFrom != null && currentWorkFrom.length() == 5 && currentWorkTo != null && currentWorkTo.length() == 5) {

                    // Converts HH:MM to minutes since midnight. For example, "09:30" becomes
                    // 9*60+30 = 570.
                    int milisFrom = Integer.valueOf(currentWorkFrom.substring(0, 2)) * 60 + Integer.valueOf(currentWorkFrom.substring(3));
                    int milisTo = Integer.valueOf(currentWorkTo.substring(0, 2)) * 60 + Integer.valueOf(currentWorkTo.substring(3));

                    if (milisTo == 0) {
                        // A closing time of 00:00 is treated as the end of the day. For example,
                        // 10:00–00:00 covers minutes 600 through 1440.
                        milisTo = 24 * 60;
                    }

                    int milisCurrent = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

                    // Both bounds are inclusive, and a match needs from to be no later than to.
                    // For example, at 10:00 (600) with 09:00–18:00 (540–1080), the result is open
                    // until "18:00".
                    if (milisCurrent >= milisFrom && milisCurrent <= milisTo) { // Сейчас заведение открыто
                        return context.getString(R.string.point_info_opened_to, currentWorkTo);
                    }
                }
            }

            // Walks forward from today, skipping entries with dayOff 1 and wrapping from index 6
            // back to 0. It takes at most schedule.size() steps. The first working day reached
            // decides the message.
            int nextOpenedDayIndex = currentDayIndex;

            for (int i = 0; i < schedule.size(); i++) {
                DaySchedule daySchedule = schedule.get(nextOpenedDayIndex);
                if (daySchedule.dayOff == 1) { // Выходной день
                    nextOpenedDayIndex++;
                    if (nextOpenedDayIndex == 7) {
                        nextOpenedDayIndex = 0;
                    }
                    continue;
                }

                if (nextOpenedDayIndex == currentDayIndex) { // Сегодня скоро откроется
                    // Today is a working day but the current time falls outside its hours, so the
                    // message gives today's opening time.
                    return context.getString(R.string.point_info_closed_will_open_at, schedule.get(nextOpenedDayIndex).workFrom);
                }

                // The next working day is tomorrow when the index is one higher, or when today is
                // Sunday (6) and the next day is Monday (0), a difference of 6.
                if (nextOpenedDayIndex - currentDayIndex == 1 || currentDayIndex - nextOpenedDayIndex == 6) { // Завтра
                    return context.getString(R.string.point_info_closed_will_open_tomorrow, schedule.get(nextOpenedDayIndex).workFrom);
                }

                String nextDayName = DayOfWeekFormatter.getNextDayName(context, nextOpenedDayIndex);
                // The day name and the opening time are joined into one format argument.
                return context.getString(R.string.point_info_closed_will_open, nextDayName + schedule.get(nextOpenedDayIndex).workFrom);
            }

            // Reached only when every scanned entry is a day off, or when the schedule is empty.
            return context.getString(R.string.point_info_closed);
        }

        public List<DaySchedule> getSchedule() {
            return schedule;
        }

        @Override
        public int c() {
            return schedule.size();
        }

        public List<DaySchedule> getScheduleItems() {
            // Returns the same list as getSchedule.
            return schedule;
        }

        public static class DaySchedule {

            @Expose
            @SerializedName("work_from")
            private String workFrom;
            @Expose
            @SerializedName("work_to")
            private String workTo;
            @Expose
            @SerializedName("day_off")
            private Integer dayOff;

            public String toDisplayText(Context context) {
                // The day-off flag is checked before any hours, so it takes priority over them. It
                // must be non-null here for the unboxing to work.
                if (dayOff == 1) {
                    return context.getString(R.string.point_info_day_of);
                }

                if ("закрыто".equals(workFrom) || "закрыто".equals(workTo)) {
                    return context.getString(R.string.point_info_closed);

                } else if ("00:00".equals(workFrom) && "24:00".equals(workTo)) {
                    return context.getString(R.string.point_info_all_day);

                } else if ("00:00".equals(workFrom) && "00:00".equals(workTo)) {
                    return context.getString(R.string.point_info_all_day);

                } else {
                    // Any other pair, including unparsed text, is shown as it stands between the
                    // two mask slots.
                    return context.getString(R.string.point_info_worktime_mask, workFrom, workTo);
                }
            }
        }
    }

    public static class Coordinates {

        @Expose
        @SerializedName("longitude")
        private String longitude;
        @Expose
        @SerializedName("latitude")
        private String latitude;

        public Coordinates(String latitude, String longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public Point toPoint() {
            // Point takes latitude first. A null or non-numeric string makes Double.parseDouble
            // throw.
            return new Point(Double.parseDouble(latitude), Double.parseDouble(longitude));
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Coordinates that = (Coordinates) o;
            // The raw strings are compared, so "55.7" and "55.70" are not equal.
            return Objects.equals(latitude, that.latitude) &&
                    Objects.equals(longitude, that.longitude);
        }

        @Override
        public int hashCode() {
            return Objects.hash(latitude, longitude);
        }
    }
}
