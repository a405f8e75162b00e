/*
 * Shows one apartment's name and optional address in a list row and forwards taps as a fixed
 * string tag. The factory inflates the row layout and passes the listener in. bind fills the text
 * views and installs the click handler each time it runs, so the row has no handler until the
 * first bind.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.app.execution.network.api.common_rx.response.Apartment;

public final class ApartmentViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory();

    private final Function1<String, Unit> clickListener;

    private ApartmentViewHolder(View itemView, Function1<? super String, Unit> clickListener) {
        super(itemView);
        this.clickListener = (Function1<String, Unit>) clickListener;
    }


    public final void bind(Apartment apartment) {
        Intrinsics.checkNotNullParameter(apartment, "apartment");

        ((TextView) (itemView.findViewById(ResourceIds.tv_name))).setText(apartment.getName());
        // An empty full address hides the address view with GONE so the row collapses. A non-empty
        // one sets it VISIBLE again, which a recycled row that was hidden earlier needs.
        boolean addressEnabled = apartment.getFullAddress().length() > 0;
        if (addressEnabled) {
            ((TextView) (itemView.findViewById(ResourceIds.tv_address))).setVisibility(View.VISIBLE);
            ((TextView) (itemView.findViewById(ResourceIds.tv_address))).setText(apartment.getFullAddress());
        } else {
            ((TextView) (itemView.findViewById(ResourceIds.tv_address))).setVisibility(View.GONE);
        }
        // Replaces any earlier listener on each rebind. The tag sent is the same for every
        // apartment, and the bound apartment itself is not passed.
        itemView.setOnClickListener((view) -> {
            clickListener.invoke("tagNavigateToApartment");
        });
    }

    public static final class Factory {

        private Factory() {
        }

        public final ApartmentViewHolder create(ViewGroup parent, Function1<? super String, Unit> onClickListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
            // mask 2: attachToRoot keeps its default value
            View view = ViewExtensionsKt.inflateViewWithDefaults(
                    parent,
                    R.layout.item_apartment_water_meter,
                    false,
                    2,
                    null
            );
            return new ApartmentViewHolder(view, onClickListener);
        }
    }
}
