/*
 * A four-column grid of time slots with single selection. setItems wraps each TimeSlot in a
 * ChatTimeCardItem for the CardAdapter, and each cell reports clicks back as adapter event 342.
 * selectItem restyles the previously selected cell and forwards the new slot to the listener. The
 * adapter exists only after onInitView, so setItems must come after it.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import adapterkit.item.CardAdapter;

import app.card.ui.item.ChatTimeCardItem;
import app.form.datetime.TimeSlot;

import ru.welveria.ovsa.presentation.view.widget.BaseFrameLayout;
import ru.telralor.app.R;

public class TimeTableView extends BaseFrameLayout {

    @BindView(R.id.grid_view)
    RecyclerView gridRecyclerView;

    private CardAdapter<ChatTimeCardItem> adapter;
    /**
     * The cell last selected, null until the first click; only selectItem assigns it.
     */
    private TimeTableItemView selectedItemView;
    private OnTimeSelectedListener listener;

    public TimeTableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Other event types are ignored; 342 is the click code sent by TimeTableItemView, and its item
     * is the cell view itself.
     */
    private void onAdapterEvent(int type, Object item) {
        switch (type) {
            case 342:
                selectItem((TimeTableItemView) item);
                break;
        }
    }

    /**
     * The new cell has already styled itself, so only the old one is restyled here. Clicking the
     * cell that is already selected leaves its style alone and reports its slot again.
     */
    private void selectItem(TimeTableItemView item) {
        if (selectedItemView != null) {
            if (selectedItemView != item) {
                selectedItemView.setUnselectedStyle();
            }
        }
        selectedItemView = item;
        if (listener != null) {
            listener.onTimeSelected(item.getModel());
        }
    }

    @Override
    protected int getLayoutToInflate() {
        return R.layout.view_chat_time_table;
    }

    @Override
    protected void onInitView() {
        ButterKnife.bind(this);
        // Four cells per row; 10 slots give rows of 4, 4 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        gridRecyclerView.setLayoutManager(layoutManager);
        CardAdapter<ChatTimeCardItem> cardAdapter = new CardAdapter<>(this::onAdapterEvent);
        adapter = cardAdapter;
        gridRecyclerView.setAdapter(cardAdapter);
    }

    public void setItems(ArrayList<TimeSlot> items) {
        // Items are wrapped in input order, and the adapter's list is replaced as a whole.
        ArrayList<ChatTimeCardItem> children = new ArrayList<>();
        for (TimeSlot slot : items) {
            children.add(new ChatTimeCardItem(slot));
        }
        adapter.updateItems(children);
    }

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(TimeSlot time);
    }
}
