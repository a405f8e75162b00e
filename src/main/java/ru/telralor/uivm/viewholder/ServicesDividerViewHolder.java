/*
 * Wraps a static divider inflated from view_services_divider. The factory needs only the parent
 * view group, and the holder has no bind method, callbacks or fields, so it displays exactly what
 * the layout defines.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class ServicesDividerViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory;

    static {
        factory = new Factory(null);
    }

    private ServicesDividerViewHolder(View view) {
        super(view);

    }

    public ServicesDividerViewHolder(View view, DefaultConstructorMarker marker) {
        this(view);
    }


    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each call inflates a fresh view; reuse is left to the adapter's recycling.
         */
        public final ServicesDividerViewHolder create(ViewGroup viewGroup) {
            return new ServicesDividerViewHolder(ViewExtensionsKt.inflateView(viewGroup, R.layout.view_services_divider, false, 2, null), null);
        }
    }
}
