/*
 * Shows one dataset's name and object count in a child row and reports a tap on the row to the
 * listener with that dataset.
 */
package app.ui.dataset;

import android.view.View;
import android.widget.TextView;

import f.l.a.e.a;

import app.alrarex.network.Dataset;

import ru.telralor.app.R;

public class DatasetViewHolder extends a {
    private ItemClickListener listener;
    private TextView titleView;
    private TextView countView;

    public DatasetViewHolder(View view, ItemClickListener itemClickListener) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.countView = (TextView) view.findViewById(R.id.count);
        this.listener = itemClickListener;
    }

    private void onItemClicked(Dataset dataset, View view) {
        // Only the dataset is forwarded; the tapped view is ignored.
        this.listener.onItemClick(dataset);
    }

    public void bind(final Dataset dataset) {
        this.titleView.setText(dataset.name);
        this.countView.setText(String.valueOf(dataset.objectsCount));
        // Set on every bind, replacing the previous listener, so a recycled row reports the
        // dataset it currently shows.
        this.itemView.setOnClickListener(view -> onItemClicked(dataset, view));
    }

    public interface ItemClickListener {
        void onItemClick(Dataset dataset);
    }
}
