/*
 * One cell of the time grid: it shows a TimeSlot's time text and switches between a selected and
 * an unselected look. A click on the root applies the selected look and sends event code 342 with
 * this view to the ChatContract listener. TimeTableView handles that event by making this cell the
 * current selection. The cell never clears its own selection; the owner calls setUnselectedStyle
 * on the previous cell.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import adapterkit.view.ChatContract;

import app.form.datetime.TimeSlot;

import ru.welveria.ovsa.presentation.view.widget.BaseFrameLayout;
import ru.telralor.app.R;

public class TimeTableItemView extends BaseFrameLayout implements ChatContract<TimeSlot> {

    @BindView(R.id.time_text_view)
    TextView timeTextView;

    @BindView(R.id.root)
    ViewGroup root;

    private TimeSlot model;

    /**
     * The selected look is applied before the listener check, so a cell with no listener still
     * looks selected though nobody is told.
     */
    private void onItemClick(View view) {
        setSelectedStyle();
        if (listener != null) {
            // 342 is the code TimeTableView's switch matches; changing it here means changing it
            // there too.
            listener.onEvent(342, this);
        }
    }

    public void setUnselectedStyle() {
        root.setBackgroundResource(R.drawable.time_unselected);
        timeTextView.setTextColor(
                ResourcesCompat.getColor(
                        getResources(),
                        R.color.blue,
                        getContext().getTheme()));
    }

    @Override
    public TimeSlot getModel() {
        return model;
    }

    public TimeTableItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private ChatContract.Listener listener;

    @Override
    protected void onInitView() {
        // root must already be bound when this runs, since the click listener is attached to it.
        root.setOnClickListener(this::onItemClick);
    }

    @Override
    public void setListener(ChatContract.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(TimeSlot model) {
        this.model = model;
        timeTextView.setText(model.getTime().getTime());
    }

    public void setSelectedStyle() {
        root.setBackgroundResource(R.drawable.bg_blue_rounded_rectangle);
        timeTextView.setTextColor(
                ResourcesCompat.getColor(
                        getResources(),
                        R.color.colorWhite,
                        getContext().getTheme()));
    }
}
