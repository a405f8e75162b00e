/*
 * RecyclerView adapter that shows a list of DeviceData, with one DeviceViewHolder per row built by
 * the holder's shared factory. The list is held by reference and is not copied.
 */
package ru.telralor.uivm.qr_auth;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceAdapter extends RecyclerView.Adapter<DeviceViewHolder> {
    public List<DeviceData> items;

    public int getItemCount() {
        return getItems().size();
    }
    public final List<DeviceData> getItems() {
        List<DeviceData> list = items;
        if (list==null) {
            // Throws an UninitializedPropertyAccessException naming items if setItems has not run,
            // so even getItemCount fails on an adapter with no list.
            Intrinsics.throwUninitializedPropertyAccessException("items");
            throw null;
        }
        return list;
    }
    public void onBindViewHolder(DeviceViewHolder deviceViewHolder, int position) {
        Intrinsics.checkNotNullParameter(deviceViewHolder, "holder");
        deviceViewHolder.bind(getItems().get(position));
    }
    /**
     * The int argument is ignored, so all rows use the same holder layout.
     */
    public DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return DeviceViewHolder.factory.create(viewGroup);
    }
    /**
     * Only stores the reference; the adapter sends no change notification here.
     */
    public final void setItems(List<DeviceData> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        items = list;
    }
}
