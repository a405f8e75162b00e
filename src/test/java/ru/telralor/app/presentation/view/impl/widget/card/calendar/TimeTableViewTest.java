/*
 * Inflates the chat date-time layout into a bare activity, gives its TimeTableView two slots
 * parsed from JSON, and taps both in turn. The listener must receive both slots in tap order.
 * Afterwards the two slots show different text colours: blue for the earlier tap and white for the
 * last tapped one.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.form.datetime.TimeSlot;
import ru.telralor.app.R;

/** The timetable card: a tapped slot is reported and becomes the only one styled as selected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeTableViewTest {

    @Test
    public void aTappedSlotIsReportedAndThePreviousOneUnselected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.view_chat_year_month_day_time);
        TimeTableView table = activity.findViewById(R.id.time_table_view);
        Gson gson = new Gson();
        // Lenient Gson reads the unquoted keys and single quotes; the slot's time string sits one
        // level down, under time.time.
        TimeSlot morning = gson.fromJson("{time:{time:'10:00'}}", TimeSlot.class);
        TimeSlot noon = gson.fromJson("{time:{time:'12:30'}}", TimeSlot.class);
        List<TimeSlot> picked = new ArrayList<>();
        table.setListener(picked::add);
        table.setItems(new ArrayList<>(Arrays.asList(morning, noon)));
        // Idling the main looper lets the RecyclerView lay out its children, so getChildAt returns
        // the two item views.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = table.findViewById(R.id.grid_view);
        TimeTableItemView first = (TimeTableItemView) grid.getChildAt(0);
        TimeTableItemView second = (TimeTableItemView) grid.getChildAt(1);
        // Confirms that the children are in list order before tapping, so first and second really
        // are morning and noon.
        assertEquals("12:30", second.timeTextView.getText().toString());
        // Clicks go to each item's root view; the second tap is expected to move the selected
        // styling off the first item.
        first.findViewById(R.id.root).performClick();
        second.findViewById(R.id.root).performClick();

        assertEquals(Arrays.asList(morning, noon), picked);
        int blue = activity.getResources().getColor(R.color.blue, null);
        int white = activity.getResources().getColor(R.color.colorWhite, null);
        assertEquals(blue, first.timeTextView.getCurrentTextColor());
        assertEquals(white, second.timeTextView.getCurrentTextColor());
    }
}
