/*
 * Draws a calendar grid of `weeks` rows by seven columns starting at `date`, with a weekday header
 * on top and, for a single week, small month labels below. Only days from monthStart up to but not
 * including nextMonthStart get a circle; each one can carry a ring of coloured marker arcs, a fill
 * that switches to the selection colour, and a number coloured as enabled, disabled or selected.
 * The touch listener stores where the finger landed, and the click listener then finds the circle
 * under that point and publishes the day's start-of-day millis on onDate if it is in range and
 * enabled. setRange must be called before the first draw or click, because both read date and
 * monthStart.
 */
package ru.telralor.uivm.vet_map.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import io.reactivex.subjects.PublishSubject;

import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

import ru.telralor.app.R;

public final class CalendarView extends View implements CalendarController {

    private final static int DAYS_IN_WEEK = 7;

    /**
     * First cell of the grid (top-left), which may fall outside the month range and then stays
     * blank.
     */
    public DateTime date;
    public DateTime monthStart;
    public DateTime nextMonthStart;

    /**
     * Emits the start-of-day millis of each clicked enabled day.
     */
    private final PublishSubject<Long> onDate = PublishSubject.create();
    /**
     * Text sizes and stroke width are in dp and converted to pixels when the paints are set up.
     */
    private final int dayTextSize = 14;
    private final int smallTextSize = 10;
    private final int strokeWidthDp = 6;
    private final RectF circleBounds = new RectF();
    private final Paint selectedPaint = new Paint();
    private final Paint textPaint = new Paint();
    private final Paint smallTextPaint = new Paint();
    private final Paint arcPaint = new Paint();
    private final Paint fillPaint = new Paint();

    /**
     * Written by the touch listener and read by the click listener, which fires later for the same
     * gesture.
     */
    private float touchX;

    private String[] monthNames;

    private float touchY;
    private int disabledTextColor;
    private int weeks;

    private boolean showMonth;
    private boolean showWeekdays;
    private boolean showMonthLabels;
    /**
     * Start-of-day millis of clickable days; null makes every day disabled.
     */
    private Set<Long> enabledDates;

    /**
     * Looked up with a day's start-of-day millis; each pair is an ARGB colour and an integer
     * weight.
     */
    private Map<Long, ? extends LinkedList<Pair<Integer, Integer>>> markers;

    /**
     * Compared with a cell's exact millis, and cells are at start of day, so only a start-of-day
     * value can ever match.
     */
    private Long selectedDate;

    private int enabledTextColor;
    private int selectedTextColor;

    /**
     * Ascent is negative, so with ascent -13 and descent 3 this is -10, and textBaseline puts the
     * baseline 5px below the row centre.
     */
    private Float textOffset;

    public CalendarView(@NonNull Context context, int weeks) {
        super(context);

        textPaint.setAntiAlias(true);
        smallTextPaint.setAntiAlias(true);
        selectedPaint.setAntiAlias(true);
        arcPaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);

        // Indexed by month number minus one.
        monthNames = getResources().getStringArray(R.array.month);

