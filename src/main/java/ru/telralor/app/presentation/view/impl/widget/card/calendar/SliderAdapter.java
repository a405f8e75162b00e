/*
 * Shows each string of a fixed array as one text item in a RecyclerView and reports taps by
 * adapter position through ItemClickListener. onCreateViewHolder inflates the item view, and bind
 * sets its text and installs a click handler that forwards to the listener given to the
 * constructor.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.telralor.app.R;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {

    private final String[] items;
    private final ItemClickListener listener;

    public SliderAdapter(String[] items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {
        holder.bind(items[position], position);
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SliderViewHolder(inflater.inflate(R.layout.view_slider_item, parent, false));
    }

    public class SliderViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root of view_slider_item must itself be a TextView or this cast fails.
            textView = (TextView) itemView;
        }

        private void notifyItemClick(int position, View v) {
            // Calls the listener with no null check, so a listener must be passed to the
            // constructor before items are tapped.
            listener.onItemClick(position);
        }

        public void bind(String text, int position) {
            textView.setText(text);
            // The position is captured at bind time; a recycled holder gets a new handler when it
            // is bound again.
            itemView.setOnClickListener(v -> notifyItemClick(position, v));
        }
    }

    public interface ItemClickListener {

        void onItemClick(int position);
    }

}
