package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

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

import app.form.TimeSlot;
import ru.telralor.app.R;

/** The timetable card: a tapped slot is reported and becomes the only one styled as selected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeTableViewTest {

    @Test
    public void aTappedSlotIsReportedAndThePreviousOneUnselected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // compact-calendar-view 3.0.0 needs the old support library, which is not on the class
        // path: the month grid is left out here, the rest of the card's layout is inflated as is.
        LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(activity);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                return name.endsWith("CompactCalendarView") ? new View(context, attrs) : null;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
        activity.setContentView(inflater.inflate(R.layout.view_chat_year_month_day_time, null));
        TimeTableView table = activity.findViewById(R.id.time_table_view);
        Gson gson = new Gson();
        TimeSlot morning = gson.fromJson("{time:'10:00'}", TimeSlot.class);
        TimeSlot noon = gson.fromJson("{time:'12:30'}", TimeSlot.class);
        List<TimeSlot> picked = new ArrayList<>();
        table.setListener(picked::add);
        table.setItems(new ArrayList<>(Arrays.asList(morning, noon)));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = table.findViewById(R.id.grid_view);
        TimeTableItemView first = (TimeTableItemView) grid.getChildAt(0);
        TimeTableItemView second = (TimeTableItemView) grid.getChildAt(1);
        assertEquals("12:30", second.timeTextView.getText().toString());
        first.findViewById(R.id.root).performClick();
        second.findViewById(R.id.root).performClick();

        assertEquals(Arrays.asList(morning, noon), picked);
        int blue = activity.getResources().getColor(R.color.blue, null);
        int white = activity.getResources().getColor(R.color.colorWhite, null);
        assertEquals(blue, first.timeTextView.getCurrentTextColor());
        assertEquals(white, second.timeTextView.getCurrentTextColor());
    }
}
