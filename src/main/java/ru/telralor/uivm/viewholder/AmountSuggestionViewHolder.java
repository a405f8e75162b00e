/*
 * Shows one suggested amount as a button in a RecyclerView list and reports that amount when the
 * button is tapped. The factory inflates the item layout and builds the holder. The constructor
 * installs one click listener for the holder's lifetime. bindAmount updates the stored amount and
 * the label on each rebind, so a click always reports the value bound most recently.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class AmountSuggestionViewHolder extends RecyclerView.ViewHolder {
    public static final Factory FACTORY = new Factory();
    /**
     * Read by the click listener at click time. It stays 0 until bindAmount is first called, so a
     * click before binding reports 0.
     */
    private int amount;

    private final Function1<Integer, Unit> clickListener;

    private AmountSuggestionViewHolder(View itemView, Function1<? super Integer, Unit> clickListener) {
        super(itemView);
        this.clickListener = (Function1<Integer, Unit>) clickListener;
        itemView.setOnClickListener((view) -> {
            clickListener.invoke(amount);
        });
    }

    public final void bindAmount(int amount) {
        // The cast of itemView to Button below requires the layout root to be a Button; otherwise
        // binding fails with a ClassCastException. The amount is the format argument of d_ruble.
        this.amount = amount;
        ((Button) (itemView)).setText(itemView.getContext().getString(R.string.d_ruble, amount));
    }

    public static final class Factory {

        private Factory() {
        }

        public final AmountSuggestionViewHolder create(ViewGroup parent, Function1<? super Integer, Unit> clickListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            // mask 2: attachToRoot keeps its default value
            View view = ViewExtensionsKt.inflateViewWithDefaults(
                    parent,
                    R.layout.item_amount_suggestion,
                    false,
                    2,
                    null
            );
            return new AmountSuggestionViewHolder(view, clickListener);
        }
    }
}
