/*
 * Wraps a static divider row inflated from item_charge_divider. The holder has no bind method,
 * callbacks or fields, and the factory needs only the parent view group, so the row always
 * displays exactly what the layout defines.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class ChargeDividerViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory;

    static {
        factory = new Factory(null);
    }

    private ChargeDividerViewHolder(View view) {
        super(view);

    }

    public ChargeDividerViewHolder(View view, DefaultConstructorMarker marker) {
        this(view);
    }


    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each call inflates a fresh view; nothing is bound to it afterwards.
         */
        public final ChargeDividerViewHolder create(ViewGroup viewGroup) {
            return new ChargeDividerViewHolder(ViewExtensionsKt.inflateView(viewGroup, R.layout.item_charge_divider, false, 2, null), null);
        }
    }
}