        enabledTextColor = Color.BLACK;
        selectedTextColor = Color.WHITE;
        // Also used for the weekday header and the small month labels.
        disabledTextColor = ContextCompat.getColor(context, R.color.disabled);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dpToPx(dayTextSize, context));

        smallTextPaint.setTextAlign(Paint.Align.CENTER);
        smallTextPaint.setTextSize(dpToPx(smallTextSize, context));
        smallTextPaint.setColor(disabledTextColor);

        // Used to center text vertically around a row's center
        textOffset = textPaint.descent() + textPaint.ascent();

        // All three ring paints share one stroke width, so a selected fill covers the marker arcs
        // completely.
        selectedPaint.setStrokeWidth(getLineWidth());
        arcPaint.setStrokeWidth(getLineWidth());
        fillPaint.setStrokeWidth(getLineWidth());

        arcPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.accent_blue));

        // Returns false so the event still reaches click handling, which needs these coordinates.
        setOnTouchListener((v, event) -> {
            touchX = event.getX();
            touchY = event.getY();
            return false;
        });

        // Picks the day whose circle contains the last touch point
        setOnClickListener(v -> {
            int width = getWidth();
            int height = getHeight();
            float cellSize = cellSize(width, height);

            // Row y is offset by the header rows, matching the row index onDraw uses for the same
            // week.
            for (int y = 0; y < this.weeks; y++) for (int x = 0; x < getDimX(); x++) {
                float cellX = columnCenterX(width, x);
                float cellY = rowCenterY(height, y + getOffsetTop());
                double dist = Math.sqrt((cellX - touchX) * (cellX - touchX) + (cellY - touchY) * (cellY - touchY));

                // The hit radius is half a cell, a little wider than the drawn circle, so taps
                // just outside the ring still count.
                if (dist > cellSize / 2) continue;

                DateTime d = dateAt(x, y);
                if (isInRange(d) && isEnabledDate(d)) getOnDate().onNext(d.getMillis());
            }
        });

        setWeeks(weeks);
    }

    private float dpToPx(float dp, Context context) {
        // Scales by densityDpi over 160; at 480 dpi, 14dp becomes 42px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    private boolean isEnabledDate(DateTime d) {
        // A null set makes every day disabled.
        return enabledDates == null ? false : enabledDates.contains(d.withTimeAtStartOfDay().getMillis());
    }

    private int getDimX() {
        return DAYS_IN_WEEK;
    }

    private float getLineWidth() {
        // Goes through applyDimension instead of dpToPx; at 3x density 6dp gives 18px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidthDp,
            getResources().getDisplayMetrics());
    }

    private float cellSize(float width, float height) {
        // The smaller side keeps circles round and inside their cell; a 700x400 single-week view
        // has three rows, so columns of 100 and rows of about 133 give 100.
        return Math.min(toColumnWidth(width), toRowHeight(height));
    }

    private float rowCenterY(int height, int pos) {
        return toRowHeight(height) * (pos + .5f);
    }

    @NonNull
    private DateTime dateAt(int x, int y) {
        // Cells run left to right, then top to bottom; row 1, column 2 is date plus 9 days.
        return getDate().withTimeAtStartOfDay().plusDays(getDimX() * y + x);
    }

    private float textBaseline(int height, int pos) {
        // Subtracting half the negative offset moves the baseline down so the glyphs sit centred
        // on the row.
        return rowCenterY(height, pos) - textOffset / 2;
    }

    private float toColumnWidth(float width) {
        return width / getDimX();
    }

    private float columnCenterX(int width, int pos) {
        return toColumnWidth(width) * (pos + .5f);
    }

    private int getDimY() {
        // Weeks plus header rows plus the optional label row; five weeks with the weekday header
        // and no labels gives 6 rows.
        return weeks + getOffsetTop() + getOffsetBottom();
    }

    private int getOffsetTop() {
        return (showMonth ? 1 : 0) + (showWeekdays ? 1 : 0);
    }

    private int getOffsetBottom() {
        return showMonthLabels ? 1 : 0;
    }

    private float toRowHeight(float height) {
        return height / getDimY();
    }

    private boolean isInRange(DateTime date) {
        // Times are taken at start of day so hour-of-day differences do not move a day in or out
        // of range.
        long time = date.withTimeAtStartOfDay().getMillis();
        // monthStart is inclusive and nextMonthStart exclusive. Days outside this range are neither
        // drawn nor clickable.
        return getMonthStart().withTimeAtStartOfDay().getMillis() <= time && time < getNextMonthStart().withTimeAtStartOfDay().getMillis();
    }

    /**
     * Fixes the layout at construction: the weekday header is on, the month header off, and
     * one-week views get a month label row under the days.
     */
    private void setWeeks(int weeks) {
        this.weeks = weeks;
        showWeekdays = true;
        showMonth = false;
        showMonthLabels = weeks == 1;
        invalidate();
    }

    @Override
    public void setRange(@NonNull DateTime date, @NonNull DateTime monthStart, @NonNull DateTime nextMonthStart) {
        setDate(date);
        setMonthStart(monthStart);
        setNextMonthStart(nextMonthStart);
        invalidate();
    }

    @NonNull
    private Paint paintFor(@Nullable DateTime date) {
        // Recolours and returns the one shared textPaint, so each result must be drawn before the
        // next call; null stands for header text and gets the disabled colour.
        if (date == null) textPaint.setColor(disabledTextColor);
        else if (!isSelected(date))
            textPaint.setColor(isEnabledDate(date) ? enabledTextColor : disabledTextColor);
        else textPaint.setColor(selectedTextColor);
        return textPaint;
    }

    private boolean isSelected(@NonNull DateTime date) {
        long time = date.getMillis();
        return selectedDate != null && time == selectedDate;
    }

    public DateTime getDate() {
        return date;
    }

    @Override
    public DateTime getMonthStart() {
        return monthStart;
    }

    public DateTime getNextMonthStart() {
        return nextMonthStart;
    }

    @NonNull
    public PublishSubject<Long> getOnDate() {
        return onDate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float cellSize = cellSize(width, height);
        // Leaves 1.5 stroke widths of margin: a 100px cell with 18px strokes gives a 73px circle
        // whose ring, half a stroke outside the bounds, ends at radius 45.5, inside the cell.
        float strokeSpace = getLineWidth() * 3;
        float two = 2;
        float circleSize = cellSize - strokeSpace / two;
        // Row tracks the next free grid row across the header, week and label rows.
        int row = 1;
        if (showMonth) {
            float baseline = textBaseline(height, 0);
            canvas.drawText(monthNames[getMonthStart().getMonthOfYear() - 1] + ' ' + getMonthStart().toString("yyyy"),
                width / 2, baseline, paintFor(null));
        } else {
            row = 0;
        }
        if (showWeekdays) {
            float baseline = textBaseline(height, row);
            for (int x = 0; x < getDimX(); x++) {
                float cellX = columnCenterX(width, x);
                // Joda counts Monday as day 1, so column 0 is labelled Monday and the labels match
                // the days only when date is a Monday.
                canvas.drawText(getMonthStart().withDayOfWeek(x + 1).toString("EEE"), cellX, baseline, paintFor(null));
            }
            row++;
        }
        for (int y = 0; y < weeks; y++) {
            for (int x = 0; x < getDimX(); x++) {
                DateTime day = dateAt(x, y);
                if (isInRange(day)) {
                    float cellX = columnCenterX(width, x);
                    float cellY = rowCenterY(height, row);
                    float radius = circleSize / two;
                    circleBounds.set(cellX - radius, cellY - radius, cellX + radius, cellY + radius);
                    if (markers != null) {
                        // dateAt returns start of day, so marker keys must be start-of-day millis.
                        LinkedList<Pair<Integer, Integer>> colors = markers.get(day.getMillis());
                        if (colors != null) {
                            // Each marker takes a share of the ring proportional to its weight
                            int total = 0;
                            // Weights 1 and 2 give a total of 3, then sweeps of 120 and 240
                            // degrees starting at angle 0.
                            for (Pair<Integer, Integer> color : colors) total += color.second;
                            int startAngle = 0;
                            for (Pair<Integer, Integer> color : colors) {
                                arcPaint.setColor(color.first);
                                int sweep = color.second * 360 / total;
                                canvas.drawArc(circleBounds, startAngle, sweep, false, arcPaint);
                                startAngle += sweep;
                            }
                        }
                    }
                    // Drawn after the arcs so the filled disc hides their inner half and leaves a
                    // thin outer ring; a selected day uses the stroked and filled paint, which
                    // covers the ring fully.
                    canvas.drawArc(circleBounds, 0f, 360f, false, isSelected(day) ? selectedPaint : fillPaint);
                    canvas.drawText(day.toString("dd"), cellX, textBaseline(height, row), paintFor(day));
                    if (showMonthLabels) {
                        // Drawn in the extra bottom row, which exists only when showMonthLabels is
                        // set.
                        canvas.drawText(day.toString("MMM"), cellX, textBaseline(height, row + 1), smallTextPaint);
                    }
                }
            }
            row++;
        }
    }

    /**
     * Does not invalidate; setRange calls these setters and then redraws once.
     */
    public void setDate(@NonNull DateTime date) {
        this.date = date;
    }

    public void setMonthStart(@NonNull DateTime monthStart) {
        this.monthStart = monthStart;
    }

    public void setNextMonthStart(@NonNull DateTime nextMonthStart) {
        this.nextMonthStart = nextMonthStart;
    }

    @Override
    public void setEnabled(@Nullable Set<Long> enabledDates) {
        // Overloads View.setEnabled(boolean) and does not touch the view's own enabled state.
        this.enabledDates = enabledDates;
        invalidate();
    }

    @Override
    public void setMarkers(@Nullable Map<Long, ? extends LinkedList<Pair<Integer, Integer>>> markers) {
        this.markers = markers;
        invalidate();
    }

    @Override
    public void setSelectedColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setSelectedDate(@Nullable Long selectedDate) {
        // Null clears the selection.
        this.selectedDate = selectedDate;
        invalidate();
    }
}
