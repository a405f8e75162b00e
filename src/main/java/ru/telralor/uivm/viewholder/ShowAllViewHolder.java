/*
 * Provides a "show all" row that shows no data. The factory inflates item_main_news_show_all, and
 * the constructor wires a click on the whole row to the supplied callback, which takes no
 * arguments.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class ShowAllViewHolder extends RecyclerView.ViewHolder {

    public ShowAllViewHolder(
        View itemView,
        Function0<Unit> clickListener
    ) {
        super(itemView);
        // The listener is set once here rather than in bind, so recycling the holder never
        // registers it again.
        itemView.setOnClickListener(view -> {
            clickListener.invoke();
        });
    }

    public void bind() {
        // The item shows no data.
    }

    public static final ShowAllViewHolderFactory factory = new ShowAllViewHolderFactory();

    public static final class ShowAllViewHolderFactory {

        private ShowAllViewHolderFactory() {
        }

        public ShowAllViewHolder create(ViewGroup parent, Function0<Unit> clickListener) {
            View v = ViewExtensionsKt.inflateView(parent, R.layout.item_main_news_show_all, false);
            return new ShowAllViewHolder(v, clickListener);
        }
    }
}
