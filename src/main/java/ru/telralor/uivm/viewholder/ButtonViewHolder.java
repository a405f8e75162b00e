package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

/**
 * Button row at the top of the charge list with no bound data: a tap on it calls the listener
 * given at creation, which opens the payment history.
 */
public final class ButtonViewHolder extends RecyclerView.ViewHolder {

    public static final Factory HistoryHolderFactory = new Factory();

    private ButtonViewHolder(View view, Function0<Unit> onClickListener) {
        super(view);
        view.setOnClickListener(v -> onClickListener.invoke());
    }

    public static final class Factory {
        private Factory() {
        }

        public final ButtonViewHolder create(ViewGroup parent, Function0<Unit> onClickListener) {
            return new ButtonViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.item_charge_history_button, false), onClickListener);
        }
    }
}
