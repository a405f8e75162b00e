/*
 * Binds one service into a tappable tile. The Factory inflates the tile around a click callback,
 * and bind stores the service, sets its title, starts the icon load and paints the background from
 * the service's colour string. The click listener, set once in the constructor, reads the stored
 * service, so taps before the first bind do nothing.
 */
package ru.telralor.uivm.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ext.ViewExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.services.Service;

/**
 * One service of the services tab: its title and icon on the service's colour; a tap hands the
 * service to the listener.
 */
public final class ServiceViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();

    private final Function1<Service, Unit> onServiceClick;
    private Service service;

    private ServiceViewHolder(View itemView, Function1<Service, Unit> onServiceClick) {
        super(itemView);
        this.onServiceClick = onServiceClick;
        itemView.setOnClickListener(view -> {
            if (service != null) this.onServiceClick.invoke(service);
        });
    }

    public final void bind(Service service) {
        this.service = service;
        ((TextView) itemView.findViewById(R.id.tv_service_title)).setText(service.getTitle());
        ImageView icon = itemView.findViewById(R.id.iv_service_icon);
        // Glide ties the load to the icon view, so a new bind on a recycled tile replaces the
        // earlier request for that view.
        Glide.with(icon).load(service.getIcon()).into(icon);
        try {
            // Color.parseColor takes strings such as "#FF8800", and a string it rejects makes the
            // tile white. Both branches set a colour, so a recycled tile never keeps the last one.
            itemView.setBackgroundColor(Color.parseColor(service.getColor()));
        } catch (RuntimeException noColor) {
            itemView.setBackgroundColor(Color.WHITE);
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public final ServiceViewHolder create(ViewGroup parent, Function1<Service, Unit> onServiceClick) {
            return new ServiceViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.item_service, false), onServiceClick);
        }
    }
}
