/*
 * Sums vertical scroll deltas from RecyclerView callbacks into a running offset and passes each
 * new total to the subclass's onScrollChanged.
 */
package lib.base.ui.recycler.scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the list's total vertical scroll each time the user scrolls it.
 */
public abstract class ScrollAwareRecyclerViewListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private int totalScroll;

    public ScrollAwareRecyclerViewListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy == 0 || layoutManager.getItemCount() == 0) {
            return;
        }
        // Deltas of +12 then -5 report 12, then 7; the total starts at 0 and is never reset, even
        // when the list's data changes.
        totalScroll += dy;
        onScrollChanged(totalScroll);
    }

    public abstract void onScrollChanged(int totalScroll);
}
