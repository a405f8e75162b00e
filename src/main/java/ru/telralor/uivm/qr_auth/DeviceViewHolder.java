/*
 * Row holder for the device list. The static factory inflates the row layout for a parent
 * ViewGroup, and bind copies a DeviceData's title and description into the row's two text views.
 */
package ru.telralor.uivm.qr_auth;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    /**
     * Created once when the class loads and shared by every caller.
     */
    public static final ViewHolderFactory factory;

    static  {
        factory = new ViewHolderFactory(null);
    }
    public DeviceViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
    }
    public final void bind(DeviceData deviceData) {
        // Each bind looks up both text views again and overwrites their text, so a recycled row
        // shows only the new item's values.
        Intrinsics.checkNotNullParameter(deviceData, "deviceData");
        ((TextView)this.itemView.findViewById(R.id.deviceTitle)).setText(deviceData.getTitle());
        ((TextView)this.itemView.findViewById(R.id.deviceDesc)).setText(deviceData.getDesc());
    }


    public static final class ViewHolderFactory {
        private ViewHolderFactory() {
            super();
        }
        /**
         * The marker argument is not used; this constructor only exposes the private one, and the
         * static initialiser calls it with null.
         */
        public ViewHolderFactory(DefaultConstructorMarker marker) {
            this();
        }
        public final DeviceViewHolder create(ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            return new DeviceViewHolder(ViewExtensionsKt.inflateView(viewGroup, R.layout.item_device_info, false, 2, null));
        }
    }

}
