/*
 * Drives DoctorBottomSheetFragment under Robolectric through a booking. Each test parses a
 * timetable with Gson into a Control, passes it as the "argControl" argument, shows the sheet on a
 * set-up activity and flushes the main looper after each simulated step. A date is picked by
 * pushing its millis into a CalendarView's onDate, a time by clicking a child of the A1 grid, and
 * a doctor by paging the pager. Apply then hands the listener a pair of that Control and an Info.
 * showDoctorsAt1030 repeats the date and time steps for the later tests.
 */
package ru.telralor.uivm.vet_map.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.form.Control;
import app.form.Info;
import kotlin.Pair;
import kotlin.Unit;
import ru.telralor.app.R;
import ru.telralor.uivm.vet_map.view.CalendarView;

/** Booking a vet: a date of the timetable, a time of that date, the doctor, then apply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DoctorBottomSheetFragmentTest {

    @Test
    public void dateTimeDoctorThenApplyGivesTheAppointment() {
        // One date with two times, one doctor each. Gson parses leniently by default, so the
        // unquoted keys and single quotes are accepted. The date and time formats and the
        // separator are the ones the expected Info text is built from.
        Control control = new Gson().fromJson("{title:'Записаться',action:{type:'timetable',data:{timetable:{"
                + "date_format:'dd.MM.yyyy',time_format:'HH:mm',date_time_separator:' в ',dates:[{'18.12.2026':["
                + "{time:'10:30',slots:[{name:'Иванова А.А.',description:'Терапевт',data:'Тверская, 1'}]},"
                + "{time:'12:00',slots:[{name:'Петров П.П.',description:'Хирург',data:'Тверская, 1'}]}]}]}}}}", Control.class);
        // setup() runs the activity up to resumed, so its fragment manager can show the dialog.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DoctorBottomSheetFragment sheet = new DoctorBottomSheetFragment();
        Bundle args = new Bundle();
        args.putSerializable("argControl", control);
        sheet.setArguments(args);
        // A lambda can capture only effectively final locals, so the pair is stored in a
        // one-element array. It stays null if apply never fires, and getFirst below would then
        // throw.
        Pair<Control, Info>[] applied = new Pair[1];
        sheet.setOnApplyListener(pair -> {
            applied[0] = pair;
            // The listener is a Kotlin function returning Unit, so Java code must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        sheet.show(activity.getSupportFragmentManager(), "doctors");
        // show commits its transaction asynchronously; idling runs it, so requireView finds a
        // view.
        idle();

        View root = sheet.requireView();
        // The user taps 18 December on the calendar page.
        CalendarView page = find(root.findViewById(R.id.dates), CalendarView.class);
        assertNotNull(page);
        // Stands in for a tap on a day. The millis are 18 December at midnight in the JVM's
        // default time zone, because no zone is given to the parse.
        page.getOnDate().onNext(DateTime.parse("18.12.2026", DateTimeFormat.forPattern("dd.MM.yyyy")).getMillis());
        idle();
        // Then the second time of that day.
        GridLayout times = root.findViewById(R.id.A1);
        // One button per time of that day, in timetable order: index 0 is 10:30 and index 1 is
        // 12:00.
        assertEquals(2, times.getChildCount());
        times.getChildAt(1).performClick();
        idle();
        // The assertions follow without idling, so the listener is expected to run within the
        // click itself.
        root.findViewById(R.id.apply).performClick();

        assertEquals(control, applied[0].getFirst());
        Info info = applied[0].getSecond();
        // Name and description, then the date and time joined by the separator. The slot's data
        // field does not appear.
        assertEquals("Петров П.П.\nХирург\n18.12.2026 в 12:00", info.getInfo());
    }

    @Test
    public void theDoctorOfTheShownPageIsBooked() {
        // Two doctors share the only time, 10:30. An empty otherDates adds no dates.
        DoctorBottomSheetFragment sheet = showDoctorsAt1030("{name:'Иванова А.А.',description:'Терапевт',data:'Тверская, 1'},"
                + "{name:'Сидоров С.С.',description:'Дерматолог',data:'Тверская, 3'}", "");
        Info[] applied = new Info[1];
        sheet.setOnApplyListener(pair -> {
            applied[0] = pair.getSecond();
            return Unit.INSTANCE;
        });
        View root = sheet.requireView();

        // Two doctors at 10:30: the user pages to the second one.
        androidx.viewpager.widget.ViewPager pager = find(root.findViewById(R.id.pager), androidx.viewpager.widget.ViewPager.class);
        assertEquals(2, pager.getAdapter().getCount());
        // Stands in for a swipe. Apply must book the doctor shown, not the first one.
        pager.setCurrentItem(1);
        idle();
        root.findViewById(R.id.apply).performClick();

        assertEquals("Сидоров С.С.\nДерматолог\n18.12.2026 в 10:30", applied[0].getInfo());
    }

    @Test
    public void theDoctorPagersArrowsLeadFromDoctorToDoctor() {
        View root = showDoctorsAt1030("{name:'Иванова А.А.',description:'Терапевт',data:'Тверская, 1'},"
                + "{name:'Сидоров С.С.',description:'Дерматолог',data:'Тверская, 3'}", "").requireView();
        // prev and next are looked up inside the pager, because the dates calendar has views with
        // the same ids.
        View pager = root.findViewById(R.id.pager);
        View prev = pager.findViewById(R.id.prev);
        View next = pager.findViewById(R.id.next);
        // On the first of two pages prev is INVISIBLE, which keeps its space, while next shows.
        assertEquals(View.INVISIBLE, prev.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        // On a two-page pager, one step forward reaches the last page, so the arrows swap.
        next.performClick();
        idle();
        assertEquals(View.VISIBLE, prev.getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());
    }

    /**
     * NATIVE mode makes Robolectric really render into the bitmap, so pixel colours can be read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTappedDateStaysSelectedAfterPagingTheMonths() {
        // The extra date in January with no slots gives the calendar a second month to page to.
        View root = showDoctorsAt1030("{name:'Иванова А.А.',description:'Терапевт',data:'Тверская, 1'}", ",'15.01.2027':[{time:'09:00',slots:[]}]").requireView();
        View dates = root.findViewById(R.id.dates);
        dates.findViewById(R.id.next).performClick();
        idle();
        dates.findViewById(R.id.prev).performClick();
        idle();

        // 18 December 2026 is the fifth day of the third week from Monday 30 November (the first
        // row holds the weekdays); below its number, its circle is black when selected, else white.
        ViewGroup months = dates.findViewById(R.id.viewPager);
        // Which child of the month pager holds December depends on the pages it keeps, so the
        // month is checked and the other child is taken otherwise.
        CalendarView page = (CalendarView) months.getChildAt(0);
        if (page.getMonthStart().getMonthOfYear() != 12) page = (CalendarView) months.getChildAt(1);
        Bitmap picture = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(picture));
        float cell = Math.min(page.getWidth(), page.getHeight()) / 7f;
        // Each row and column is a seventh of the page, and the circle is sampled a third of a
        // cell below the centre of the cell. On a 700×700 page: x = 100 × 4.5 = 450 and y = 100 ×
        // 3.5 + 100/3 ≈ 383.
        assertEquals(Color.BLACK, picture.getPixel((int) (page.getWidth() / 7f * 4.5f), (int) (page.getHeight() / 7f * 3.5f + cell / 3)));
    }

    /** The sheet of a timetable with 18 December 2026 at 10:30 (the doctors given), and the other dates given: that date and time tapped. */
    private static DoctorBottomSheetFragment showDoctorsAt1030(String doctors, String otherDates) {
        // otherDates is spliced into the same date map after the 18 December entry, so it must
        // begin with a comma. doctors goes inside the 10:30 slots array.
        Control control = new Gson().fromJson("{title:'Записаться',action:{type:'timetable',data:{timetable:{"
                + "date_format:'dd.MM.yyyy',time_format:'HH:mm',date_time_separator:' в ',dates:[{'18.12.2026':["
                + "{time:'10:30',slots:[" + doctors + "]}]" + otherDates + "}]}}}}", Control.class);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DoctorBottomSheetFragment sheet = new DoctorBottomSheetFragment();
        Bundle args = new Bundle();
        args.putSerializable("argControl", control);
        sheet.setArguments(args);
        sheet.show(activity.getSupportFragmentManager(), "doctors");
        idle();
        View root = sheet.requireView();
        find(root.findViewById(R.id.dates), CalendarView.class).getOnDate()
                .onNext(DateTime.parse("18.12.2026", DateTimeFormat.forPattern("dd.MM.yyyy")).getMillis());
        idle();
        ((GridLayout) root.findViewById(R.id.A1)).getChildAt(0).performClick();
        idle();
        return sheet;
    }

    private static void idle() {
        // Runs the tasks already due on the main looper. Tasks posted with a delay wait for the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search: the view itself is checked, then its children in index order. It returns
     * the first match, or null when none is found.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
