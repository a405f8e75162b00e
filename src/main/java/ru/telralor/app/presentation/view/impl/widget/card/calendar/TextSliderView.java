/*
 * A horizontal text carousel that snaps to an item: a RecyclerView with a ZoomLayoutManager, a
 * centering decoration and a LinearSnapHelper shows the given strings, and two arrows step one
 * item left or right. The selected item is whichever view the snap helper treats as centred; when
 * scrolling settles, the listener gets that index and the arrows are refreshed. Programmatic
 * selection goes through scrollToPosition. It snaps an item that is already laid out; if the item
 * has no view yet, it retries once after 300 ms and then jumps straight to it. setItems and
 * setListener must be called before any scrolling or arrow click, since both are used without null
 * checks.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.telralor.app.R;

public class TextSliderView extends FrameLayout {

    private SliderAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Decides which child counts as centred; getSelectedItem and the arrow handlers take their
     * position from it.
     */
    private SnapHelper snapHelper = new LinearSnapHelper();
    private ItemSelectListener listener;

    @BindView(R.id.year_previous_image_view)
    ImageView previousImageView;

    @BindView(R.id.year_next_image_view)
    ImageView nextImageView;

    @BindView(R.id.list)
    RecyclerView mList;


    private void init() {
        // Inflated without attaching and then added, so the slider layout becomes a child of this
        // frame before ButterKnife binds its ids.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_slider, this, false);
        addView(view);
        ButterKnife.bind(this);
        previousImageView.setOnClickListener(this::onPreviousClick);
        nextImageView.setOnClickListener(this::onNextClick);
        layoutManager = new ZoomLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mList.setLayoutManager(layoutManager);
        mList.addItemDecoration(new CenteringItemDecoration(getContext()));
        snapHelper.attachToRecyclerView(mList);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state reports, so a fling fires one callback when it stops rather
                // than one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    listener.onItemSelected(getSelectedItem());
                    updateArrows(getSelectedItem());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void onPreviousClick(View view) {
        selectPrevious();
    }

    private void onNextClick(View view) {
        selectNext();
    }

    public TextSliderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void scrollToItemNow(int item) {
        scrollToPosition(item, true);
    }

    /**
     * Given to the adapter as its item callback. If the item has no view yet, the list also starts
     * a smooth scroll towards it and a posted call tries the snap again after layout.
     */
    private void selectItem(int item) {
        boolean done = scrollToPosition(item, true);
        if (!done) {
            mList.smoothScrollToPosition(item);
            post(() -> scrollToItemNow(item));
        }
    }

    /**
     * Drives the two-step fallback in scrollToPosition: true means the next miss waits and
     * retries, false means the next miss jumps directly.
     */
    private boolean pendingScroll = true;

    private void retryScroll(int item, boolean callListener) {
        scrollToPosition(item, callListener);
    }

    /**
     * Hides the previous arrow on the first item and the next arrow on the last. The position is
     * capped at the last index, so with 5 items a position of 7 counts as 4 and hides the next
     * arrow. INVISIBLE keeps the arrows' space, so the list does not shift.
     */
    private void updateArrows(int position) {
        int max =adapter.getItemCount() - 1;
        position = Math.min(position, max);
        previousImageView.setVisibility(position == 0 ? INVISIBLE : VISIBLE);
        nextImageView.setVisibility(position == max ? INVISIBLE : VISIBLE);
    }

    private boolean scrollTo(int position) {
        return scrollToPosition(position, false);
    }

    /**
     * Returns true only when the item's view exists and the snap step ran. On a miss, the first
     * call schedules retryScroll after 300 ms and clears pendingScroll. If the retry still misses,
     * it resets the flag, jumps the layout manager to the position without animation and reports
     * it when callListener is set.
     */
    private boolean scrollToPosition(int position, boolean callListener) {
        updateArrows(position);
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            if (pendingScroll) {
                postDelayed(() -> retryScroll(position, callListener), 300L);
                pendingScroll = false;
            } else {
                pendingScroll = true;
                layoutManager.scrollToPosition(position);
                if (callListener) {
                    listener.onItemSelected(position);
                }
            }
            return false;
        }
        // The snap distance is how far the view sits from the snap point; zero on both axes means
        // it is already centred, so no scroll starts.
        int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, view);
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            mList.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
        if (callListener) {
            listener.onItemSelected(position);
        }
        return true;
    }

    public Integer getSelectedItem() {
        View center = snapHelper.findSnapView(layoutManager);
        // Falls back to 0 when no view is centred, as before any items are laid out.
        return center != null ? layoutManager.getPosition(center) : 0;
    }

    public void selectNext() {
        View active = snapHelper.findSnapView(layoutManager);
        int position = layoutManager.getPosition(active);
        // The clamp in setSelectedItem keeps position + 1 inside the list, so on the last item
        // this re-snaps the same item.
        setSelectedItem(position + 1);
    }

    public void selectPrevious() {
        View active = snapHelper.findSnapView(layoutManager);
        int position = layoutManager.getPosition(active);
        setSelectedItem(position - 1);
    }

    public void setItems(String[] items) {
        adapter = new SliderAdapter(items, this::selectItem);
        mList.setAdapter(adapter);
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedItem(Integer selectedItem) {
        // Clamps into 0..count-1: with 5 items, -1 becomes 0 and 9 becomes 4. With an empty
        // adapter the min gives -1 and the max lifts it to 0.
        selectedItem = Math.max(Math.min(selectedItem, adapter.getItemCount() - 1), 0);
        // Goes through scrollTo, which does not call the listener; any callback comes from the
        // idle scroll state once a snap scroll ends.
        scrollTo(selectedItem);
    }

    public interface ItemSelectListener {
        void onItemSelected(int index);
    }
}
