/*
 * One button row: the Factory inflates it and sets the click callback once, and bind sets the
 * button text and the tag that the next click reports.
 */
package ru.telralor.uivm.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.telralor.app.R;

/**
 * A row that is one text button; a click reports the tag of the latest bind.
 */
public final class TextButtonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Tag of the latest bind; it is null before the first bind, and the click listener passes it
     * on as it is.
     */
    private String tag;

    public static final Factory factory = new Factory();

    private TextButtonViewHolder(View view, Function1<? super String, Unit> onClickListener) {
        super(view);
        view.findViewById(R.id.button).setOnClickListener(v -> onClickListener.invoke(tag));
    }

    public final void bind(String text, String tag) {
        this.tag = tag;
        ((Button) itemView.findViewById(R.id.button)).setText(text);
    }

    public static final class Factory {
        private Factory() {
        }

        public final TextButtonViewHolder create(ViewGroup parent, Function1<? super String, Unit> onClickListener) {
            // Inflated with attachToRoot false so the RecyclerView can add the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_button, parent, false);
            return new TextButtonViewHolder(view, onClickListener);
        }
    }
}
