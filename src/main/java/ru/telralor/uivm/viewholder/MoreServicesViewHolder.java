/*
 * Offers a single button row for more services. The Factory inflates the layout, and the
 * constructor stores the no-argument callback and attaches the button listener once.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.telralor.app.R;

public final class MoreServicesViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();

    private MoreServicesViewHolder(View itemView, Function0<Unit> onMoreServicesClick) {
        super(itemView);
        this.onMoreServicesClick = onMoreServicesClick;

        ((Button) itemView.findViewById(ResourceIds.moreServicesButton)).setOnClickListener(
                v -> onWebsiteClick(this, v));
    }

    /**
     * Called from the button lambda, it invokes the stored callback without item data, since this
     * row has nothing to bind.
     */
    private static void onWebsiteClick(MoreServicesViewHolder holder, View v) {
        holder.onMoreServicesClick.invoke();
    }

    public static final class Factory {
        private Factory() {}

        public final MoreServicesViewHolder create(ViewGroup parent, Function0<Unit> onWebsiteWithMoreServicesClickListener) {
            return new MoreServicesViewHolder(
                    ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_more_services_on_site, false, 2, null),
                    onWebsiteWithMoreServicesClickListener);
        }
    }

    /**
     * Set once in the constructor and read on every tap.
     */
    private final Function0<Unit> onMoreServicesClick;
}
